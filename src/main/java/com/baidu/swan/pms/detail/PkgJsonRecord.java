/*
 * Pairs a JSON object with a long timestamp as public fields.
 */
package com.baidu.swan.pms.detail;

import org.json.JSONObject;

/**
 * 用于解析获取JSON类型数据的处理
 */
public class PkgJsonRecord {
    public JSONObject json;
    public long timestamp;
}
