package com.baidu.share.res;

import com.baidu.share.R;

/**
 * The share SDK's resource ids under the names its code uses.
 */
public final class ResourceIds {
    public static final int default_share_thumb = R.drawable.default_share_thumb;
}
