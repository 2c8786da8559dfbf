/*
 * Feeds WxResponseHandler hand-made WeChat responses and checks that each reaches the listener
 * stored under its transaction in BaseShareHandler.handlerMap.
 */
package com.baidu.share.core.handler;

import com.baidu.share.ShareTestSupport;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WxResponseHandlerTest {

    /**
     * Stores a new Recorder under the transaction, then handles a SendMessageToWX response
     * carrying that transaction and errCode, so the listener is found by that key.
     */
    private static ShareTestSupport.Recorder answer(String transaction, int errCode) {
        ShareTestSupport.Recorder listener = new ShareTestSupport.Recorder();
        BaseShareHandler.handlerMap.put(transaction, listener);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        WxResponseHandler.handleResponse(resp);
        return listener;
    }

    @Test
    public void weChatsAnswerReachesTheListenerOfItsTransaction() {
        assertEquals(Arrays.asList("complete:WXFRIEND"), answer("t", BaseResp.ErrCode.ERR_OK).events);
        assertEquals(Arrays.asList("cancel"), answer("u", BaseResp.ErrCode.ERR_USER_CANCEL).events);
        // A failed send is reported with WeChat's own errCode, ERR_SENT_FAILED, which is -3.
        assertEquals(Arrays.asList("error:-3"), answer("v", BaseResp.ErrCode.ERR_SENT_FAILED).events);
    }
}
