package com.baidu.gamenow.tasks.mall;

/**
 * A gift card the user owns: the gift, and whether it is unused and still valid.
 */
public final class CardInfo {
    private GiftExchangeInfo info;
    private boolean unUsed;
    private boolean valid;

    public GiftExchangeInfo getInfo() {
        return info;
    }

    public void setInfo(GiftExchangeInfo info) {
        this.info = info;
    }

    public boolean isUnUsed() {
        return unUsed;
    }

    public void setUnUsed(boolean unUsed) {
        this.unUsed = unUsed;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
