/*
 * Checks that ZipTraversalChecker.isSafe accepts a zip whose entry names stay inside the target.
 * It must reject parent-directory escapes, absolute paths, backslash-separated escapes and a file
 * that does not exist. The zip helper writes a fresh temporary archive holding one one-byte entry
 * per given name.
 */
package com.baidu.zip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipTraversalCheckerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File zip(String... names) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void entriesLeavingTheTargetAreUnsafe() throws Exception {
        // "..b" is an ordinary name, not a parent step, so this archive counts as safe.
        assertTrue(new ZipTraversalChecker(zip("a/b", "a/..b", "c")).isSafe());
        assertFalse(new ZipTraversalChecker(zip("a/b", "a/../../x")).isSafe());
        assertFalse(new ZipTraversalChecker(zip("/etc/x")).isSafe());
        // Backslashes are expected to count as path separators too.
        assertFalse(new ZipTraversalChecker(zip("a\\..\\x")).isSafe());
    }

    @Test
    public void aMissingFileIsUnsafe() {
        assertFalse(new ZipTraversalChecker(new File(folder.getRoot(), "none.zip")).isSafe());
    }
}
