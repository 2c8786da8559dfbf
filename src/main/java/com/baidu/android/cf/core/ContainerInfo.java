package com.baidu.android.cf.core;

import java.io.Serializable;

/**
 * Describes one container: its type, which picks the container that is built, and its data.
 * Fragments keep it in their arguments and saved state, so the data must be Serializable too.
 */
public class ContainerInfo implements Serializable {
    private int mType;
    private Object mData;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
