package com.baidu.gamenow.util;

import android.content.Context;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

@Metadata(mv = {1, 1, 15}, d1 = "\0.\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\u001a\u0010\u0010\0\u001a\u00020\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u001a\u000e\u0010\0\u001a\u00020\u00012\u0006\u0010\u0004\u001a\u00020\u0005\u001a\u000e\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0003\u001a\u000e\u0010\t\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0003\u001a\u0010\u0010\n\u001a\u00020\u00052\u0006\u0010\u000b\u001a\u00020\u0005H\u0002\u001a1\u0010\f\u001a\u00020\r2\u0006\u0010\u000b\u001a\u00020\u00052!\u0010\u000e\u001a\u001d\u0012\u0013\u0012\u00110\u0005\u00a2\u0006\f\b\u0010\u0012\b\b\u0011\u0012\u0004\b\b(\u0012\u0012\u0004\u0012\u00020\r0\u000f\u001a\u000e\u0010\u0013\u001a\u00020\u00052\u0006\u0010\u0002\u001a\u00020\u0003\u001a\u000e\u0010\u0014\u001a\u00020\u00052\u0006\u0010\u0015\u001a\u00020\u0005\u001a\"\u0010\u0016\u001a\u00020\r2\u0006\u0010\u000b\u001a\u00020\u00052\u0006\u0010\u0012\u001a\u00020\u00052\b\b\u0002\u0010\u0017\u001a\u00020\u0001H\u0002\u001a\u0016\u0010\u0018\u001a\u00020\r2\u0006\u0010\u000b\u001a\u00020\u00052\u0006\u0010\u0012\u001a\u00020\u0005\u00a8\u0006\u0019", d2 = {"existsFile", "", "file", "Ljava/io/File;", "path", "", "getAvailableBytes", "", "root", "getTotalBytes", "readDataFromFile", "filePath", "readDataFromFileAsync", "", "callback", "Lkotlin/Function1;", "Lkotlin/ParameterName;", "name", "data", "readFileText", "readFileTextFromAssets", "fileName", "saveData2File", "isAppend", "saveData2FileAsync", "basic_libs_release"})
public final class FileUtilsKt {

    public static final class FileUtilsKt$saveData2FileAsync$1 implements Runnable {
        final String $data;
        final String $filePath;

        FileUtilsKt$saveData2FileAsync$1(String filePath, String data) {
            this.$filePath = filePath;
            this.$data = data;
        }

        public final void run() {
            FileUtilsKt.saveData2File(this.$filePath, this.$data, false);
        }
    }

    public static final class FileUtilsKt$readDataFromFileAsync$1 implements Runnable {
        final Function1<? super String, Unit> $callback;
        final String $filePath;

        FileUtilsKt$readDataFromFileAsync$1(Function1<? super String, Unit> callback, String filePath) {
            this.$callback = callback;
            this.$filePath = filePath;
        }

        public final void run() {
            Function1<? super String, Unit> callback = this.$callback;
            String text = FileUtilsKt.readFileText(this.$filePath);

            callback.invoke(text);
        }
    }

    public static final void saveData2FileAsync(String filePath, String data) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Looper mainLooper = Looper.getMainLooper();
        Intrinsics.checkExpressionValueIsNotNull(mainLooper, "Looper.getMainLooper()");
        // Off the main thread the write happens directly; on it, a pool thread does it.
        if (Intrinsics.areEqual((Object) mainLooper.getThread(), (Object) Thread.currentThread())) {
            SafeUtilsKt.executeTaskSafely(new FileUtilsKt$saveData2FileAsync$1(filePath, data));
        } else {
            saveData2File(filePath, data, false);
        }
    }

    public static final void readDataFromFileAsync(String filePath, Function1<? super String, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Looper mainLooper = Looper.getMainLooper();
        Intrinsics.checkExpressionValueIsNotNull(mainLooper, "Looper.getMainLooper()");
        if (Intrinsics.areEqual((Object) mainLooper.getThread(), (Object) Thread.currentThread())) {
            SafeUtilsKt.executeTaskSafely(new FileUtilsKt$readDataFromFileAsync$1(callback, filePath));
        } else {
            callback.invoke(readFileTextInternal(filePath));
        }
    }

    /**
     * Reads an asset file; lines are joined without separators. Returns "" on failure.
     */
    public static final String readFileTextFromAssets(String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            Context appContext = AppRuntime.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
            inputStreamReader = new InputStreamReader(appContext.getAssets().open(fileName));
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String readLine = bufferedReader.readLine();
            while (readLine != null) {
                stringBuilder.append(readLine);
                readLine = bufferedReader.readLine();
            }
            String text = stringBuilder.toString();
            Intrinsics.checkExpressionValueIsNotNull(text, "buffer.toString()");
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static final boolean existsFile(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return TextUtils.isEmpty(path) ? false : isRegularFile(new File(path));
    }

    public static final boolean isRegularFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * Returns -1 when the file system cannot be queried.
     */
    public static final long getAvailableBytes(File file) {
        Intrinsics.checkParameterIsNotNull(file, "root");
        long bytes = -1;
        try {
            StatFs statFs = new StatFs(file.getPath());
            bytes = (((long) statFs.getAvailableBlocks()) - 4) * ((long) statFs.getBlockSize());
        } catch (Exception e) {
        }
        return bytes;
    }

    private static final String readFileTextInternal(String filePath) {
        BufferedReader reader = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                reader = new BufferedReader(new FileReader(file));
                String readLine = reader.readLine();
                StringBuilder stringBuilder = new StringBuilder();
                while (readLine != null) {
                    stringBuilder.append(readLine);
                    readLine = reader.readLine();
                }
                String text = stringBuilder.toString();
                Intrinsics.checkExpressionValueIsNotNull(text, "buffer.toString()");
                return text;
            }
            return "";
        } catch (Throwable th) {
            return "";
        } finally {
            CommonUtils.closeableClose(reader);
        }
    }

    public static final String readFileText(String filePath) {
        return readFileTextInternal(filePath);
    }

    private static final void saveData2File(String filePath, String data, boolean isAppend) {
        FileWriter fileWriter = null;
        try {
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fileWriter = new FileWriter(file, isAppend);
            fileWriter.write(data);
            fileWriter.flush();
        } catch (Throwable th) {
            return;
        } finally {
            CommonUtils.closeableClose(fileWriter);
        }
    }

    public static final String readFileTextFromFile(File file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(file));
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String readLine = bufferedReader.readLine();
            while (readLine != null) {
                stringBuilder.append(readLine);
                readLine = bufferedReader.readLine();
            }
            String text = stringBuilder.toString();
            Intrinsics.checkExpressionValueIsNotNull(text, "buffer.toString()");
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
