// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// why a launch failed: a code and its details.
package com.baidu.swan.apps.trace;

public final class ErrCode {
    private final long code;
    private final StringBuilder details = new StringBuilder();

    public ErrCode(long code, String detail) {
        this.code = code;
        details.append(detail);
    }

    public long getCode() {
        return code;
    }

    public StringBuilder getDetails() {
        return details;
    }
}
