/*
 * Static helpers that list a directory's children as full paths, create files and directories,
 * rename a file to a timestamped backup, write and read a whole file as UTF-8 text with optional
 * Base64, and delete files or whole trees. Most failures are logged through DebugLog and come back
 * as false or null instead of being thrown. A null path still throws in getFileName, deletePath,
 * deleteDirectory and deleteFile.
 */
package com.baidu.switches.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.baidu.switches.filter.NameFilter;

public class FileUtils {
    /**
     * Returns null for a null or empty path. It returns an empty list when the path is not a
     * readable directory or has no children. A null filter accepts every name, so listFiles("/d",
     * null) with child "a" gives ["/d/a"].
     */
    public static List<String> listFiles(String fullPath, NameFilter filter) {
        List<String> fileList = null;
        if (!TextUtils.isEmpty(fullPath)) {
            fileList = new ArrayList<String>();
            File f = new File(fullPath);
            String[] fileNames = f.list();
            if (fileNames != null && fileNames.length > 0) {
                String filePath;
                for (int i = 0; i < fileNames.length; i++) {
                    if (filter != null && !filter.accept(fileNames[i])) {
                        continue;
                    }
                    filePath = FileUtils.joinPath(fileNames[i], fullPath);
                    fileList.add(filePath);
                    DebugLog.debug("FileUtils", " File Path: " + filePath);
                }
            }
        }
        return fileList;
    }

    public static boolean isEmptyDirectory(String fullPath, NameFilter filter) {
        List<String> childs = listFiles(fullPath, filter);
        // Counts as empty for a null path, a non-directory, or when the filter rejects every
        // child.
        return childs == null || childs.isEmpty();
    }

    public static String getFileName(String fileFulllPath) {
        // With no '/' in the path, lastIndexOf gives -1, so the whole string is returned.
        return fileFulllPath.substring(fileFulllPath.lastIndexOf('/') + 1);
    }

    /**
     * Returns true when something already exists at the path, even a directory. Returns false for
     * null, an IOException, or when createNewFile finds the file already there.
     */
    public static boolean createFileIfAbsent(File saveFile) {
        if (saveFile == null){
            return false;
        }else if (!saveFile.exists()) {
            try {
                 return saveFile.createNewFile();
            } catch (IOException e) {
                DebugLog.warnWithThrowable(TAG, "create saveFile IOException!", e);
                return false;
            }
        } else {
            return true;
        }
    }

    public static boolean ensureDirectory(File directory) {
        if (directory != null) {
            if (directory.exists()) {
                if (!directory.isDirectory()) {
                    // A plain file in the way is deleted so a directory can be made at that path.
                    if (!directory.delete()) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        // mkdirs returns false when the directory already exists, so isDirectory turns that case
        // into success.
        return directory.mkdirs() || directory.isDirectory();
    }


    public static boolean backupFile(File directory, File sourceFile, String sourceFileName) {
        String newFileName;
        File destFile;
        // Produces names such as "log_T.bak" for the time T. If that exists, a second name uses a
        // fresh clock reading plus one. Only that one retry is made, and renameTo reports failure
        // as false.
        newFileName = sourceFileName + "_" + System.currentTimeMillis()
                + FILE_SUFIX_BACKUP;
        destFile = new File(directory, newFileName);
        if (destFile.exists()) {
            newFileName = sourceFileName + "_"
                    + ((Long) (System.currentTimeMillis() + 1L)).toString() + FILE_SUFIX_BACKUP;
            destFile = new File(directory, newFileName);
        }
        return sourceFile.renameTo(destFile);
    }

    public static void writeStringToFile(File saveFile, String content, boolean base64Enabled) {
        if (saveFile == null || content == null) {
            return;
        }
        OutputStream os = null;
        try {
            // FileOutputStream replaces any earlier content of the file.
            os = new FileOutputStream(saveFile);
            if(base64Enabled) {
                // Closing os also closes the file stream it wraps. The close in finally is where
                // the Base64 stream writes its last encoded block.
                os = new Base64OutputStream(os, Base64.DEFAULT);
            }

            // An unknown charset name would throw UnsupportedEncodingException, which the
            // IOException branch catches. The caller gets no signal of any failure.
            os.write(content.getBytes(ENCODING_UTF8));
            os.flush();
        } catch (FileNotFoundException e1) {
            DebugLog.warnWithThrowable(TAG, "writeAllDataToFile, create OutputStream " +
                    ", FileNotFoundException!", e1);
        }catch (IOException e2) {
            DebugLog.warnWithThrowable(TAG, "writeAllDataToFile, write data , IOException!", e2);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    DebugLog.warnWithThrowable(TAG, "writeAllDataToFile, close os , IOException!"
                            , e);
                }
            }
        }

    }



    public static String readFileToString(File saveFile, boolean base64Enabled) {
        if (saveFile == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null;
        byte[] bytes = null;
        String result = null;
        try {
            is = new FileInputStream(saveFile);
            // An empty file skips reading and returns null, not "".
            if (is.available() > 0) {
                if(base64Enabled) {
                    is = new Base64InputStream(is, Base64.DEFAULT);
                }
                byte[] tempBuffer = new byte[FILE_BUFFER_SIZE];
                int read;
                // Reads 1024-byte chunks until read returns -1, then decodes the collected bytes
                // once. A multi-byte UTF-8 character is therefore never split across chunks.
                while ((read = is.read(tempBuffer)) > 0) {
                    baos.write(tempBuffer, 0, read);
                }
                bytes = baos.toByteArray();
                result = new String(bytes, ENCODING_UTF8);
                // Drops a leading byte-order mark so callers see the text itself.
                if (result.startsWith("\ufeff")) {
                    result = result.substring(1);
                }
            }
        } catch (FileNotFoundException e) {
            DebugLog.warnWithThrowable(TAG, "create FileInputStream from saved " +
                    "file FileNotFoundException!", e);
        } catch (IOException e2) {
            DebugLog.warnWithThrowable(TAG, "read FileInputStream from saved file " +
                    "FileNotFoundException!", e2);
        } finally {
            // Because is may have been replaced by the Base64 wrapper, closing it also closes the
            // file stream underneath.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    DebugLog.warnWithThrowable(TAG, "close FileInputStream IOException!", e);
                }
            }
        }
        return result;
    }

    public static String getFileExtension(String url) {
        if (url == null) {
            return null;
        }

        // Takes the text after the last dot, so "a.tar.gz" gives "gz" and "name." gives "".
        int query = url.lastIndexOf(".");
        if (query >= 0) {
            return url.substring(query + 1);
        }

        return "";
    }


    /**
     * Support both file and directory
     */
    public static boolean deletePath(String fullPath) {
        File path = new File(fullPath);
        boolean result = false;
        if (!path.exists()) {
            DebugLog.debug(TAG, "delete :"+ fullPath + " not exist！");
            return result;
        }

        if(path.isFile()) {
            // Whatever exists at the path and is not a regular file is handed to deleteDirectory.
            result = deleteFile(fullPath);
        } else {
            result = deleteDirectory(fullPath);
        }
        return result;
    }

    public static boolean deleteDirectory(String dir) {
        boolean flag = false;
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            DebugLog.debug(TAG, "delete: " + dir + " not exist！");
            return false;
        }
        // Children are deleted depth-first. The loop stops at the first child that fails and
        // leaves the rest in place. An entry that is neither a file nor a directory is skipped and
        // leaves flag unchanged. An empty directory keeps flag true and is then removed.
        File[] files = dirFile.listFiles();//删除子文件
        if (files != null) {
            flag = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) break;
                } else if (files[i].isDirectory()) {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) break;
                }
            }
        } else {
            // listFiles returns null on an I/O error, and the directory is then kept.
            flag = false;
        }
        if (!flag) {
            DebugLog.debug(TAG, " delete fail! ");
            return false;
        }

        //删除当前目录
        if (dirFile.delete()) {
            DebugLog.debug(TAG, "delete: " + dir + " success！");
            return true;
        } else {
            return false;
        }
    }


    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        boolean result = false;
        // A directory path returns false here, so directories go through deleteDirectory.
        if (!file.exists() || !file.isFile()) {
            DebugLog.debug(TAG, "delete: " + filePath + " not exist！");
        }else{
            if (file.delete()) {
                DebugLog.debug(TAG, "delete: " + filePath + " success！");
                result = true;
            }else{
                DebugLog.debug(TAG, "delete: " + filePath + " fail！");
            }
        }
        return result;
    }

    public static String joinPath(String fileName, String fullPath) {
        // The name comes first and the parent second, so joinPath("a", "/d") gives "/d/a". A
        // parent ending in '/' gives a double slash.
        return fullPath + "/" + fileName;
    }

    private static final String TAG = "FileUtils";
    private static final String FILE_SUFIX_BACKUP = ".bak";
    private static final int FILE_BUFFER_SIZE = 1024;
    private static final String ENCODING_UTF8 = "utf-8";


}
