/*
 * Implements LocationApi on LocationClient, with one request per getLocation call, a static
 * three-minute cache shared by all instances, and coordinate conversion of results. getLocation
 * answers at once from a fresh cache and still starts a request. That request's listener
 * unregisters itself on the first fix, caches a valid one, and reports to the callback only if the
 * cache had not already answered. The client is created on the first call and reused after that.
 * The authorization and update-control methods have empty bodies.
 */
package com.baidu.swan.location;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.AppConfig;
import com.baidu.swan.apps.location.api.LocationApi;
import com.baidu.swan.apps.scheme.actions.location.LocationResult;
import com.baidu.swan.apps.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

public class LocationProvider implements LocationApi {
    public static final boolean DEBUG = AppConfig.DEBUG;
    /**
     * Three minutes, which is 180000 ms; a cached fix older than this counts as stale.
     */
    private static final long cacheTimeout = TimeUnit.MINUTES.toMillis(3);
    private static final LocationCache cache = new LocationCache();

    private LocationClient locationClient;
    private LocationClientOption locationOption;

    @Override
    public void checkLocationAuthorization(LocationCallback callback) {
    }

    @Override
    public void getLocation(String coorType, boolean isWgs84, boolean altitude, LocationCallback callback) {
        // A fresh cached fix is delivered right away, and cacheAvailable then makes the new
        // request's listener silent, so the callback is not called twice.
        BDLocation location = cache.getIfFresh(getCacheTimeout());
        boolean cacheAvailable = location != null;
        if (cacheAvailable) {
            callback.onSuccess(toLocationResult(location, coorType));
        }
        // The client and its option object are built and started on the first call only; later
        // calls reuse both.
        if (locationClient == null) {
            locationClient = new LocationClient(AppRuntime.getAppContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("");
            //可选，设置发起定位请求的间隔，int类型，单位ms，如果设置为0，则代表单次定位，即仅定位一次
            option.setScanSpan(0);
            option.setIgnoreKillProcess(true);
            //可选，设置是否需要地址信息
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationOption = option;
            locationClient.start();

        }

        //注册位置监听函数
        // 开启定位之后设置定位option，即刻进行定位请求
        LocationListener listener = new LocationListener(locationClient, callback, coorType, cacheAvailable);
        // A new listener is registered on every call, and each listener removes itself when it
        // receives a location.
        locationClient.registerLocationListener(listener);
        // The altitude flag is set on the shared option object, so the value from the most recent
        // call is the one in effect.
        locationOption.setIsNeedAltitude(altitude);	//设置海拔高度
        locationClient.setLocOption(locationOption);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                locationClient.requestLocation();
            }
        });
    }

    @Override
    public LocationResult getCachedLocation() {
        // Returns the last stored fix whatever its age, in its own coordinate type, or null if
        // nothing has been stored.
        BDLocation cacheLocation = cache.location;
        return (cacheLocation == null) ? null : toLocationResult(cacheLocation, cacheLocation.getCoorType());
    }

    @Override
    public void refreshLocationCache() {
        long timeout = getCacheTimeout();
        // Requests a fix when nothing is cached or, for a positive timeout, when the cached fix
        // has aged out. The result only refreshes the cache; the callback just logs.
        if (cache.location == null || (timeout > 0 && !cache.isFresh(timeout))) {
            // refresh if no cache or expired
            if (DEBUG) {
                Log.i("", "");
            }
            getLocation("", false, true, new LocationCallback() {
                @Override
                public void onSuccess(LocationResult result) {
                    if (DEBUG) {
                        Log.i("", "" + result);
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    if (DEBUG) {
                        Log.i("", "" + errorCode);
                    }
                }
            });
        }
    }

    @Override
    public void startLocationUpdates() {

    }

    @Override
    public void pauseLocationUpdates() {

    }

    @Override
    public void stopLocationUpdates() {

    }

    @Override
    public double[] getCoordinatesInType(LocationResult location, String coorType) {
        return convertCoordinates(location.longitude, location.latitude, location.coorType, coorType);
    }

    @Override
    public void setWaitForGpsOnly(boolean waitForGpsOnly) {

    }

    private double[] convertCoordinates(
            double longitude,
            double latitude,
            String oldCoorType,
            String newCoorType) {
        double[] res = new double[2];
        if (!TextUtils.equals(newCoorType, "")) {
            BDLocation location = new BDLocation();
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            if (TextUtils.equals(newCoorType, "")) {
                location = LocationClient.getBDLocationInCoorType(location, "");
            } else if (TextUtils.equals(newCoorType, "")) {
                location = LocationClient.getBDLocationInCoorType(location, "");
            } else if (TextUtils.equals(newCoorType, "")) {
                location = LocationClient.getBDLocationInCoorType(location, "");
            }

            res[0] = location.getLongitude();
            res[1] = location.getLatitude();
        }
        return res;
    }

    private static BDLocation convertLocation(double latitude, double longitude, String coorType) {
        BDLocation location = new BDLocation();
        location.setLongitude(longitude);
        location.setLatitude(latitude);

        if (!TextUtils.equals(coorType, "")) {
            if (TextUtils.equals(coorType, "")) {
                location = LocationClient.getBDLocationInCoorType(location, "");
            } else if (TextUtils.equals(coorType, "")) {
                location = LocationClient.getBDLocationInCoorType(location, "");
            } else if (TextUtils.equals(coorType, "")) {
                location = LocationClient.getBDLocationInCoorType(location, "");
            }
        }
        return location;
    }

    /**
     * Coordinates are converted only when the requested type differs from the fix's own type.
     * Speed, radius, altitude and the address fields are copied from the fix unchanged.
     */
    private static LocationResult toLocationResult(BDLocation location, String coorType) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        if (!TextUtils.equals(coorType, location.getCoorType())) {
            BDLocation targetLocation = convertLocation(latitude, longitude, coorType);
            longitude = targetLocation.getLongitude();
            latitude = targetLocation.getLatitude();
        }

        LocationResult retLocation = new LocationResult(coorType,
                longitude,
                latitude,
                location.getSpeed(),
                location.getRadius(),
                location.getAltitude(),
                location.getCountry(), location.getCountryCode(),
                location.getCity(), location.getCityCode(),
                location.getProvince(), location.getDistrict(),
                location.getStreet(), location.getStreetNumber());
        return retLocation;
    }

    /**
     * Only these five loc type codes count as a usable fix; any other code is handed to the
     * callback as the error code.
     */
    private static boolean isValidLocType(int locType) {
        switch (locType) {
            case 65:
            case 61:
            case 161:
            case 66:
            case 68:
                return true;
        }
        return false;
    }

    private long getCacheTimeout() {
        return cacheTimeout;
    }

    /**
     * A listener for a single request, tied to one client and callback; silent is true when the
     * caller was already answered from the cache.
     */
    private static class LocationListener extends BDAbstractLocationListener {
        LocationClient client;
        LocationCallback callback;
        String coorType;
        boolean silent;

        public LocationListener(LocationClient client,
                                LocationCallback callback,
                                String coorType,
                                boolean cacheAvailable) {
            this.client = client;
            this.callback = callback;
            this.coorType = coorType;
            this.silent = cacheAvailable;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Unregistering before anything else means this listener handles only one location.
            client.unRegisterLocationListener(this);

            int errorCode = location.getLocType();
            if (!isValidLocType(errorCode)) {
                if (!silent) {
                    callback.onFailed(errorCode);
                }
            } else {
                // Valid fixes are cached even when the listener is silent, so a request started
                // after a cache hit still refreshes the cache.
                cache.setLocation(location);
                if (!silent) {
                    callback.onSuccess(toLocationResult(location, coorType));
                }
            }
        }
    }

    /**
     * Every method holds the cache's own lock, and getIfFresh calls isFresh under that same lock,
     * so the freshness check and the returned fix refer to the same stored value.
     */
    private static class LocationCache {
        private BDLocation location = null;
        private long timestamp = 0L;

        private synchronized void setLocation(BDLocation location) {
            this.location = location;
            this.timestamp = System.currentTimeMillis();
        }

        synchronized boolean isFresh(final long cacheTimeout) {
            // Example: a fix stored 100000 ms ago with a 180000 ms timeout is fresh, and the same
            // fix at 200000 ms is stale. Before any fix is stored the timestamp is 0, but the null
            // location still makes the result false.
            long interval = System.currentTimeMillis() - timestamp;
            boolean hasLocationCache = location != null;
            boolean withInCacheTimeout = interval < cacheTimeout;
            boolean isFresh = hasLocationCache && withInCacheTimeout;
            if (DEBUG) {
                Log.i("", String.format("",
                        isFresh, hasLocationCache, withInCacheTimeout, interval, cacheTimeout));
            }
            return isFresh;
        }

        synchronized BDLocation getIfFresh(final long cacheTimeout) {
            return isFresh(cacheTimeout) ? location : null;
        }

    }
}
