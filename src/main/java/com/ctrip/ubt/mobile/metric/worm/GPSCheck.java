// Stand-in for the maker's com.ctrip.ubt.mobile.metric.worm.GPSCheck (not in the first commit), written by this project.
package com.ctrip.ubt.mobile.metric.worm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.ctrip.ubt.mobile.common.DispatcherContext;

/**
 * GPS side of the worm (automated device) check: reads the last known fix, keeps the largest
 * distance (metres) from the first fix seen, and counts a mock-provider fix as a worm sign.
 */
public class GPSCheck {
    private static final GPSCheck INSTANCE = new GPSCheck();

    private Location firstFix;
    private float maxDistance;

    private GPSCheck() {
    }

    public static GPSCheck getInstance() {
        return INSTANCE;
    }

    public synchronized float getMaxDistance() {
        return maxDistance;
    }

    /** True when the current fix comes from a mock location provider. */
    public synchronized boolean check() {
        Location fix = lastKnownFix();
        if (fix == null) {
            return false;
        }
        if (firstFix == null) {
            firstFix = fix;
        } else {
            maxDistance = Math.max(maxDistance, firstFix.distanceTo(fix));
        }
        return fix.isMock();
    }

    private static Location lastKnownFix() {
        Context context = DispatcherContext.getInstance().getContext();
        if (context == null || context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
