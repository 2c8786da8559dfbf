// Stand-in for the Weibo SDK's TextObject: the text of a Weibo message.
package com.sina.weibo.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

public class TextObject implements Parcelable {

    public String text;

    public TextObject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels only text; the SDK's TextObject also parcels fields inherited from
        // BaseMediaObject.
        dest.writeString(text);
    }

    public static final Creator<TextObject> CREATOR = new Creator<TextObject>() {
        @Override
        public TextObject createFromParcel(Parcel source) {
            TextObject object = new TextObject();
            object.text = source.readString();
            return object;
        }

        @Override
        public TextObject[] newArray(int size) {
            return new TextObject[size];
        }
    };
}
