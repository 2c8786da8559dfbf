// Stand-in for the AnyThink ad SDK: a cached ad and how often it was shown.
package com.anythink.core.common.entity;

import com.anythink.core.api.BaseAd;

public class AdCacheInfo {
    private final BaseAd baseAd;
    private int showCount;

    public AdCacheInfo(BaseAd baseAd) {
        this.baseAd = baseAd;
    }

    public BaseAd getBaseAd() {
        return baseAd;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
