package com.baidu.gamenow.personalcenter.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a withdrawal summary from JSON: the withdrawable and total cash, plus the
 * "withdrawal_options" array parsed item by item through WithdrawOptionInfoParser. A null input or
 * a result that fails isValid() yields null.
 */
public class WithdrawInfoParser {
    public static WithdrawInfo fillFromJson(WithdrawInfo withdrawInfo, JSONObject jSONObject) {
        // The nested checks give null if either argument is null, the same as the other parsers'
        // single combined check.
        if (jSONObject != null) {
            if (withdrawInfo != null) {
                withdrawInfo.setWithdrawalCash(jSONObject.optLong("withdrawal_cash"));
                withdrawInfo.setTotalCash(jSONObject.optLong("total_cash"));
                JSONArray optJSONArray = jSONObject.optJSONArray("withdrawal_options");
                // If "withdrawal_options" is absent or is not an array, the options list is left
                // unset.
                if (optJSONArray != null) {
                    ArrayList<CashOptionInfo> arrayList = new ArrayList<>(optJSONArray.length());
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        CashOptionInfo parseFromJson = WithdrawOptionInfoParser.parseFromJson(optJSONArray.optJSONObject(i));
                        // Entries that are not objects parse to null and are dropped, so the list
                        // can be shorter than the array: an array of three with one number gives
                        // two options.
                        if (parseFromJson != null) {
                            arrayList.add(parseFromJson);
                        }
                    }
                    withdrawInfo.setWithdrawOptions(arrayList);
                }
                // An info that fails validation is dropped.
                return withdrawInfo.isValid() ? withdrawInfo : null;
            }
        }
        return null;
    }

    public static WithdrawInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new WithdrawInfo(), jSONObject);
    }
}
