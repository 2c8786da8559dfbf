/*
 * Video entry of the media chooser, adding duration, width, height, a uri string and rotation to
 * MediaModel and tagging itself with the type "video". Its Parcel form is the parent's fields
 * followed by uri, duration, width, height and rotation. The private Parcel constructor reads them
 * back in that order, so the two lists must change together.
 */
package com.baidu.swan.apps.media.chooser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频Model
 */
public class VideoModel extends MediaModel {
    /**
     * duration : 时长
     * width : 宽
     * height : 高
     */
    private long duration;
    private int width;
    private int height;
    /**
     * uri and rotation have no setters, so they only hold values restored from a Parcel.
     */
    private String uri;
    private int rotation;

    /**
     * Typed as Creator<MediaModel>, so newArray returns a MediaModel array while createFromParcel
     * still builds a VideoModel.
     */
    public static final Parcelable.Creator<MediaModel> CREATOR = new Parcelable.Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel source) {
            return new VideoModel(source);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    private VideoModel(Parcel source) {
        // The parent must read its fields first, because writeToParcel writes them before the
        // video fields.
        super(source);
        uri  = source.readString();
        duration = source.readLong();
        width = source.readInt();
        height = source.readInt();
        rotation = source.readInt();
    }

    public VideoModel(String path) {
        super(path);
        setType("video");
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(uri);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(rotation);
    }
}
