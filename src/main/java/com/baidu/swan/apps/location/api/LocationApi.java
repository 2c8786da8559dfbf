package com.baidu.swan.apps.location.api;

import com.baidu.swan.apps.scheme.actions.location.LocationResult;

/**
 * The location service that swan apps ask for their position.
 */
public interface LocationApi {
    void checkLocationAuthorization(LocationCallback callback);

    /**
     * Answers in coorType; altitude asks for the height too.
     */
    void getLocation(String coorType, boolean isWgs84, boolean altitude, LocationCallback callback);

    LocationResult getCachedLocation();

    void refreshLocationCache();

    void startLocationUpdates();

    void pauseLocationUpdates();

    void stopLocationUpdates();

    double[] getCoordinatesInType(LocationResult location, String coorType);

    void setWaitForGpsOnly(boolean waitForGpsOnly);

    interface LocationCallback {
        void onSuccess(LocationResult result);

        void onFailed(int errorCode);
    }
}
