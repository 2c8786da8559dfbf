// Stand-in for the client-update SDK's update info (com.baidu.clientupdate): what a found update
// brings, as the app reads it.
package com.baidu.clientupdate.appinfo;

import java.io.Serializable;

public class ClientUpdateInfo implements Serializable {
    /** Text shown in the upgrade dialog. */
    public String updateDescription;
    /** Where the new package is downloaded from. */
    public String downloadUrl;
    public int versionCode;
}
