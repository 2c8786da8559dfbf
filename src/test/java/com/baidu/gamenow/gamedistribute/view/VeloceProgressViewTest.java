/*
 * Checks that the veloce progress view reads a game's progress from the download manager and draws
 * it over the icon. A real download from the mock server is held at 45 of 100 bytes, so the view
 * reports 0.45, leaves a wedge clear and darkens the rest. After the state changes to OFFLINE it
 * reports 0. A second test binds one view to two games in turn and feeds progress through the
 * registered download callbacks.
 */
package com.baidu.gamenow.gamedistribute.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.down.manage.Download;
import com.baidu.down.manage.DownloadManager;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.config2.AppUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.veloce.IVeloceAppDownloadCallBack;
import com.baidu.gamenow.service.veloce.VeloceLauncher;
import com.baidu.gamenow.service.veloce.VeloceStatus;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

/**
 * Native graphics mode makes drawing into a bitmap produce real pixels, which the alpha checks
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VeloceProgressViewTest {
    /**
     * As a rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void downloadingVeloceGameShowsItsProgressOverTheIcon() throws Exception {
        BaseGameInfo game = BaseCardInfoParser.fillGame(new BaseGameInfo(), DistributeTestSupport.game("45", 5));
        VeloceAppInfo app = new VeloceAppInfo();
        app.setPackageName(game.getPackageName());
        // The app info is stored as DOWNLOADING under the game's package so the view looks up that
        // game's download.
        app.setState(VeloceStatus.DOWNLOADING);
        VeloceLauncher.Companion.getManager().putVeloceAppInfo(app);
        // 45 of 100 bytes arrive, then the rest is held back.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[100])).throttleBody(45, 30, TimeUnit.SECONDS));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Download download = new Download();
        download.setUrl(server.url("/game.apk").toString());
        // The download is keyed by the key derived from the app info, so the view can find it from
        // the game.
        download.setKeyByUser(AppUtils.getDownloadKey(app));
        DownloadManager manager = DownloadManager.getInstance(activity);
        manager.start(download);
        // Waits up to 5 seconds for 45 bytes to arrive before binding the view, so the expected
        // 0.45 is reached.
        long end = System.currentTimeMillis() + 5000;
        while (download.getCurrentProgress() < 45 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        VeloceProgressView view = new VeloceProgressView(activity);
        view.setAppInfo(game);
        assertEquals(0.45f, VeloceProgressView.accessGetProgress(view), 0.001f);
        // The view is measured and laid out at exactly 112 by 112 pixels, so the pixel checks fall
        // at known spots.
        view.measure(View.MeasureSpec.makeMeasureSpec(112, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(112, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 112, 112);
        Bitmap bitmap = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Progress 45 % leaves the top-right wedge uncovered; the cover darkens the rest.
        assertEquals(0, android.graphics.Color.alpha(bitmap.getPixel(80, 20)));
        assertEquals(0x99, android.graphics.Color.alpha(bitmap.getPixel(20, 90)));

        // Only the state changes, and the view is bound again, so the new value comes from
        // rereading the state on bind.
        app.setState(VeloceStatus.OFFLINE);
        view.setAppInfo(game);
        assertEquals(0f, VeloceProgressView.accessGetProgress(view), 0.001f);
    }

    @Test
    public void aRecycledIconShowsTheProgressOfItsNewGame() throws Exception {
        BaseGameInfo first = BaseCardInfoParser.fillGame(new BaseGameInfo(), DistributeTestSupport.game("46", 5));
        BaseGameInfo second = BaseCardInfoParser.fillGame(new BaseGameInfo(), DistributeTestSupport.game("47", 5));
        VeloceProgressView view = new VeloceProgressView(Robolectric.buildActivity(Activity.class).setup().get());
        // Binding the first game and then the second, like a reused list item, must leave the view
        // following only the second game.
        view.setAppInfo(first);
        view.setAppInfo(second);
        // Every registered download callback is told 50 of 100 bytes for the second game's
        // package.
        for (IVeloceAppDownloadCallBack callBack : VeloceLauncher.Companion.getManager().getDownloadCallBacks()) {
            callBack.onDownloadProgress(second.getPackageName(), 50, 100, 0);
        }
        assertEquals(0.35f, VeloceProgressView.accessGetProgress(view), 0.001f);
    }
}
