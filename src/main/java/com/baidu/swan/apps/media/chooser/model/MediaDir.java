/*
 * Groups the media items of one folder and lets folders be sorted newest first. Items are appended
 * through addImage, which creates the list on first use, so getImageCount and toString throw
 * NullPointerException until an item has been added. Equality and hashing depend only on dirName.
 */
package com.baidu.swan.apps.media.chooser.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * 目录Model
 */
public class MediaDir implements Comparable<Object> {
    /**
     * dir : 文件夹路径
     * dirName : 文件夹名称
     * lastModified : 最后修改时间
     * images : 文件集合
     */
    private String dir;
    private String dirName;
    private long lastModified;
    public ArrayList<MediaModel> images;

    public String getDirName() {
        return dirName;
    }

    public int getImageCount() {
        return images.size();
    }

    public ArrayList<MediaModel> getImages() {
        return images;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        MediaDir file = (MediaDir) o;
        // Compares the other directory's time against this one's, which reverses natural order: a
        // folder with lastModified 200 sorts before one with 100. Passing an object that is not a
        // MediaDir throws ClassCastException.
        return Long.valueOf(file.getLastModified()).compareTo(lastModified);
    }

    public String getDir() {
        return dir;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public int hashCode() {
        return dirName != null ? dirName.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MediaDir)) {
            return false;
        }
        MediaDir mediaDir = (MediaDir) obj;
        // Throws NullPointerException when this dirName is null, while hashCode maps a null name
        // to 0.
        return dirName.equals(mediaDir.dirName);
    }

    /**
     * Creates the list lazily, so a folder with no items added keeps a null list.
     */
    public void addImage(MediaModel mediaModel) {
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(mediaModel);
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        return "MediaDir [firstImgPath=, dirName=" + dirName + ", imageCount="
                + getImageCount() + "]";
    }
}
