/*
 * Reads the charging state, battery level and battery-saver state on demand, and reports changes
 * to java.util observers. Each getter queries the sticky ACTION_BATTERY_CHANGED intent afresh. One
 * receiver is registered with the app context when an observer is added while none is registered,
 * and it is unregistered when the last observer leaves. Every broadcast it receives marks the
 * observable changed and notifies all observers.
 */
package com.baidu.gamenow.base.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.Observable;
import java.util.Observer;

/**
 * The device's battery state, from the system's last battery broadcast. Observers hear each
 * battery or battery-saver change while they are registered.
 */
public final class DeviceState extends Observable {
    public static final DeviceState INSTANCE = new DeviceState();
    private BroadcastReceiver batteryReceiver;

    private DeviceState() {
    }

    private Intent batteryStatus() {
        // Registering with a null receiver only returns the sticky battery intent, which may be
        // null.
        return AppRuntime.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public boolean isCharging() {
        Intent status = batteryStatus();
        // A missing intent or extra gives -1, which counts as not charging; a full battery counts
        // as charging.
        int state = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Percent, 0 when unknown. */
    public int getBatteryLevel() {
        Intent status = batteryStatus();
        int level = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 45 of scale 50 gives 45*100/50 = 90; the division truncates, so level 1
        // of scale 3 gives 33.
        return level < 0 || scale <= 0 ? 0 : level * 100 / scale;
    }

    public boolean isPowerSaveMode() {
        PowerManager powerManager = (PowerManager) AppRuntime.getAppContext().getSystemService(Context.POWER_SERVICE);
        // A null PowerManager counts as not in saver mode.
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        // Only the first observer of an empty set creates and registers the receiver; later ones
        // share it.
        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Without setChanged, notifyObservers would send nothing.
                    setChanged();
                    notifyObservers();
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
            AppRuntime.getAppContext().registerReceiver(batteryReceiver, filter);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Removing the last observer unregisters the receiver and clears the field, so a later
        // addObserver registers a new one.
        if (countObservers() == 0 && batteryReceiver != null) {
            AppRuntime.getAppContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }
}
