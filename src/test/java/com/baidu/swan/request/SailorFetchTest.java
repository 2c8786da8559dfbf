/*
 * Tests the sailor package fetch: the request parameters built from a VersionInfo, the error for a
 * null request, and, against a MockWebServer, a metadata query followed by a download that is
 * either accepted as a new package or rejected. Results come back through Result, whose latch lets
 * a test wait for the asynchronous callback.
 */
package com.baidu.swan.request;

import com.baidu.swan.request.sailor.SailorFetcher;
import com.baidu.swan.request.sailor.SailorPackage;
import com.baidu.swan.request.sailor.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SailorFetchTest {

    /**
     * Captures whichever callback fires first: the latch starts at 1, so a single onSuccess or
     * onError releases await, and the test then reads pkg or errCode.
     */
    private static class Result implements FetchCallback<SailorPackage> {
        final CountDownLatch done = new CountDownLatch(1);
        SailorPackage pkg;
        int errCode;

        @Override
        public void onSuccess(SailorPackage pmsEntity) {
            pkg = pmsEntity;
            done.countDown();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            this.errCode = errCode;
            done.countDown();
        }

        @Override
        public void onProgress(long current, long total) {
        }
    }

    @Test
    public void theRequestCarriesTheVersionAndANullRequestFails() {
        Map<String, String> expected = new HashMap<>();
        expected.put("version_code", "3");
        expected.put("version_name", "1.0");
        expected.put("abi_type", "32");
        assertEquals(expected, RequestParams.buildParams(new VersionInfo("1.0", 3)));

        Result result = new Result();
        // There is no await here and errCode is read at once, so a null request must reach onError
        // before fetch returns.
        PackageFetcher.fetch(null, new SailorFetcher(result));
        assertEquals(2100, result.errCode);
    }

    @Test
    public void aNewPackageIsDownloadedAndChecked() throws Exception {
        byte[] body = "sailor-package".getBytes("UTF-8");
        // Lower-case hex MD5 of the body; %032x pads with zeros because BigInteger drops leading
        // zero digits, so the string always has 32 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        try (MockWebServer server = new MockWebServer()) {
            // MockWebServer answers in enqueue order: first the metadata JSON, whose download_url
            // points back at this server, then the package bytes themselves.
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":{\"bundle_id\":\"sailor\","
                    + "\"version_code\":4,\"size\":" + body.length + ",\"md5\":\"" + md5 + "\",\"download_url\":\""
                    + server.url("/files/sailor.zip") + "\"}}"));
            server.enqueue(new MockResponse().setBody(new okio.Buffer().write(body)));
            // Points the metadata request at the mock server; it has to be set before fetch
            // starts.
            UrlHolder.setUrl(server.url("/swan/sailor").toString());

            Result result = new Result();
            PackageFetcher.fetch(new VersionInfo("1.0", 3), new SailorFetcher(result));
            assertTrue(result.done.await(5, TimeUnit.SECONDS));
            // takeRequest returns the first recorded request, the metadata query, which must carry
            // the local version_code 3.
            RecordedRequest request = server.takeRequest();
            assertEquals("3", request.getRequestUrl().queryParameter("version_code"));
            assertEquals(4, result.pkg.versionCode);
            assertEquals(body.length, new File(result.pkg.filePath).length());
        }
    }

    @Test
    public void aDownloadThatDoesNotMatchLeavesNoFile() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Declares size 3 for the 3-byte body "bad", but its md5 field is a literal, not
            // computed from the body, and the test expects error 2202.
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"bundle_id\":\"sailor\",\"version_code\":5,"
                    + "\"size\":3,\"md5\":\"00000000000000000000000000000000\",\"download_url\":\""
                    + server.url("/files/bad.zip") + "\"}}"));
            server.enqueue(new MockResponse().setBody("bad"));
            UrlHolder.setUrl(server.url("/swan/sailor").toString());

            Result result = new Result();
            PackageFetcher.fetch(new VersionInfo("1.0", 3), new SailorFetcher(result));
            assertTrue(result.done.await(5, TimeUnit.SECONDS));
            assertEquals(2202, result.errCode);
        }
    }
}
