/*
 * Reads the last known device location once, in the constructor, and keeps it for the getters.
 * Without location permission it asks for it when given an Activity and keeps no location.
 * canGetLocation tells whether the coordinates are real or the 0 fallback.
 */
package com.jallelia.oaknet.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class GPSTracker {

    /**
     * Request code passed with the permission request so the Activity can recognise the reply.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 101;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private Location location;

    public GPSTracker(Context context) {
        // The request is made only when neither fine nor coarse permission is granted; holding
        // either one goes on to the lookup.
        if (ContextCompat.checkSelfPermission(context, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                // A Context that is not an Activity cannot show the prompt, so it just returns
                // without a location.
                ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, REQUEST_LOCATION_PERMISSION);
            }
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Tries GPS first, then network, and stops at the first provider that gives a location.
        for (String provider : PROVIDERS) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            } catch (SecurityException e) {
                // A SecurityException is logged and the next provider is tried.
                e.printStackTrace();
            }
            if (location != null) {
                return;
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Returns 0 with no location, so check canGetLocation before trusting a 0, which is also a
        // valid coordinate.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
