package com.baidu.pass.ndid;

import java.util.UUID;

/**
 * Holds this process's NDID (new device id). No id server here: the id is made on first use.
 */
public class BaiduNDIDManager {
    private static final BaiduNDIDManager INSTANCE = new BaiduNDIDManager();
    private String ndid;

    public static BaiduNDIDManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getNDID() {
        if (ndid == null) {
            ndid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        }
        return ndid;
    }
}
