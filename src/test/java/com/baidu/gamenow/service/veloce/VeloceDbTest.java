/*
 * Checks that VeloceDBHelper stores app infos keyed by package name. Inserting the same package
 * again replaces its row, a batch both updates and inserts rows, and deleting one package leaves
 * the others. Writes are asynchronous, so each check polls rows through MainLooperWait until the
 * expected state appears.
 */
package com.baidu.gamenow.service.veloce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.appsearch.phdatabase.IOpCallback;
import com.baidu.appsearch.phdatabase.IQueryCallback;
import com.baidu.gamenow.service.net.MainLooperWait;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfoParser;
import com.baidu.gamenow.service.veloce.db.VeloceDBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VeloceDbTest {
    private final VeloceDBHelper db = VeloceDBHelper.Companion.getInstance();

    /**
     * The list is returned right after the read is requested, so it holds data only if the
     * callback ran before the read returned; the callers poll it until it does. Failures leave it
     * empty.
     */
    private List<VeloceAppInfo> rows() {
        List<VeloceAppInfo> rows = new ArrayList<>();
        db.readVeloceAppInfoList(new IQueryCallback<VeloceAppInfo>() {
            @Override
            public void onSuccess(List<VeloceAppInfo> list) {
                rows.addAll(list);
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
        return rows;
    }

    private static VeloceAppInfo parse(String json) throws Exception {
        return VeloceAppInfoParser.fromJson(new JSONObject(json));
    }

    @Test
    public void appInfosAreUpsertedByPackageNameAndDeleted() throws Exception {
        // A null JSON object parses to null.
        assertNull(VeloceAppInfoParser.fromJson(null));
        db.insertOrUpdateVeloceAppInfo(parse("{\"packagename\":\"p\",\"md5\":\"m1\",\"totalsize\":10}"));
        MainLooperWait.until(() -> rows().size() == 1);
        // Package p again, now with md5 m2 and size 20, must replace the first row rather than add
        // a second one.
        db.insertOrUpdateVeloceAppInfo(parse("{\"packagename\":\"p\",\"md5\":\"m2\",\"totalsize\":20}"));
        MainLooperWait.until(() -> "m2".equals(rows().get(0).getMd5()));
        assertEquals(1, rows().size());
        assertEquals(20, rows().get(0).getTotalSize());

        List<VeloceAppInfo> batch = new ArrayList<>();
        // In one batch, p is updated to m3 and q is added, giving two rows.
        batch.add(parse("{\"packagename\":\"p\",\"md5\":\"m3\"}"));
        batch.add(parse("{\"packagename\":\"q\",\"md5\":\"n1\"}"));
        db.insertOrUpdateVeloceAppInfos(batch);
        MainLooperWait.until(() -> rows().size() == 2);
        // The check expects p's row to come first.
        MainLooperWait.until(() -> "m3".equals(rows().get(0).getMd5()));

        boolean[] deleted = new boolean[1];
        db.deleteVeloceAppInfo("p", new IOpCallback() {
            @Override
            public void onSuccess() {
                deleted[0] = true;
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
        // This is asserted without waiting, so the test expects onSuccess to run before
        // deleteVeloceAppInfo returns.
        assertEquals(true, deleted[0]);
        assertEquals(1, rows().size());
        assertEquals("q", rows().get(0).getPackageName());
    }
}
