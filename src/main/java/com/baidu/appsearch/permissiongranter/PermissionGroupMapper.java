/*
 * Translates individual runtime permission names into the permission group they belong to, so
 * related permissions are treated as one. PermissionRequestStore passes each permission through it
 * before saving, so stored history rows are keyed by group rather than by single permission.
 */
package com.baidu.appsearch.permissiongranter;

import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionGroupMapper {

    private static String sDefaultValue = "";

    public static List<ActivityManager.RunningAppProcessInfo> runningProcesses = new ArrayList<ActivityManager.RunningAppProcessInfo>();

    /**
     * Maps a permission to its permission group; any other value is returned unchanged
     */
    public static String toPermissionGroup(String permission) {
        // A string switch compares with equals and throws NullPointerException on a null argument.
        // For example, READ_CALENDAR and WRITE_CALENDAR both give
        // android.permission-group.CALENDAR.
        switch (permission) {
            case "android.permission.READ_CALENDAR":
            case "android.permission.WRITE_CALENDAR":
                return "android.permission-group.CALENDAR";
            case "android.permission.READ_CONTACTS":
            case "android.permission.WRITE_CONTACTS":
            case "android.permission.GET_ACCOUNTS":
                return "android.permission-group.CONTACTS";
            // Fine and coarse location share one group, so a stored row for either one also
            // matches a query for the other's group.
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
                return "android.permission-group.LOCATION";
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return "android.permission-group.STORAGE";
            case "android.permission.RECORD_AUDIO":
                return "android.permission-group.MICROPHONE";
            case "android.permission.READ_PHONE_STATE":
            case "android.permission.CALL_PHONE":
            case "android.permission.READ_CALL_LOG":
            case "android.permission.WRITE_CALL_LOG":
            case "android.permission.USE_SIP":
            case "android.permission.PROCESS_OUTGOING_CALLS":
                return "android.permission-group.PHONE";
            case "android.permission.BODY_SENSORS":
                return "android.permission-group.SENSORS";
            case "android.permission.SEND_SMS":
            case "android.permission.RECEIVE_SMS":
            case "android.permission.READ_SMS":
            case "android.permission.RECEIVE_WAP_PUSH":
            case "android.permission.RECEIVE_MMS":
                return "android.permission-group.SMS";
            case "android.permission.CAMERA":
                return "android.permission-group.CAMERA";
        }

        // Unlisted permissions, such as android.permission.INTERNET, come back unchanged. Group
        // names also come back unchanged because none is a case label, so mapping an already
        // mapped value returns it as it is.
        return permission;
    }
}
