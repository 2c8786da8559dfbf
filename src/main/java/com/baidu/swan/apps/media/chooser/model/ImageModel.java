/*
 * Image entry of the media chooser: a MediaModel whose path constructor tags it with the type
 * "image". It travels through a Parcel using exactly the parent's field layout.
 */
package com.baidu.swan.apps.media.chooser.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageModel extends MediaModel{
    public static final Parcelable.Creator<ImageModel> CREATOR = new Parcelable.Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public ImageModel(Parcel source) {
        super(source);
    }

    public ImageModel(String path) {
        super(path);
        setType("image");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own, so the parent's Parcel constructor still reads back
        // everything written here in matching order.
        super.writeToParcel(dest, flags);
    }
}
