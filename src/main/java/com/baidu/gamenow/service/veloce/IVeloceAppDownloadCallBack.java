package com.baidu.gamenow.service.veloce;

/**
 * Told how the download of a veloce game's package goes (VeloceAppManager.addCallBack).
 */
public interface IVeloceAppDownloadCallBack {
    void onDownloadStart(String pkg);

    /** total bytes of increment bytes so far. */
    void onDownloadProgress(String pkg, long total, long increment, long avgSpeed);

    void onDownloadPause(String pkg);

    void onDownloadFail(String pkg);

    void onDownloadSuccess(String downloadPkg, String packageName);

    void onApkReady(String pkg, String apkPath, Integer downloadSource);
}
