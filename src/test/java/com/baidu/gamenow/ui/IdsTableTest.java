/*
 * Checks that resource ids pinned in public.xml agree with both the GameNowResources.Id table and
 * the generated R.id class, by scanning the XML with a regex and reading the static int fields
 * reflectively.
 */
package com.baidu.gamenow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.gamenow.GameNowResources;
import com.baidu.gamenow.R;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdsTableTest {

    /** Each id that public.xml pins and the table names has the table's number in the app's R. */
    @Test
    public void pinnedIdsHaveTheTablesNumbers() throws Exception {
        // The path is relative, so the test must run from the module folder that holds
        // src/main/res.
        String publicXml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        // Only entries written in the attribute order type, name, id, with lowercase hex, are
        // matched.
        Matcher pinned = Pattern.compile("<public type=\"id\" name=\"(\\w+)\" id=\"0x([0-9a-f]+)\"").matcher(publicXml);
        int checked = 0;
        while (pinned.find()) {
            int table;
            try {
                table = GameNowResources.Id.class.getField(pinned.group(1)).getInt(null);
            } catch (NoSuchFieldException e) {
                // Pinned ids that the table doesn't name are skipped rather than failed.
                continue;
            }
            assertEquals(pinned.group(1), Integer.parseUnsignedInt(pinned.group(2), 16), table);
            assertEquals(pinned.group(1), table, R.id.class.getField(pinned.group(1)).getInt(null));
            checked++;
        }
        // Fails if the pattern or path matched nothing, which would otherwise let the loop pass
        // without checking anything.
        assertTrue(checked > 0);
        assertEquals(0x7f110000, GameNowResources.Id.action_bar_activity_content);
    }
}
