// Stand-in for the AnyThink ad SDK: builds ad errors.
package com.anythink.core.api;

public final class ErrorCode {
    private ErrorCode() {
    }

    public static AdError getErrorCode(String code, String platformCode, String desc) {
        return new AdError(code, platformCode, desc);
    }
}
