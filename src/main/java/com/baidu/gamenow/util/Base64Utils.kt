/*
 * Base64-encodes or decodes a string's bytes and reads the result as UTF-8. Null or empty input,
 * or a null result, gives an empty string.
 */
@file:JvmName("Base64Utils")

package com.baidu.gamenow.util

import com.baidu.util.Base64Encoder

fun encodeBase64(s: String?): String {
    if (s.isNullOrEmpty()) {
        return ""
    }
    return Base64Encoder.b64Encode(s!!.toByteArray())?.toString(Charsets.UTF_8) ?: ""
}

fun decodeBase64(s: String?): String {
    if (s.isNullOrEmpty()) {
        return ""
    }
    return Base64Encoder.b64Decode(s!!.toByteArray())?.toString(Charsets.UTF_8) ?: ""
}
