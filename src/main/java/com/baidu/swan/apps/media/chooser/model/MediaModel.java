/*
 * Describes one picked image or video file by its path, thumbnail path, modification time, type
 * string and size, and carries it between components as a Parcelable. Identity rests on path
 * alone, while sorting uses lastModified, newest first. The Parcel constructor reads fields in the
 * same order writeToParcel writes them. Subclasses append their own fields after calling super, so
 * this order must stay fixed.
 */
package com.baidu.swan.apps.media.chooser.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 图片/视频Model
 */
public class MediaModel implements Parcelable, Comparable<Object> {
    public static final Parcelable.Creator<MediaModel> CREATOR = new Parcelable.Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel source) {
            return new MediaModel(source);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    /**
     * path : 路径
     * thumbPath : 缩略图路径
     * lastModified : 最后修改时间
     * type : 类型
     * size : 大小
     */
    private String path;
    private String thumbPath;
    private long lastModified;
    private String type;
    private long size;

    /**
     * Reads path, thumbPath, lastModified, type and size in write order. Reordering either side
     * misaligns every later field, including fields that subclasses read afterwards.
     */
    public MediaModel(Parcel source) {
        path = source.readString();
        thumbPath = source.readString();
        lastModified = source.readLong();
        type = source.readString();
        size = source.readLong();
    }

    /**
     * Leaves type null; ImageModel and VideoModel set it right after calling this.
     */
    public MediaModel(String path) {
        this.path = path;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        MediaModel file = (MediaModel) o;
        // Reverse order by time: items with times 300 and 100 sort as 300, then 100. A
        // non-MediaModel argument throws ClassCastException.
        return Long.valueOf(file.getLastModified()).compareTo(lastModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof MediaModel) {
            MediaModel item = (MediaModel) obj;
            // TextUtils.equals treats two null paths as equal, so two models built without paths
            // compare equal.
            equals = TextUtils.equals(this.path, item.path);
        }
        return equals;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(String mimetype) {
        this.type = mimetype;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumbPath);
        dest.writeLong(lastModified);
        dest.writeString(type);
        dest.writeLong(size);
    }
}
