package com.baidu.gamenow.base.device;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * The device's battery state, from the system's last battery broadcast.
 */
public final class DeviceState {
    public static final DeviceState INSTANCE = new DeviceState();

    private DeviceState() {
    }

    private Intent batteryStatus() {
        return AppRuntime.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public boolean isCharging() {
        Intent status = batteryStatus();
        int state = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Percent, 0 when unknown. */
    public int getBatteryLevel() {
        Intent status = batteryStatus();
        int level = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? 0 : level * 100 / scale;
    }
}
