package com.baidu.share.core;

/**
 * The code a failed share ends with: -1 when nothing could be launched, 4097 and up for the
 * SDK's checks, or the host's own error code.
 */
public class ShareResult {

    private final int errorCode;

    public ShareResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
