/*
 * Detects the device maker from Build.MANUFACTURER or RomUtils and opens vendor-specific system
 * screens, a storage cleaner or an app permission manager, by explicit component name. The
 * permission helpers probe candidate components with isIntentAvailable and start the first that
 * resolves. The OPPO and Huawei paths fall back to the standard app-details settings page.
 * FLAG_ACTIVITY_NEW_TASK is set on those intents, so a non-Activity context can start them. The
 * Jinli and Vivo helpers have no try/catch, so a startActivity exception reaches the caller.
 */
@file:JvmName("RomIntentsKt")

package com.baidu.gamenow.service.config2

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.util.SafeUtilsKt.startActivitySafely
import com.baidu.swan.apps.util.RomUtils

/**
 * Whether runtime permissions must be checked (Android 6 and later).
 */
fun needCheckPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

/**
 * Whole-string match ignoring case, so "OPPO" or "Oppo" pass but a longer maker string does not.
 */
fun isOPPOPhone(): Boolean {
    return "oppo".equals(Build.MANUFACTURER, ignoreCase = true)
}

fun isVivoPhone(): Boolean {
    // Substring match on only two casings, so a value like "Vivo" returns false.
    return Build.MANUFACTURER.contains("vivo") || Build.MANUFACTURER.contains("VIVO")
}

/**
 * Case-sensitive substring match, so "Huawei" returns false.
 */
fun checkIsHuaweiRom(): Boolean {
    return Build.MANUFACTURER.contains("HUAWEI")
}

/**
 * Lowercasing first lets any casing of the substring match.
 */
fun isJinliPhone(): Boolean {
    val manufacturer = Build.MANUFACTURER.lowercase()
    return manufacturer.contains("gionee")
}

fun isSamsang(): Boolean {
    return "samsung".equals(Build.MANUFACTURER, ignoreCase = true)
}

/**
 * RomUtils checks run in order Huawei, MIUI, OPPO, VIVO, then Samsung, and the first match picks
 * the cleaner activity. Returns false without starting anything when no branch matched, otherwise
 * whatever startActivitySafely reports.
 */
fun jumpToSystemCleanPage(activity: Activity): Boolean {
    var packageName: String? = null
    var className: String? = null
    val intent = Intent()
    if (RomUtils.isHuawei()) {
        packageName = "com.huawei.systemmanager"
        className = "com.huawei.systemmanager.appfeature.spacecleaner.SpaceCleanActivity"
    } else if (RomUtils.isMIUI()) {
        packageName = "com.miui.cleanmaster"
        className = "com.miui.optimizecenter.MainActivity"
    } else if (RomUtils.isOPPO()) {
        packageName = "com.coloros.phonemanager"
        className = "com.coloros.phonemanager.clear.ClearActivity"
    } else if (RomUtils.isVIVO()) {
        packageName = "com.iqoo.secure"
        className = "com.iqoo.secure.clean.PhoneCleanActivity2"
    } else if (isSamsang()) {
        packageName = "com.sec.android.app.myfiles"
        className = "com.sec.android.app.myfiles.external.ui.MainActivity"
    }
    // Every branch sets both names together, so these flags are both true or both false; the check
    // also guards the non-null assertions below.
    val hasPackageName = !packageName.isNullOrEmpty()
    val hasClassName = !className.isNullOrEmpty()
    return if (hasPackageName && hasClassName) {
        intent.setClassName(packageName!!, className!!)
        startActivitySafely(activity, intent)
    } else false
}

/**
 * True only when at least one activity resolves for the intent; a null intent gives false.
 */
private fun isIntentAvailable(intent: Intent?, context: Context): Boolean {
    return intent != null && context.getPackageManager()
        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
}

/**
 * Reuses one intent for both ColorOS candidates, so the flag and the packageName extra carry over
 * to the second try. Any exception is swallowed silently.
 */
fun applyOppoPermission(context: Context) {
    try {
        var intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("packageName", context.getPackageName())
        intent.setComponent(
            ComponentName(
                "com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity"
            )
        )
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent)
            return
        }
        intent.setComponent(
            ComponentName(
                "com.coloros.securitypermission",
                "com.coloros.securitypermission.permission.singlepage.PermissionTabActivity"
            )
        )
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent)
            return
        }
        // A fresh intent drops the earlier extras and component; EXCLUDE_FROM_RECENTS keeps the
        // settings screen out of the recent-apps list.
        intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        )
        context.startActivity(intent)
    } catch (e: Exception) {
    }
}

/**
 * The settings fallback component is started without checking that it resolves. If either start
 * throws, the catch opens app details, and if that also fails a toast tells the user to open
 * settings manually.
 */
fun applyHuaweiCommonPermission(context: Context) {
    try {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.component = ComponentName(
            "com.huawei.systemmanager",
            "com.huawei.permissionmanager.ui.MainActivity"
        )
        val list = isIntentAvailable(intent, context)
        if (!list) {
            // Fall back to the settings permission tab
            intent.component = ComponentName(
                "com.Android.settings",
                "com.android.settings.permission.TabItem"
            )
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        try {
            val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            )
            context.startActivity(intent)
        } catch (e1: Exception) {
            CommonUtils.safelyShowToast(context, "进入设置页面失败，请手动设置")
        }
    }
}

fun applyJinliPermission(context: Context) {
    val intent = Intent()
    intent.putExtra("packagename", AppUtils.getPackageName())
    intent.putExtra("title", AppUtils.getAppName())
    intent.component = ComponentName.unflattenFromString("com.android.settings/com.android.settings.permission.PermissionAppDetail")
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

fun applyVivoPermission(context: Context) {
    var intent = Intent()
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra("packagename", AppUtils.getPackageName())
    intent.putExtra("title", AppUtils.getAppName())
    // The leading dot makes unflattenFromString prefix the class name with the package name.
    intent.component = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.SoftPermissionDetailActivity")
    if (!isIntentAvailable(intent, context)) {
        // This second candidate is started without an availability check.
        intent.component = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity")
    }
    context.startActivity(intent)
}
