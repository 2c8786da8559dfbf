// Stand-in for the Baidu location SDK (com.baidu.location), a device here:
// how the client locates.
package com.baidu.location;

public class LocationClientOption {
    String coorType = "";
    boolean needAltitude;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpanMs) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }
}
