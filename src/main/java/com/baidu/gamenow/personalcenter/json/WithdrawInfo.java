package com.baidu.gamenow.personalcenter.json;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The withdrawal page's data: the user's cash and the options to withdraw it.
 */
public class WithdrawInfo implements Serializable {
    private long withdrawalCash;
    private long totalCash;
    private ArrayList<CashOptionInfo> withdrawOptions = new ArrayList<>();

    /** Without options there is nothing to withdraw. */
    public boolean isValid() {
        return !withdrawOptions.isEmpty();
    }

    public long getWithdrawalCash() {
        return withdrawalCash;
    }

    public void setWithdrawalCash(long withdrawalCash) {
        this.withdrawalCash = withdrawalCash;
    }

    public long getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(long totalCash) {
        this.totalCash = totalCash;
    }

    public ArrayList<CashOptionInfo> getWithdrawOptions() {
        return withdrawOptions;
    }

    public void setWithdrawOptions(ArrayList<CashOptionInfo> withdrawOptions) {
        this.withdrawOptions = withdrawOptions;
    }
}
