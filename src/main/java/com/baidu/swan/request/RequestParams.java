/*
 * Turns a VersionInfo into the query parameters of the package request.
 */
package com.baidu.swan.request;

import com.baidu.swan.request.sailor.VersionInfo;

import java.util.HashMap;

/**
 * request params
 */
public class RequestParams {

    /**
     * Null for a null version; otherwise three entries, e.g. name "1.2" and code 12 give
     * version_code "12", version_name "1.2", abi_type "32".
     */
    public static HashMap<String, String> buildParams(VersionInfo version) {
        if (version == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("version_code", String.valueOf(version.getVersionCode()));
        params.put("version_name", version.getVersionName());
        params.put("abi_type", "32");
        return params;
    }
}
