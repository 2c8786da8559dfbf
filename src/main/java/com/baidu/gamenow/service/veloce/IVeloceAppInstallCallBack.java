package com.baidu.gamenow.service.veloce;

/**
 * Told how the install of a veloce game's package goes (VeloceAppManager.addCallBack).
 */
public interface IVeloceAppInstallCallBack {
    void onInstallStatus(String pkg, int code);

    void onInstallSuccess(String pkg);

    void onInstallFail(String pkg);
}
