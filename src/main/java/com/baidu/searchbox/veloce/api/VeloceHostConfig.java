/*
 * Manages the union-cfg.json config bundled in the host APK assets. It can copy the file into a
 * data directory laid out for the swan package, check whether that copy exists, or read the asset
 * directly into a string. The copy runs copyUnionConfigToSwan, then extractFileFromAsset, then
 * copyStreamToFile. A failed copy deletes its partial output, so the existence check does not
 * count it on the next call. All paths depend on VeloceRuntime providing the host Context.
 */
package com.baidu.searchbox.veloce.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.utils.CloseUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VeloceHostConfig {

    /**
     * Read once when the class loads. It only controls whether readUnionConfigFromAssets prints
     * stack traces.
     */
    private static final boolean DEBUG = DebugFlags.isDebug();

    /**
     * 从宿主apk assets中copy union-cfg.json到swan包名下面
     */
    public static void copyUnionConfigToSwan() {
        // An existing copy is kept as is; extraction happens only when the file is absent.
        if (isUnionConfigExists()) {
            return;
        }
        String toPath = getUnionConfigPath();
        Context context = VeloceRuntime.getHostContext();
        if (!TextUtils.isEmpty(toPath) && context != null) {
            boolean result = extractFileFromAsset(context.getAssets(), "config/union-cfg.json", toPath);
            VeloceLog.info("VeloceHostConfig", "copyUnionConfigToSwan extractFileFromAsset result = " + result);
        } else if (DebugFlags.isDebug()) {
            // In debug builds a missing target or context throws. Otherwise the copy is skipped
            // without logging.
            throw new RuntimeException("VeloceHostConfig copyUnionConfigToSwan has illegal argument");
        }
    }

    private static boolean extractFileFromAsset(AssetManager assetManager, String fromPath, String toPath) {
        boolean success = false;
        try {
            InputStream inputStream = assetManager.open(fromPath, AssetManager.ACCESS_UNKNOWN);
            File outputFile = new File(toPath);
            success = copyStreamToFile(inputStream, outputFile);
            // Removes partial output so isUnionConfigExists does not report a truncated file as
            // present.
            if (!success) {
                new File(toPath).delete();
            }
        } catch (Exception e) {
            VeloceLog.error(e.toString());
        }
        return success;
    }

    /**
     * Takes ownership of inputStream: once it is non-null, it is closed on every path, including
     * when outputFile is null.
     */
    private static boolean copyStreamToFile(InputStream inputStream, File outputFile) {
        if (inputStream == null) {
            return false;
        }

        if (outputFile == null) {
            CloseUtils.closeQuietly(inputStream);
            return false;
        }

        boolean success = false;
        File parentDir = outputFile.getParentFile();
        // The mkdirs result is not checked; if the directories cannot be made, FileOutputStream
        // throws, which is logged and gives false.
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        if (outputFile.exists()) {
            outputFile.delete();
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outputFile);
            int length;
            byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read returns -1. For example, full reads
            // of a 20000-byte asset write 8192, 8192 and then 3616 bytes.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            // Success is set only after every chunk is written and flushed.
            success = true;
        } catch (Exception e) {
            VeloceLog.error(e.toString());
        } finally {
            CloseUtils.closeQuietly(outputStream);
            CloseUtils.closeQuietly(inputStream);
        }
        return success;
    }

    /**
     * Reads the bundled asset, not the copied file. Returns null when there is no host context or
     * an IOException occurs. Lines are appended without separators, so line breaks are lost.
     */
    static String readUnionConfigFromAssets() {
        Context context = VeloceRuntime.getHostContext();
        String str = null;
        if (context != null) {
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                inputStream = context.getAssets().open("config/union-cfg.json");
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                str = builder.toString();
            } catch (IOException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            } finally {
                CloseUtils.closeQuietly(inputStream);
                CloseUtils.closeQuietly(bufferedReader);
            }
        }
        return str;
    }

    public static boolean isUnionConfigExists() {
        String path = getUnionConfigPath();
        // An empty path counts as missing.
        return !TextUtils.isEmpty(path) ? new File(path).exists() : false;
    }

    /**
     * 目标：<宿主数据目录>/veloceapp/com.baidu.swan/files/aiapps_config/union-cfg.json
     */
    private static String getUnionConfigPath() {
        String host_dir = VeloceRuntime.getHostContext().getApplicationInfo().dataDir;
        String swan_pkg = "com.baidu.swan";
        String part_path = String.format("/veloceapp/%s", swan_pkg);
        return host_dir + part_path + "/files/aiapps_config/union-cfg.json";
    }
}
