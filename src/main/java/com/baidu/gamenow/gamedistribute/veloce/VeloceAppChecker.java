package com.baidu.gamenow.gamedistribute.veloce;

import android.text.TextUtils;

/**
 * Whether a veloce package name is one the app may download and show progress for.
 */
public final class VeloceAppChecker {
    public static final VeloceAppChecker INSTANCE = new VeloceAppChecker();

    private VeloceAppChecker() {
    }

    /** A package name of at least two dot-separated parts. */
    public boolean check(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.matches("[A-Za-z][\\w]*(\\.[A-Za-z][\\w]*)+");
    }
}
