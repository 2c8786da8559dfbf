/*
 * Checks whether a zip file's entry names could place files outside the extraction directory.
 * isSafe streams the archive's entries in order and returns false at the first file entry whose
 * name, once backslashes become slashes, starts with "/" or contains a ".." path segment. It also
 * returns false for a file that cannot be opened or read as a zip. Directory entries are skipped
 * without being checked.
 */
package com.baidu.zip;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Description:zip合法性检测类，检测是否存在包含../的文件，避免目录遍历漏洞
 */
public class ZipTraversalChecker {

    private String filePath = null;

    /**
     * Only the absolute path is kept, and the archive is opened anew on each isSafe call.
     */
    public ZipTraversalChecker(File file) {
        filePath = file.getAbsolutePath();
    }

    /**
     * Description:检测安全合法性入口
     *
     */
    public boolean isSafe() {
        return scanEntries();
    }

    /**
     * Description:遍历文件，检查是否存在 ../
     */
    private boolean scanEntries() {
        // Starts false so that an empty path yields false. It is set to true once scanning begins,
        // then cleared by a matching name or by any exception.
        boolean result = false;

        if (!TextUtils.isEmpty(filePath)) {
            result = true;
            File file = new File(filePath);
            FileInputStream fis = null;
            ZipInputStream zis = null;
            try {
                fis = new FileInputStream(file);
                StringBuilder builder = new StringBuilder();
                zis = new ZipInputStream(new BufferedInputStream(fis));
                ZipEntry entry;
                // getNextEntry walks the entries in stream order, and the loop stops at the first
                // match.
                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    if (isTraversalName(entry.getName())) {
                        result = false;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                try {
                    if (zis != null) {
                        zis.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * "a/../b" splits into a, .., b and returns true; "a..b/c" returns false because ".." must be
     * a whole segment; "\\x" becomes "/x" and returns true.
     */
    private static boolean isTraversalName(String name) {
        if (name == null) {
            return false;
        }
        String normalized = name.replace('\\', '/');
        if (normalized.startsWith("/")) {
            return true;
        }
        for (String segment : normalized.split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }
}
