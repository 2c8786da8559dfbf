/*
 * Plain holder for one exchangeable gift: its id, name, icon, coin cost, type and number, with the
 * strings defaulting to empty.
 */
package com.baidu.gamenow.tasks.mall;

/**
 * A gift of the exchange page: the exchange item and its gift type and number.
 */
public final class GiftExchangeInfo {
    /**
     * The string fields start empty rather than null, so the getters return empty until a setter
     * stores something else.
     */
    private String exchangeId = "";
    private String name = "";
    private String icon = "";
    private int coin;
    private int type;
    private int number;

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
