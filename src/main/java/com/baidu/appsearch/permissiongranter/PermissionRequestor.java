/*
 * Holds one caller's batch of permission requests as a list of SinglePermissionRequest entries
 * plus a listener, and counts results as they arrive so the listener fires once every entry has
 * one. PermissionManager builds it from the permission names and their first check results, calls
 * checkSendResult once for each entry that is settled, and copies group results into the entries.
 * SinglePermissionRequest carries the permission, result code, stored id, caller package and a
 * timestamp, and is Parcelable so it can be passed to the dialog activity and back.
 */
package com.baidu.appsearch.permissiongranter;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.util.Log;

import java.util.ArrayList;

/**
 * 权限申请请求
 */
@Keep
public class PermissionRequestor {

    /**
     * 请求的权限已授权
     */
    public static final int PERMISSION_REQUEST_RESULT_GRANTED = 0;
    /**
     * 请求的权限已拒绝
     */
    public static final int PERMISSION_REQUEST_RESULT_DENIED = -1;
    /**
     * 用户已经拒绝过，点击了拒绝的时候进行提示
     */
    public static final int PERMISSION_REQUEST_RESULT_REQUESTED_DENIED = 2;
    /**
     * 权限正在申请中
     */
    public static final int PERMISSION_REQUEST_RESULT_REQUESTING = 1;
    /**
     * Used by PermissionManager as a time-gated state: a guided group is asked again only after
     * the configured delay.
     */
    public static final int PERMISSION_REQUEST_RESULT_GUIDED = 3;

    private ArrayList<SinglePermissionRequest> mPermissionRequests;
    private OnRequestPermissionListener mListener;

    /**
     * Number of checkSendResult calls so far; when it equals the entry count, the results are
     * sent.
     */
    private int mCurrentIndex = 0;

    public PermissionRequestor() {

    }

    /**
     * results must have at least names.length entries. callerName is stored as each entry's
     * package name, and each entry's time is set at construction.
     */
    public PermissionRequestor(String callerName, String[] names, int[] results, boolean showDialog,
                                  OnRequestPermissionListener listener) {
        mPermissionRequests = new ArrayList<SinglePermissionRequest>();
        for (int i = 0; i < names.length; i++) {
            mPermissionRequests.add(new SinglePermissionRequest(names[i], results[i], showDialog, callerName));
        }
        mListener = listener;
    }

    /**
     * Example with three entries and a listener: the first and second calls return false, and the
     * third builds the arrays, calls onResult and returns true; a fourth call returns false
     * because 4 is not 3. With no listener, every call returns true.
     */
    public boolean checkSendResult() {
        mCurrentIndex++;

        boolean sendResult = false;
        //无需返回结果
        if (mListener == null) {
            sendResult = true;
        } else if (mCurrentIndex == getPermissionRequests().size()) {
            if (PermissionManager.DEBUG) {
                Log.v("ContentValues", "请求的所有权限的结果已经返回!");
            }
            // The arrays are built from the entries' current results, including results that
            // handleResult copied in from other requests in the same group.
            int[] results = new int[getPermissionRequests().size()];
            String[] permissions = new String[getPermissionRequests().size()];
            for (int i = 0; i < getPermissionRequests().size(); i++) {
                SinglePermissionRequest request = getPermissionRequests().get(i);
                results[i] = request.getResult();
                permissions[i] = request.getPermission();
            }
            mListener.onResult(permissions, results);
            sendResult = true;
        }

        return sendResult;
    }

    public OnRequestPermissionListener getListener() {
        return mListener;
    }

    public ArrayList<SinglePermissionRequest> getPermissionRequests() {
        // Created lazily so callers never get null, even after the no-argument constructor.
        if (mPermissionRequests == null) {
            mPermissionRequests = new ArrayList<SinglePermissionRequest>();
        }
        return mPermissionRequests;
    }

    public void setListener(OnRequestPermissionListener listener) {
        mListener = listener;
    }

    public void setPermissionRequests(ArrayList<SinglePermissionRequest> requests) {
        mPermissionRequests = requests;
    }

    /**
     * 单个权限请求
     */
    public static class SinglePermissionRequest implements Parcelable {
        private String mPermission;
        private int mResult;

        // 持久化需要
        private int mId = -1;
        private boolean mShowDialog;
        private String mPackageName;
        /**
         * Creation time in milliseconds; PermissionManager compares it with the current time to
         * decide when a guided or requesting group may be asked again.
         */
        private long mTime;

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one requires
         * the same change to the other.
         */
        protected SinglePermissionRequest(Parcel in) {
            mPermission = in.readString();
            mResult = in.readInt();
            mId = in.readInt();
            mShowDialog = in.readByte() != 0;
            mPackageName = in.readString();
            mTime = in.readLong();
        }

        public SinglePermissionRequest(String permission, int result, boolean showDialog, String packageName) {
            mResult = result;
            mPermission = permission;
            mShowDialog = showDialog;
            mPackageName = packageName;

            // Timestamped on creation; the id stays -1 until a stored id is set.
            mTime = System.currentTimeMillis();
        }

        /**
         * Keeps the given id and time unchanged, for rebuilding a request from values that were
         * already stored.
         */
        public SinglePermissionRequest(String permission, int result, boolean showDialog, String packageName, int id, long time) {
            mResult = result;
            mPermission = permission;
            mShowDialog = showDialog;
            mPackageName = packageName;
            mId = id;
            mTime = time;
        }

        public static final Creator<SinglePermissionRequest> CREATOR = new Creator<SinglePermissionRequest>() {
            @Override
            public SinglePermissionRequest createFromParcel(Parcel in) {
                return new SinglePermissionRequest(in);
            }

            @Override
            public SinglePermissionRequest[] newArray(int size) {
                return new SinglePermissionRequest[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getId() {
            return mId;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public int getResult() {
            return mResult;
        }

        public long getTime() {
            return mTime;
        }

        public String getPermission() {
            return mPermission;
        }

        public boolean getShowDialog() {
            return mShowDialog;
        }

        public void setId(int id) {
            mId = id;
        }

        public void setResult(int result) {
            mResult = result;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPermission);
            dest.writeInt(mResult);
            dest.writeInt(mId);
            // The boolean is written as a byte, 1 or 0, and read back as any value other than zero
            // meaning true.
            dest.writeByte((byte) (mShowDialog ? 1 : 0));
            dest.writeString(mPackageName);
            dest.writeLong(mTime);
        }
    }
}
