// Stand-in for the client-update SDK's checker (com.baidu.clientupdate): a check hands on the
// update info this stand-in was given (setUpdateInfo), or null when it holds none.
package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;

public final class ClientUpdater {
    private static volatile ClientUpdateInfo sUpdateInfo;

    private ClientUpdater() {
    }

    public interface Callback {
        /** info is null when there is no update. */
        void onCompleted(ClientUpdateInfo info);
    }

    public static void setUpdateInfo(ClientUpdateInfo info) {
        sUpdateInfo = info;
    }

    public static void checkUpdate(Callback callback) {
        callback.onCompleted(sUpdateInfo);
    }
}
