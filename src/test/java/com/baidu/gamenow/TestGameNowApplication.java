package com.baidu.gamenow;

import android.content.Context;

import java.io.File;

/**
 * The app under Robolectric, which runs a Test&lt;Name&gt; application in place of the manifest's.
 * A device gives every app a native library folder; Robolectric leaves it unset, and Fresco's
 * SoLoader (GameSwanManager.initModules) reads it. This app ships no native libraries: the
 * folder is empty.
 */
public class TestGameNowApplication extends GameNowApplication {

    @Override
    protected void attachBaseContext(Context base) {
        base.getApplicationInfo().nativeLibraryDir = new File(base.getApplicationInfo().dataDir, "lib").getPath();
        super.attachBaseContext(base);
    }
}
