/*
 * Exercises the switches file utilities on Robolectric's application context: the statistic file
 * written and read with the encoding flag, then directory creation, filtered listing, backup and
 * recursive deletion under the cache directory.
 */
package com.baidu.switches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.switches.filter.NameFilter;
import com.baidu.switches.util.FileUtils;
import com.baidu.switches.util.StatisticPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SwitchesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void statisticFileReadsBackThroughBase64() {
        File file = StatisticPaths.getStatisticFile(context);
        FileUtils.writeStringToFile(file, "{\"exp\":1}", true);
        // Writing and reading with the flag true round-trips the text; reading the same file with
        // false returns the stored form, which differs.
        assertEquals("{\"exp\":1}", FileUtils.readFileToString(file, true));
        assertNotEquals("{\"exp\":1}", FileUtils.readFileToString(file, false));
    }

    @Test
    public void filesAreListedFilteredBackedUpAndDeleted() throws Exception {
        File dir = new File(context.getCacheDir(), "switches");
        assertTrue(FileUtils.ensureDirectory(new File(dir, "sub")));
        assertTrue(FileUtils.createFileIfAbsent(new File(dir, "a.json")));
        assertTrue(FileUtils.createFileIfAbsent(new File(dir, "b.txt")));
        NameFilter json = name -> name.endsWith(".json");
        // listFiles gives full paths joined with "/" and only the names the filter accepts, so
        // b.txt is left out.
        assertEquals(Collections.singletonList(dir.getPath() + "/a.json"), FileUtils.listFiles(dir.getPath(), json));
        // b.txt was just created empty, and reading it yields null rather than an empty string.
        assertNull(FileUtils.readFileToString(new File(dir, "b.txt"), false));

        assertTrue(FileUtils.backupFile(new File(dir, "sub"), new File(dir, "b.txt"), "b"));
        String[] backups = new File(dir, "sub").list();
        assertEquals(1, backups.length);
        // The backup lands in sub as the prefix, an underscore, digits and .bak; sub was empty, so
        // it is the only entry.
        assertTrue(backups[0].matches("b_\\d+\\.bak"));

        assertTrue(FileUtils.deletePath(dir.getPath()));
        assertFalse(dir.exists());
        // A second deletePath on the path that no longer exists returns false.
        assertFalse(FileUtils.deletePath(dir.getPath()));
    }
}
