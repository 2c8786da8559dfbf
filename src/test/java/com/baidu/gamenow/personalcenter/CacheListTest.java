/*
 * Checks that deleting a cached game from the list removes all of its traces and leaves the other
 * game alone. Two games are saved to the repository, files are created where the deleted game
 * keeps data, and a launcher record is stored that points at its download and installed paths. A
 * RecyclerView is laid out by hand so its rows exist, the delete button of the second row is
 * clicked, and the info it reports is handed back to the adapter for removal. The test then waits
 * for the list to shrink before it checks the files, the record, the history and the changed-event
 * count.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEventHandler;
import com.baidu.gamenow.personalcenter.cache.PersonalCenterCacheListAdapter;
import com.baidu.gamenow.personalcenter.cache.VeloceGameCacheInfo;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.game.GameFileManager;
import com.baidu.gamenow.service.game.GameRepository;
import com.baidu.gamenow.service.net.MainLooperWait;
import com.baidu.gamenow.service.veloce.VeloceLauncher;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

/** pc-cache: a cached game deleted from the list loses its files, its package record and its history entry. */
@RunWith(RobolectricTestRunner.class)
public class CacheListTest {

    /**
     * Parent directories are made first so nested names such as "installed/gone.apk" work, and
     * assertTrue fails the test if the file already exists.
     */
    private static File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * Sets a private field through reflection. getDeclaredField only searches the target's own
     * class, so the field must be declared there.
     */
    private static void set(Object target, String field, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * The package name is also used as the game id and in the app name, so the row text "Game " +
     * package identifies each game.
     */
    private static BaseGameInfo game(String pkg) {
        BaseGameInfo game = new BaseGameInfo();
        game.setPackageName(pkg);
        game.setAppName("Game " + pkg);
        game.setGameId(pkg);
        return game;
    }

    @Test
    public void deletedGameLosesItsFilesRecordAndHistory() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getCacheDir();
        BaseGameInfo kept = game("com.kept");
        BaseGameInfo gone = game("com.gone");
        GameRepository.INSTANCE.save(kept);
        GameRepository.INSTANCE.save(gone);
        // The download, its "apktemp" partial file, the installed apk and a file in the game's own
        // directory are the four places the deletion must clear.
        File download = file(dir, "gone.apk");
        File temp = file(dir, "gone.apktemp");
        File installed = file(dir, "installed/gone.apk");
        File data = file(GameFileManager.INSTANCE.getGameDir(gone), "save.dat");
        VeloceAppInfo record = new VeloceAppInfo();
        record.setPackageName("com.gone");
        set(record, "filePath", download.getPath());
        set(record, "apkPath", installed.getPath());
        // The record ties the package to the download and installed paths, and after the delete
        // getAppInfo must return null for it.
        VeloceLauncher.Companion.getManager().putVeloceAppInfo(record);
        int[] changed = new int[1];
        // Counts repository-changed events, so the test can show that one delete fires exactly one
        // event.
        IEventHandler handler = (event, bundle) -> changed[0]++;
        EventCenter.getInstance(activity).register("GAME_REPOSITORY_CHANGED_EVENT", handler);

        PersonalCenterCacheListAdapter adapter = new PersonalCenterCacheListAdapter(activity);
        // The kept game comes first and the deleted one second, so the deleted game is the child
        // at index 1.
        adapter.updateData(Arrays.asList(new VeloceGameCacheInfo(kept, 10), new VeloceGameCacheInfo(gone, 20)), true);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(list);
        // The list is never drawn, so it is measured and laid out by hand at 480x800 to create and
        // bind the rows that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Game com.gone", ((TextView) list.getChildAt(1).findViewById(R.id.tv_game_name)).getText().toString());
        VeloceGameCacheInfo[] asked = new VeloceGameCacheInfo[1];
        // The listener only records the info the row reports, so the test can then remove that
        // exact item through the adapter.
        adapter.setDeleteListener((position, info) -> asked[0] = info);
        // the delete button works once the row is swiped open
        list.getChildAt(1).findViewById(R.id.slide_delete_img).setEnabled(true);
        list.getChildAt(1).findViewById(R.id.slide_delete_img).performClick();
        assertEquals(gone, asked[0].getGameInfo());

        // The count is polled until it reaches 1 instead of being checked at once, and the file,
        // record and history checks come only after that.
        adapter.removeDataByPosition(asked[0]);
        MainLooperWait.until(() -> adapter.getItemCount() == 1);
        assertFalse(download.exists() || temp.exists() || installed.exists() || data.exists());
        assertNull(VeloceLauncher.Companion.getInstance().getAppInfo("com.gone"));
        // other tests' games may be in the (process-wide) history too
        assertTrue(GameRepository.INSTANCE.getHistory().contains(kept));
        assertFalse(GameRepository.INSTANCE.getHistory().contains(gone));
        // One delete must fire the changed event once, not once per removed file or record.
        assertEquals(1, changed[0]);
        // The handler is unregistered so that it stops counting events raised by later tests.
        EventCenter.getInstance(activity).unregister("GAME_REPOSITORY_CHANGED_EVENT", handler);
    }
}
