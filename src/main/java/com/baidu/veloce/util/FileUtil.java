/*
 * Static file helpers for copying, moving, reading, writing, deleting and measuring files on local
 * storage. Copy and rename first create the target's parent directories through ensureDir, and
 * copyFile tries a rename before falling back to a channel copy. Size queries recurse through
 * directories; getSize sends each path to the private length helpers and turns any error into 0.
 * copyFileChannel and getSize swallow their errors, while writeBytes and readBytes let IOException
 * reach the caller.
 */
package com.baidu.veloce.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public class FileUtil {
    private static final boolean DEBUG = com.baidu.searchbox.veloce.common.DebugFlags.isDebug();

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
            // ignore
        }
    }

    /**
     * Copies from into to through a 1 KB buffer and overwrites any existing target; an IOException
     * is only printed and can leave a partial or empty target, and both streams are closed in
     * every case.
     */
    public static void copyFileChannel(File from, File to) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        ensureDir(to.getParentFile());
        try {
            fi = new FileInputStream(from);
            fo = new FileOutputStream(to);
            FileChannel in = fi.getChannel();
            FileChannel out = fo.getChannel();
            ByteBuffer bb = ByteBuffer.allocate(1024);
            while (true) {
                bb.clear();
                int eof = in.read(bb);
                if (eof == -1)
                    break;
                // Setting the limit to the bytes just read and rewinding to 0 prepares the buffer
                // for writing; if 700 bytes arrive, bytes 0 to 699 are written.
                bb.limit(bb.position());
                bb.position(0);
                out.write(bb);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fi);
            closeQuietly(fo);
        }
    }

    public static void copyFile(final String from, final String to) {
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
            File fromFile = new File(from);
            File toFile = new File(to);
            // renameTo moves the source, so on success nothing remains at from; the byte copy runs
            // only when the rename returns false, for example across file systems.
            if (!renameFile(fromFile, toFile)) {
                copyFileChannel(new File(from), new File(to));
            }
        }
    }

    /**
     * Replaces the file's contents with the whole array by transferring from an in-memory channel
     * starting at offset 0; errors propagate after the streams are closed.
     */
    public static void writeBytes(byte[] data, File file) throws IOException {
        ReadableByteChannel src = null;
        FileChannel dest = null;
        FileOutputStream fos = null;
        try {
            src = Channels.newChannel(new ByteArrayInputStream(data));
            fos = new FileOutputStream(file);
            dest = fos.getChannel();
            dest.transferFrom(src, 0, data.length);
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (src != null) {
                src.close();
            }
            if (dest != null) {
                dest.close();
            }
        }
    }

    /**
     * Children are deleted depth first because File.delete fails on a non-empty directory; the
     * first child that cannot be deleted stops the walk and returns false, leaving later entries
     * in place. A plain file goes straight to delete, which returns false for a missing path.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteRecursively(new File(fileOrDirectory, child));
                    if (!success) {
                        // Whopsie...
                        return false;
                    }
                }
            }
        }
        return fileOrDirectory.delete();
    }

    public static boolean deletePath(String path) {
        // Null or empty paths return false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    public static long getFileSize(@NonNull String path) {
        return getSize(new File(path));
    }


    /**
     * Returns null for a null directory, as when a file has no parent; otherwise it returns the
     * path string, whether or not mkdirs succeeded.
     */
    public static String ensureDir(File path) {
        if (path == null) {
            return null;
        }
        if (!path.exists()) {
            path.mkdirs();
        }
        return path.getPath();
    }

    public static boolean renameFile(File from, File to) {

        ensureDir(to.getParentFile());
        return from.renameTo(to);
    }

    /**
     * Reads the entire file into memory in 8 KB chunks; an empty file gives an empty array, and a
     * read error propagates after the input stream is closed.
     */
    public static byte[] readBytes(File file) throws IOException {
        byte[] data = null;
        ByteArrayOutputStream baos = null;
        FileInputStream fis = null;
        try {
            baos = new ByteArrayOutputStream();
            fis = new FileInputStream(file);
            byte[] bytes = new byte[8192];
            int read;
            while ((read = fis.read(bytes)) != -1) {
                baos.write(bytes, 0, read);
            }
            data = baos.toByteArray();
            baos.close();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return data;
    }

    /***
     * 获取文件夹的大小
     */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, and that entry's own
        // length is used instead, so calling this on a file returns the file's size.
        if (files == null) {
            size = dir.length();
            return size;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += getDirSize(file);
            } else {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * 获取文件的大小。如果是文件夹统计文件夹下所有文件的大小和
     */
    public static long getSize(@NonNull File file) {
        long size = 0;
        // A missing path gives 0, and any exception while measuring is swallowed and also gives 0,
        // logged only in debug builds.
        if (file.exists()) {
            try {
                if (file.isDirectory()) {
                    size = getDirectoryLength(file);
                } else {
                    size = getFileLength(file);
                }
            } catch (Exception e) {
                if (DEBUG) {
                    Log.d("FileUtil", file.getPath() + " is wrong path!");
                }
            }
        }
        return size;
    }


    /**
     * Returns the length of the file in bytes, or 0 if it does not exist.
     */
    private static long getFileLength(@NonNull File file) {
        if (file.exists()) {
            return file.length();
        } else {
            if (DEBUG) {
                Log.d("FileUtil", file.getPath() + " not exist!");
            }
        }
        return 0;
    }

    /**
     * Returns the summed size of all files under the directory, recursively.
     *
     * @return size in bytes, or 0 if the directory does not exist
     */
    private static long getDirectoryLength(@NonNull File file) {
        long dataSize = 0;
        if (file.exists()) {
            File[] subFiles = file.listFiles();
            // Entries that cannot be listed add 0; e.g. a directory holding a 100-byte file and a
            // subdirectory with a 50-byte file sums to 150.
            if (subFiles != null) {
                for (File f : subFiles) {
                    if (f.isDirectory()) {
                        dataSize += getDirectoryLength(f);
                    } else {
                        dataSize += getFileLength(f);
                    }
                }
            }
        }
        return dataSize;
    }


}
