/*
 * Drives the puzzle-image share screen from end to end under Robolectric. It writes a real PNG and
 * opens the activity with the game name, image path, share text and link as extras. It checks the
 * title and the menu, then taps two menu entries. The QQ entry is followed through a transit
 * activity to the outgoing intent, and a faked result is fed back that must reach a listener
 * registered on ShareManager.
 */
package com.baidu.gamenow.tasks.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.gamenow.service.share.ShareManager;
import com.baidu.gamenow.service.share.ShareResultListener;
import com.baidu.gamenow.tasks.R;
import com.baidu.share.ShareTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleImageShareActivityTest {

    @Test
    public void showsTheGameAndSharesTheCardToEachPickedApp() throws Exception {
        Application app = ShareTestSupport.init();
        ShareTestSupport.installHosts();
        File image = new File(app.getCacheDir(), "puzzle.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 90 by 160 bitmap at quality 100; its pixels don't matter, only that a
            // decodable file exists at the path passed in the intent.
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, PuzzleImageVeloceShareActivity.class)
                .putExtra("game_name", "Tetris").putExtra("puzzle_image_path", image.getPath())
                .putExtra("share_content", "Play").putExtra("share_url", "https://game.example/p");
        Activity activity = Robolectric.buildActivity(PuzzleImageVeloceShareActivity.class, intent).setup().get();
        assertEquals("Tetris", ((TextView) activity.findViewById(R.id.puzzle_game_name)).getText().toString());
        LinearLayout menu = activity.findViewById(R.id.puzzle_share_menu);
        // Index 2 of the menu is the QQ entry; index 0 is tapped later for WeChat.
        assertEquals("QQ好友", ((TextView) menu.getChildAt(2)).getText().toString());

        List<Integer> results = new ArrayList<>();
        // The listener records each result code it receives, so the list shows both how many
        // results came and their values.
        ShareResultListener listener = results::add;
        ShareManager.Companion.addShareResultListener(listener);
        try {
            menu.getChildAt(2).performClick();
            Activity transit = ShareTestSupport.startedTransit(app);
            Intent qq = shadowOf(transit).getNextStartedActivityForResult().intent;
            assertEquals("com.tencent.mobileqq", qq.getPackage());
            // The shared text is the content, two spaces, then the URL.
            assertEquals("Play  https://game.example/p", qq.getStringExtra(Intent.EXTRA_TEXT));
            // Answering the transit's request with RESULT_OK is what must produce the single 0 in
            // the results.
            shadowOf(transit).receiveResult(qq, Activity.RESULT_OK, null);
            assertEquals(Arrays.asList(0), results);

            // The same card goes to WeChat next.
            menu.getChildAt(0).performClick();
            assertEquals("com.tencent.mm", ShareTestSupport.hostIntent(app).getComponent().getPackageName());
        } finally {
            // ShareManager's companion outlives this test, so the listener is removed even when an
            // assertion fails.
            ShareManager.Companion.removeShareResultListener(listener);
        }
    }
}
