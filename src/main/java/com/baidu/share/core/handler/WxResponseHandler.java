/*
 * Routes WeChat SDK responses back to the listener registered for a share's transaction id.
 * handleResponse ignores null responses, responses without a transaction, and any type other than
 * send-message. It looks up the listener with takeHandler and maps the error code to onComplete,
 * onCancel or onError. Nothing is reported when no listener is found.
 */
package com.baidu.share.core.handler;

import android.text.TextUtils;

import com.baidu.share.config.ShareConfig;
import com.baidu.share.widget.MenuItem;
import com.baidu.share.core.ShareListener;
import com.baidu.share.core.ShareResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle the result returned by WeChat.
 */
public class WxResponseHandler {

    private static final boolean DEBUG = ShareConfig.isDebug();

    public static void handleResponse(BaseResp resp) {
        if (resp == null) {
            return;
        }
        int errCode = resp.errCode;
        String tid = resp.transaction;
        String errStr = resp.errStr;
        int type = resp.getType();
        // Only send-message responses that carry a transaction can be matched to a pending share.
        if (!TextUtils.isEmpty(tid) && type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ShareListener mListener = BaseShareHandler.takeHandler(tid);
            if (mListener != null) {
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The success payload always uses the friend media type and asks for a
                        // toast ("1").
                        jsonObject.put("mediatype", MenuItem.WXFRIEND.toString());
                        jsonObject.put("toast", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mListener.onComplete(jsonObject);
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    mListener.onCancel();
                } else {
                    // Any code other than success or user cancel is passed on unchanged inside a
                    // ShareResult.
                    mListener.onError(new ShareResult(errCode));
                }
            }
        }
    }
}
