// Stand-in for Google Play services' fused location provider (Google Play services is not on this machine): hands the phone's location fix, where one is set, to each location callback requested, about once a second on its looper, until the callback is removed.
package com.valmerel.stubs.devices;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric's shadow of {@link LocationServices} whose fused location provider client serves
 * {@code requestLocationUpdates(request, callback, looper)} and {@code removeLocationUpdates(callback)}: while a
 * callback's updates are requested, it gets the fix that {@link #setLocation} gave about once a second on its looper
 * (none while no fix is set). Given to Robolectric with {@code @Config(shadows = LocationServicesStandInShadow.class)}.
 */
@Implements(LocationServices.class)
public class LocationServicesStandInShadow {

    /* constants */
    private static final long UPDATE_INTERVAL_MS = 1000;
    private static final ScheduledExecutorService TICKER = Executors.newSingleThreadScheduledExecutor(r -> {
        final Thread thread = new Thread(r, "fused-location");
        thread.setDaemon(true);
        return thread;
    });

    /* fields */
    private static final Map<LocationCallback, ScheduledFuture<?>> UPDATES = new HashMap<>();
    private static volatile double[] position;

    /** Sets where the phone is. */
    public static void setLocation(final double latitude, final double longitude) {
        position = new double[] {latitude, longitude};
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(final Context context) {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    if ("requestLocationUpdates".equals(method.getName()) && (args.length == 3)
                            && (args[1] instanceof LocationCallback) && (args[2] instanceof Looper)) {
                        requestUpdates((LocationCallback) args[1], new Handler((Looper) args[2]));
                    } else if ("removeLocationUpdates".equals(method.getName()) && (args[0] instanceof LocationCallback)) {
                        removeUpdates((LocationCallback) args[0]);
                    } else {
                        throw new UnsupportedOperationException(method.toString());
                    }
                    return Tasks.forResult(null);
                });
    }

    private static synchronized void requestUpdates(final LocationCallback callback, final Handler handler) {
        removeUpdates(callback);
        UPDATES.put(callback, TICKER.scheduleAtFixedRate(() -> handler.post(() -> deliver(callback)),
                0, UPDATE_INTERVAL_MS, TimeUnit.MILLISECONDS));
    }

    private static synchronized void removeUpdates(final LocationCallback callback) {
        final ScheduledFuture<?> updates = UPDATES.remove(callback);
        if (updates != null) {
            updates.cancel(false);
        }
    }

    private static void deliver(final LocationCallback callback) {
        final double[] at = position;
        synchronized (LocationServicesStandInShadow.class) {
            if ((at == null) || !UPDATES.containsKey(callback)) {
                return;
            }
        }
        final Location fix = new Location("fused");
        fix.setLatitude(at[0]);
        fix.setLongitude(at[1]);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }
}
