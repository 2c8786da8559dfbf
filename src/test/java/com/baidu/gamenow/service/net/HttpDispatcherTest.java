/*
 * Sends requests through HttpDispatcher to a mock server and records each callback as one line in
 * answers, then checks what reached the server and what came back. Parsed successes give status,
 * logid and data, tagged when delivered on the main thread. Failures give only the status, with -1
 * when no server answers.
 */
package com.baidu.gamenow.service.net;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.baidu.gamenow.okhttp.HttpRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpDispatcherTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final List<String> answers = new ArrayList<>();

    /**
     * onSuccess is left empty; only the parsed callback and the failure callback write to answers,
     * and send returns once one of them has.
     */
    private void send(HttpRequest.HttpRequestBuilder builder) throws InterruptedException {
        HttpDispatcher.getInstance().sendRequest(builder.build(), new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData result) {
                boolean main = Looper.myLooper() == Looper.getMainLooper();
                answers.add(statusCode + " " + result.getLogId() + " " + result.getData() + (main ? " on main" : ""));
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                answers.add("failure " + statusCode);
            }
        });
        // The callback is expected on the main looper, which only runs here when idled, so the
        // wait pumps it until an answer lands or 5 s pass.
        MainLooperWait.until(() -> !answers.isEmpty());
    }

    @Test
    public void getSendsQueryParamsAndGetsParsedData() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"logid\":\"L1\",\"data\":{\"n\":1}}"));
        send(new HttpRequest.HttpRequestBuilder().setUrl(server.url("/recommend_tab_url").toString()).addQueryParam("pnum", "1"));
        RecordedRequest request = server.takeRequest();
        // The query parameter is appended to the GET path.
        assertEquals("GET /recommend_tab_url?pnum=1", request.getMethod() + " " + request.getPath());
        assertEquals("200 L1 {\"n\":1} on main", answers.get(0));
    }

    @Test
    public void postSendsFormParams() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":\"done\"}"));
        send(new HttpRequest.HttpRequestBuilder().setUrl(server.url("/receive_award_url").toString()).addPostParam("buse", "t1"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST buse=t1", request.getMethod() + " " + request.getBody().readUtf8());
        // The body has no logid, so that field is empty and leaves two spaces between 200 and
        // done.
        assertEquals("200  done on main", answers.get(0));
    }

    @Test
    public void errorStatusGivesFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        send(new HttpRequest.HttpRequestBuilder().setUrl(server.url("/history_list_url").toString()));
        assertEquals("failure 500", answers.get(0));
    }

    @Test
    public void noServerGivesFailure() throws Exception {
        // Binding port 0 picks a free port; closing the socket leaves nothing listening, so the
        // connection is refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        send(new HttpRequest.HttpRequestBuilder().setUrl("http://127.0.0.1:" + port + "/history_list_url"));
        assertEquals("failure -1", answers.get(0));
    }
}
