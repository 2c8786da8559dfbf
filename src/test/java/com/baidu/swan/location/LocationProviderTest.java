/*
 * Robolectric test of LocationProvider's caching: with no known fix a request fails, with a
 * last-known GPS fix the result is delivered on the main looper and cached, and a request soon
 * after is answered from the cache at once. Results records successes and error codes separately
 * so the test can tell the paths apart.
 */
package com.baidu.swan.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.swan.apps.location.api.LocationApi;
import com.baidu.swan.apps.scheme.actions.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    private static class Results implements LocationApi.LocationCallback {
        final List<LocationResult> found = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onSuccess(LocationResult result) {
            found.add(result);
        }

        @Override
        public void onFailed(int errorCode) {
            errors.add(errorCode);
        }
    }

    @Test
    public void aFixIsCachedAndASecondRequestSoonAfterIsAnsweredFromIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted up front, so the first request differs from the later ones only by
        // having no known location; it is expected to fail with code 62 and leave nothing cached.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLongitude(116.4);
        gps.setLatitude(39.9);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationProvider provider = new LocationProvider();
        Results none = new Results();
        provider.getLocation("", false, false, none);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(62), none.errors);
        assertNull(provider.getCachedLocation());

        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        Results first = new Results();
        // The fix is delivered only after the looper idles, and is then readable through
        // getCachedLocation.
        provider.getLocation("", false, false, first);
        assertEquals(0, first.found.size());
        ShadowLooper.idleMainLooper();
        assertEquals(116.4, first.found.get(0).longitude, 1e-9);
        assertEquals(39.9, provider.getCachedLocation().latitude, 1e-9);

        Results second = new Results();
        // The second request is answered before any looper idling, and idling afterwards adds no
        // second delivery.
        provider.getLocation("", false, false, second);
        assertEquals(1, second.found.size());
        ShadowLooper.idleMainLooper();
        assertEquals(1, second.found.size());
    }
}
