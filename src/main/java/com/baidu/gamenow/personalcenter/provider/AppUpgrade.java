/*
 * Exposes the pending client update held by UpgradeManager: one method reports whether update info
 * exists, and the other opens UpgradeDialogActivity with that info. Both read the same singleton.
 * A true result from haveUpgrade means the launch call will find info, unless it is cleared in
 * between.
 */
package com.baidu.gamenow.personalcenter.provider;

import android.app.Application;
import android.content.Intent;
import android.support.annotation.Keep;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.gamenow.annotation.communication.CommuApiMethod;
import com.baidu.gamenow.annotation.communication.Provider;
import com.baidu.gamenow.util.SafeUtilsKt;
import com.baidu.gamenow.upgrade.UpgradeDialogActivity;
import com.baidu.gamenow.upgrade.UpgradeManager;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.Serializable;

@Keep
@Provider("appUpgrade")
public final class AppUpgrade {
    public final boolean haveUpgrade() {
        return UpgradeManager.INSTANCE.getUpdateInfo() != null;
    }

    @CommuApiMethod
    public final void launchUpgradeDialog() {
        ClientUpdateInfo updateInfo = UpgradeManager.INSTANCE.getUpdateInfo();
        // With no pending update the method returns without starting anything.
        if (updateInfo != null) {
            Intent intent = new Intent(AppRuntime.getApplication(), UpgradeDialogActivity.class);
            // The cast selects the Serializable overload of putExtra, and the info is stored under
            // the key ClientUpdateInfo.
            intent.putExtra("ClientUpdateInfo", (Serializable)updateInfo);
            Application application = AppRuntime.getApplication();
            SafeUtilsKt.startActivitySafely(application, intent);
        }

    }
}
