/*
 * String helpers built on the app-wide context from AppRuntime: copying to the clipboard, trimming
 * text by a byte-weighted length, and opening a local file in a viewer. The clipboard and file
 * helpers catch exceptions and return false instead of throwing.
 */
package com.baidu.gamenow.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import com.baidu.searchbox.common.runtime.AppRuntime
import java.io.File

fun String.copyToClipboard(): Boolean {
    var ret = false

    try {
        val clipboard = AppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", this)
        clipboard.primaryClip = clip
        ret = true
    } catch (e: Exception) {
    }
    return ret
}

/**
 * Characters whose UTF-8 form is multi-byte weigh 2, others weigh 1. For example, "abcdef" with
 * len 4 stops after "abcd" and returns "abcd...".
 */
fun cutString(str: String, len: Int): String? {
    if (str.length < len / 2) {
        return str
    }

    val sb = StringBuffer()
    // Index 0 of this split is an empty string, which is why the loop starts at 1.
    val splits = str.split("")
    var count = 0
    for (i in 1 until splits.size) {
        // characters taking more than one byte in UTF-8 count as two
        count += if (splits[i].toByteArray().size > 1) 2 else 1
        sb.append(splits[i])
        if (count >= len) {
            break
        }
    }

    return if (sb.toString().length >= str.length) sb.toString() else sb.append("...").toString()
}

fun String.openPath(mime: String, appId: String = AppRuntime.getAppContext().packageName): Boolean {
    var ret = false
    if (FileUtilsKt.existsFile(this)) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            var uri: Uri? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                uri = FileProvider.getUriForFile(AppRuntime.getAppContext(),
                        "$appId.fileProvider",
                        File(this))
            } else {
                uri = Uri.fromFile(File(this))
            }
            // This flag is required because the activity is started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(uri, mime)
            AppRuntime.getAppContext().startActivity(intent)
            ret = true;
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return ret;
}
