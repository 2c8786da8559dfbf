// Stand-in for the Baidu passport (sapi2) SDK's account record: one signed-in account.
package com.baidu.sapi2;

import org.json.JSONException;
import org.json.JSONObject;

public class SapiAccount {
    public String uid;
    public String displayname;
    public String bduss;
    String ptoken;
    String portrait;

    public String getPtoken() {
        return ptoken;
    }

    public String getCompletePortrait() {
        return portrait;
    }

    String toJson() throws JSONException {
        return new JSONObject().put("uid", uid).put("displayname", displayname).put("bduss", bduss)
                .put("ptoken", ptoken).put("portrait", portrait).toString();
    }

    static SapiAccount fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        SapiAccount account = new SapiAccount();
        account.uid = object.optString("uid");
        account.displayname = object.optString("displayname");
        account.bduss = object.optString("bduss");
        account.ptoken = object.optString("ptoken");
        account.portrait = object.optString("portrait");
        return account;
    }
}
