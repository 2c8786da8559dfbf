package com.baidu.swan.pms.model;

/**
 * A PMS failure: 2100 no request, 2101 the server could not be reached, 2102 a bad answer, 2201 a
 * download failed, 2202 a download did not match its md5; other numbers are the server's errno.
 */
public class PMSError {
    public final int errorNo;
    public final String errorMsg;

    public PMSError(int errorNo, String errorMsg) {
        this.errorNo = errorNo;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "PMSError " + errorNo + ": " + errorMsg;
    }
}
