/*
 * Mirrors android.app.Activity's hidden finished flag and result code and data, so they can be
 * read or set on any activity.
 */
package reflect.system.android.app;

import android.content.Intent;

import reflect.RefClass;
import reflect.RefField;

/**
 * Handles on the hidden result fields of android.app.Activity.
 */
public class Activity {
    public static Class<?> TYPE = RefClass.load(Activity.class, "android.app.Activity");
    public static RefField<Boolean> mFinished;
    public static RefField<Integer> mResultCode;
    public static RefField<Intent> mResultData;
}
