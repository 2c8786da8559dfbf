/*
 * Creates the notification channel CHANNEL_ID that the app's notifications use on Android 8.0 and
 * later, once initialize() is called. The channel is named after the app's label and has default
 * importance.
 */
package com.baidu.gamenow.service.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * The app's notifications: initialize() creates the channel they are posted to.
 */
public final class NotificationHelper {
    public static final NotificationHelper INSTANCE = new NotificationHelper();
    public static final String CHANNEL_ID = "gamenow";

    private NotificationHelper() {
    }

    public void initialize() {
        // Channels exist only from API 26 (O); older versions post without one, so there is
        // nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = AppRuntime.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // initialize() again leaves a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
