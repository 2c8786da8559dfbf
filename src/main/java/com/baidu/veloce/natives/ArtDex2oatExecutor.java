package com.baidu.veloce.natives;

import android.os.Build;
import android.support.annotation.Keep;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.veloce.helper.compat.VersionChecker;
import com.baidu.veloce.util.VeloceStorage;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import reflect.system.dalvik.system.VMRuntime;

/**
 * ArtDex2oatExecutor is used to optimize dexFile
 */
@Keep
public class ArtDex2oatExecutor {

    /**
     * Log tag
     */
    private static final String TAG = "ArtDex2oatExecutor";

    /**
     * Reads and throws away everything from a child process stream on a pool thread, then closes
     * it. If nobody reads, a full output pipe can stall dex2oat, and the waitFor in
     * interpretDex2Oat stalls with it. A null stream is ignored.
     */
    private static void executeCmdline(final InputStream stream) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (stream != null) {
                    try {
                        byte[] buffer = new byte[256];
                        int read = 0;
                        // The bytes are dropped. Only emptying the pipe matters, and the loop
                        // stops at end of stream.
                        while ((read = stream.read(buffer)) > 0) {

                        }
                    } catch (IOException e) {
                        // Do nothing, so we swallow the exception here
                    } finally {
                        // Closed on every path, including after a read failure.
                        try {
                            stream.close();
                        } catch (Exception e) {
                            // Do nothing
                        }
                    }
                }
            }
        });
    }

    /**
     * use dex2oat to create oat file, falling back to DexFile.loadDex when not on ART
     *
     * @param dexPath key used to resolve the oat output file
     * @param oatPath path of the dex file to compile
     */
    public static void executeDex2oat(String dexPath, String oatPath) {
        // Here oatPath is the dex input. dexPath only selects the output file through
        // VeloceStorage.getDexOptFile.
        try {
            boolean fatalError = false;
            long start = System.currentTimeMillis();
            // On ART an external dex2oat process does the compiling. Any other runtime goes
            // straight to the DexFile.loadDex path.
            if (NativeEngine.isArt()) {
                try {
                    interpretDex2Oat(oatPath, VeloceStorage.getDexOptFile(dexPath).getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    fatalError = true;
                }
            } else {
                fatalError = true;
            }

            if (fatalError) {
                try {
                    // loadDex writes the optimized file to the given output path as a side effect.
                    // The DexFile is closed at once because only that file is wanted.
                    DexFile dexFile = DexFile.loadDex(oatPath, VeloceStorage.getDexOptFile(dexPath).getPath(), 0);
                    dexFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The time covers whichever path ran, including the fallback.
            VeloceLog.i(TAG, "executeDex2oat():install apk" + ": dex2oat cost time=" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            VeloceLog.e(TAG, "executeDex2oat():install apk: dex2oat failed!");
        }
    }

    /**
     * whether have created oat file before
     */
    public static boolean hasDex2oat(String dexPath) {
        return VeloceStorage.getDexOptFile(dexPath).exists();
    }

    /**
     * dex2oat with a reduced compiler filter
     * <p>
     * use java ProcessBuilder modeling cmdline to start dex2oat
     *
     * @param dexPath dex file to compile
     * @param oatPath output oat file
     */
    public static void interpretDex2Oat(String dexPath, String oatPath) {
        // Every failure, including a nonzero exit code, is caught below, logged and rethrown
        // to the caller as a RuntimeException.
        try {
            File oat = new File(oatPath);
            if (!oat.exists()) {
                // Only the parent directory is created here; dex2oat writes the file itself.
                oat.getParentFile().mkdirs();
            }

            List<String> commandAndArgs = new ArrayList<>();
            // Execution path
            commandAndArgs.add("dex2oat");

            if (Build.VERSION.SDK_INT >= 24){
                commandAndArgs.add("--runtime-arg");
                commandAndArgs.add("-classpath");

                commandAndArgs.add("--runtime-arg");
                commandAndArgs.add("&");
            }

            // In
            commandAndArgs.add("--dex-file=" + dexPath);
            // Out
            commandAndArgs.add("--oat-file=" + oatPath);
            // Matches the instruction set of the running VM, so the output suits this process.
            commandAndArgs.add("--instruction-set=" + VMRuntime.getCurrentInstructionSet.call());
            // compiler mode
            if (Build.VERSION.SDK_INT > 25) {
                // From API 26 dex2oat takes the filter name quicken. Older releases only accept
                // interpret-only.
                commandAndArgs.add("--compiler-filter=quicken");
            } else {
                commandAndArgs.add("--compiler-filter=interpret-only");
            }

            // Run dex2oat in a separate process
            ProcessBuilder builder = new ProcessBuilder(commandAndArgs);
            // Merges stderr into stdout, so getInputStream carries both.
            builder.redirectErrorStream(true);
            Process process = builder.start();

            // Drain the process output so it does not block
            executeCmdline(process.getInputStream());
            executeCmdline(process.getErrorStream());

            try {
                // Blocks the calling thread until dex2oat exits. Any exit code other than 0
                // becomes an IOException.
                int result = process.waitFor();
                if (result != 0) {
                    throw new IOException("dex2oat works unsuccessfully, exit code: " + result);
                }
            } catch (InterruptedException e) {
                throw new IOException("dex2oat is interrupted, msg: " + e.getMessage(), e);
            }
        } catch (Throwable t) {
            VeloceLog.e(TAG, "interpretDex2Oat():dex2oat failed!");
            VeloceLog.e(TAG, "" + t.toString());
            throw new RuntimeException(t);
        }
    }

    /**
     * Uses the base APK path as the source and the same opt file that dex2oat targets as the
     * output. Errors are logged, not thrown.
     */
    private static void loadDexFile(String dexPath) {
        try {
            long start = System.currentTimeMillis();
            DexFile dexFile = DexFile.loadDex(VeloceStorage.getBaseApkPath(dexPath),
                    VeloceStorage.getDexOptFile(dexPath).getPath(), 0);
            dexFile.close();

            VeloceLog.i(TAG, "preOpt():DexFile.loadDex cost time=" + (System.currentTimeMillis() - start));
        } catch (Throwable t) {
            VeloceLog.e(TAG, "" + t.toString());
        }
    }

    /**
     * When isHighVersion is false, the load runs only if an opt file already exists. Otherwise it
     * always runs. Never throws.
     */
    public static void preOpt(String packageName) {
        try {
            if (!VersionChecker.isHighVersion()) {
                if (hasDex2oat(packageName)) {
                    loadDexFile(packageName);
                }
            } else {
                loadDexFile(packageName);
            }
        } catch (Throwable t) {
            VeloceLog.e(TAG, "" + t.toString());
        }
    }

    public static void preOptAsync(final String packageName) {
        // Returns at once; preOpt runs later on the shared executor.
        ExecutorUtils.execute(new Runnable() {

            @Override
            public void run() {
                preOpt(packageName);
            }
        });
    }
}
