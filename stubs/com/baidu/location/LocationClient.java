// Stand-in for the Baidu location SDK (com.baidu.location), a device here:
// a request reads the device's last known position (GPS, else network) from Android's
// LocationManager and hands it to the registered listeners on the main thread. Coordinates are
// not converted between coordinate types.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        // Unlike the Baidu SDK, where start begins locating and delivers fixes to the registered
        // listeners, this stub only sets a flag, so no fix arrives until requestLocation is
        // called.
        started = true;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        final BDLocation fix = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(new BDLocation(fix));
                }
            }
        });
    }

    private BDLocation locate() {
        BDLocation fix = new BDLocation();
        fix.setCoorType(option.coorType);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        int type = 62;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            type = 61;
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                type = 161;
            }
        } catch (SecurityException e) {
            location = null;
        }
        if (location != null) {
            fix.setLocType(type);
            fix.setLongitude(location.getLongitude());
            fix.setLatitude(location.getLatitude());
            fix.setSpeed(location.getSpeed());
            fix.setRadius(location.getAccuracy());
            fix.setAltitude(option.needAltitude ? location.getAltitude() : 0);
        }
        return fix;
    }

    public static BDLocation getBDLocationInCoorType(BDLocation location, String coorType) {
        BDLocation converted = new BDLocation(location);
        converted.setCoorType(coorType);
        return converted;
    }
}
