/*
 * Writes an AndroidManifest.xml into dir and packages it with aapt into dir/pkg.apk, returning
 * that file. The package name is reused for the permission, the actions and the provider
 * authority; versionCode is fixed at 3 and versionName comes from the caller.
 */
package com.baidu.veloce;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Builds a small package file with Debian's aapt (as the build does): a manifest with a launcher
 * activity, a service, a receiver with a filter, and a provider.
 */
public final class TestApk {
    /**
     * Passed to aapt as -I so the android: attributes resolve; this file, and aapt on the PATH,
     * must exist wherever the tests run.
     */
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    private TestApk() {
    }

    public static File build(File dir, String pkg, String versionName) throws IOException, InterruptedException {
        dir.mkdirs();
        File manifest = new File(dir, "AndroidManifest.xml");
        try (FileWriter w = new FileWriter(manifest)) {
            // pkg and versionName go into the XML unescaped, so they must be valid attribute text;
            // component names starting with a dot are relative to pkg.
            w.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                    + "\" android:versionCode=\"3\" android:versionName=\"" + versionName + "\">\n"
                    + " <uses-sdk android:minSdkVersion=\"21\" android:targetSdkVersion=\"30\"/>\n"
                    + " <permission-group android:name=\"" + pkg + ".group\"/>\n"
                    + " <permission android:name=\"" + pkg + ".READ\" android:permissionGroup=\"" + pkg + ".group\"/>\n"
                    + " <application android:label=\"Game\">\n"
                    + "  <activity android:name=\".Main\" android:exported=\"true\">\n"
                    + "   <intent-filter><action android:name=\"android.intent.action.MAIN\"/>"
                    + "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter>\n"
                    + "  </activity>\n"
                    + "  <service android:name=\".Sync\" android:process=\":sync\">\n"
                    + "   <intent-filter><action android:name=\"" + pkg + ".SYNC\"/></intent-filter>\n"
                    + "  </service>\n"
                    + "  <receiver android:name=\".Boot\">\n"
                    + "   <intent-filter><action android:name=\"" + pkg + ".PING\"/></intent-filter>\n"
                    + "  </receiver>\n"
                    + "  <provider android:name=\".Data\" android:authorities=\"" + pkg + ".data\"/>\n"
                    + " </application>\n"
                    + "</manifest>\n");
        }
        File apk = new File(dir, pkg + ".apk");
        // -f overwrites an existing apk, so building twice into one dir works; stderr is merged so
        // aapt's errors end up in the exception message.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK,
                "-F", apk.getPath()).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so a full pipe cannot stall aapt.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IOException("aapt: " + out);
        }
        return apk;
    }
}
