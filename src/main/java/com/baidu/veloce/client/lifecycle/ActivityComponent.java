/*
 * Parcelable record of one hosted activity, written and read field by field so it can cross the
 * binder to the package manager service.
 */
package com.baidu.veloce.client.lifecycle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One activity of a hosted app, as its process reports it to the package manager service.
 */
public class ActivityComponent implements Parcelable {
    /** Identity of the activity instance in its process. */
    public int id;
    public String packageName;
    public String processName;
    public String activityName;

    public ActivityComponent(int id, String packageName, String processName, String activityName) {
        this.id = id;
        this.packageName = packageName;
        this.processName = processName;
        this.activityName = activityName;
    }

    /**
     * Reads in the order writeToParcel writes: id, package, process, activity; Java evaluates the
     * arguments left to right, so changing either side alone scrambles the fields.
     */
    protected ActivityComponent(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(packageName);
        dest.writeString(processName);
        dest.writeString(activityName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    /**
     * Required by Parcelable for the receiving side to rebuild instances.
     */
    public static final Creator<ActivityComponent> CREATOR = new Creator<ActivityComponent>() {
        @Override
        public ActivityComponent createFromParcel(Parcel in) {
            return new ActivityComponent(in);
        }

        @Override
        public ActivityComponent[] newArray(int size) {
            return new ActivityComponent[size];
        }
    };
}
