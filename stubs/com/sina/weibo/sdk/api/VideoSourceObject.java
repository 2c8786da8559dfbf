// Stand-in for the Weibo SDK's VideoSourceObject: a local video to post.
package com.sina.weibo.sdk.api;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoSourceObject implements Parcelable {

    public Uri videoPath;

    public VideoSourceObject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(videoPath, flags);
    }

    public static final Creator<VideoSourceObject> CREATOR = new Creator<VideoSourceObject>() {
        @Override
        public VideoSourceObject createFromParcel(Parcel source) {
            VideoSourceObject object = new VideoSourceObject();
            object.videoPath = source.readParcelable(Uri.class.getClassLoader());
            return object;
        }

        @Override
        public VideoSourceObject[] newArray(int size) {
            return new VideoSourceObject[size];
        }
    };
}
