// Stand-in for the UBC statistics SDK: a flow (a timed event with slots). Travels between
// processes as id + handle; the state stays in the UBCManager that began it.
package com.baidu.ubc;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;

public class Flow implements Parcelable {
    final String id;
    final int handle;
    final int option;
    final long beginTime;
    String value;
    long duration = -1;
    final JSONArray slots = new JSONArray();

    Flow(String id, int handle, int option, long beginTime) {
        this.id = id;
        this.handle = handle;
        this.option = option;
        this.beginTime = beginTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(handle);
        dest.writeInt(option);
        dest.writeLong(beginTime);
    }

    public static final Creator<Flow> CREATOR = new Creator<Flow>() {
        @Override
        public Flow createFromParcel(Parcel in) {
            return new Flow(in.readString(), in.readInt(), in.readInt(), in.readLong());
        }

        @Override
        public Flow[] newArray(int size) {
            return new Flow[size];
        }
    };
}
