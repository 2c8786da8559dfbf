/*
 * Checks the search-history store through its asynchronous callbacks. Words read back newest
 * first. Saving a stored word again moves it to the front instead of adding a copy. Deleting by a
 * key list removes only the keys that are present. Each write is followed by polling reads until
 * the change shows, and tearDown empties the store so every test starts with no words.
 */
package com.baidu.gamenow.gamedistribute.search;

import com.baidu.appsearch.phdatabase.IQueryCallback;
import com.baidu.gamenow.service.net.MainLooperWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDBHelperTest {
    /**
     * The helper is a shared instance, so stored words outlive a test unless tearDown clears them.
     */
    private final SearchHistoryDBHelper db = SearchHistoryDBHelper.companion.getInstance();

    /** The stored words, newest first. */
    public static String words(SearchHistoryDBHelper db) {
        // The latch turns the callback read into a blocking call. onFail also counts down, so a
        // failed read returns an empty result instead of waiting out the timeout.
        final List<String> words = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        db.readHistoryList(new IQueryCallback<SearchWordInfo>() {
            @Override
            public void onSuccess(List<SearchWordInfo> list) {
                for (SearchWordInfo info : list) {
                    words.add(info.getKey());
                }
                done.countDown();
            }

            @Override
            public void onFail(int errorCode) {
                done.countDown();
            }
        });
        try {
            // A read that gives no answer within 5 seconds fails the test, and an interrupt is
            // rethrown as an assertion error.
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The words are joined with commas, so b stored after a reads as "b,a".
        return String.join(",", words);
    }

    private void save(String word, long time) throws InterruptedException {
        SearchWordInfo info = new SearchWordInfo();
        info.setWord(word);
        info.setTime(time);
        db.insertOrUpdateSearchInfo(info, null);
        // The insert passes no callback and lands later, so the helper keeps reading until the
        // word appears.
        MainLooperWait.until(() -> words(db).contains(word));
    }

    @After
    public void tearDown() throws InterruptedException {
        db.deleteAllSearchInfo(null);
        MainLooperWait.until(() -> words(db).isEmpty());
    }

    @Test
    public void wordsAreKeptOnceNewestFirstAndDeletedByKey() throws Exception {
        save("a", 1);
        save("b", 2);
        assertEquals("b,a", words(db));
        // Saving a again with time 3 puts it ahead of b at time 2. The wait for a leading a is
        // needed because the update is asynchronous.
        save("a", 3);
        MainLooperWait.until(() -> words(db).startsWith("a"));
        assertEquals("a,b", words(db));
        // Key c was never stored. Deleting it alongside a leaves only b, and the wait covers the
        // asynchronous delete.
        db.deleteSearchWordInfos(new ArrayList<>(Arrays.asList("a", "c")));
        MainLooperWait.until(() -> words(db).equals("b"));
    }
}
