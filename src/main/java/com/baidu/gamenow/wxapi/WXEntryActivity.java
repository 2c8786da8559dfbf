/*
 * Takes the intent WeChat sends back after a share and lets the WeChat SDK parse it, with this
 * activity as the event handler. Responses are passed on to the share SDK's handler, and requests
 * are ignored. A fresh launch and a re-delivered intent take the same path.
 */
package com.baidu.gamenow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.share.config.ShareConfig;
import com.baidu.share.core.handler.WxResponseHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns here (the app package's wxapi.WXEntryActivity) after a share; the answer goes to
 * the share SDK's WxResponseHandler.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, ShareConfig.getInstance().getWeixinAppId(), true);
        api.handleIntent(intent, this);
        // The activity has no screen of its own, so it closes once the intent has been handed
        // over.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WxResponseHandler.handleResponse(resp);
    }
}
