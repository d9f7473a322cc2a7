/*
 * Gathers fixes from the GPS and network providers and forwards them to Observers through
 * notifyObservers. The last fix from each source is kept in an array indexed by the TYPE_
 * constants. initService must run before startService or stopService, because both use the
 * LocationManager it looks up. A network fix is held back from observers while the stored GPS fix
 * is younger than two minutes, so GPS takes precedence. The first-fix GPS status event also
 * forwards the last known GPS location.
 */
package com.netease.caipiao.location;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Observable;

public class LocationService extends Observable implements GpsStatus.Listener {

    /**
     * Minimum time between updates asked of each provider: 1000 * 60 = 60,000 ms, one minute.
     */
    private static final int INTERVAL_MS = 1000 * 60;

    /**
     * Minimum distance in meters between updates asked of each provider.
     */
    private static final int INTERVAL_METERS = 5;

    public static final int TYPE_GPS = 0;

    public static final int TYPE_NETWORK = 1;

    public static final int TYPE_CELL_ID = 2;

    /**
     * Size of lastLocation, so that every public TYPE_ constant (0 to 2) is a legal index.
     */
    private static final int TYPE_COUNT = 3;

    private static LocationService instance = new LocationService();

    private Context context;

    private LocationManager locationManager;

    private LocationListener gpsProviderListener;

    private LocationListener networkProviderListener;

    /**
     * Filled only by the listener callbacks; a slot stays null until its provider reports a fix.
     */
    private Location[] lastLocation = new Location[TYPE_COUNT];

    public static LocationService getInstance() {
        return instance;
    }

    /**
     * A fix is valid when it is non-null and its timestamp is under 1000 * 60 * 2 = 120,000 ms
     * old. A fix stamped 90 s ago passes, while one stamped 3 minutes ago fails.
     */
    private boolean isValid(Location location){
    	boolean valid=false;
    	if (location != null) {
            long t = location.getTime();
            Long now = System.currentTimeMillis();
            if (now - t < 1000 * 60 * 2)
            	valid=true;
        }
    	return valid;
    }
    /**
     * Acts as the gate for observers: GPS fixes always go through, and network fixes are dropped
     * while the stored GPS fix is still valid.
     */
    public void onLoactionChanged(Location location, int type) {
        if (type == TYPE_NETWORK) {
        	Location lastGpsLocation = lastLocation[TYPE_GPS];
        	if(isValid(lastGpsLocation)){
        		return;
        	}
        }
        // Observable delivers nothing unless setChanged is called first, so these two calls must
        // stay together and in this order.
        setChanged();
        notifyObservers(location);
    }

    /**
     * An out-of-range provider falls back to the GPS slot, so -1 or 3 both return lastLocation[0].
     * The result may be null.
     */
    public Location getLastLocation(int provider) {
        if (provider >= TYPE_GPS && provider < TYPE_COUNT)
            return lastLocation[provider];
        return lastLocation[TYPE_GPS];
    }

    /**
     * Prefers GPS, then network, and returns null when neither slot is filled; the cell-id slot is
     * not consulted.
     */
    public Location getLastLocation() {
        if (lastLocation[TYPE_GPS] != null)
            return lastLocation[TYPE_GPS];
        if (lastLocation[TYPE_NETWORK] != null)
            return lastLocation[TYPE_NETWORK];
        return null;
    }

    /**
     * Only stores the context, looks up the manager and builds the listeners; no updates are
     * requested until startService.
     */
    public void initService(Context context) {
        this.context = context;
        locationManager = (LocationManager) this.context
                .getSystemService(Context.LOCATION_SERVICE);
        gpsProviderListener = new LocationListener(TYPE_GPS);
        networkProviderListener = new LocationListener(TYPE_NETWORK);
    }

    public void startService() {
        // Each provider is registered in its own try block, so a failure for one provider does not
        // stop the other from being registered.
        try {
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, INTERVAL_MS, INTERVAL_METERS,
                gpsProviderListener);
        } catch (Exception e) {
        }
        try {
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, INTERVAL_MS, INTERVAL_METERS,
                networkProviderListener);
        } catch (Exception e) {
        }
        // Unlike the two requests above, this call has no try block, so any exception it throws
        // reaches the caller.
        locationManager.addGpsStatusListener(this);
    }

    /**
     * Undoes startService step by step, again tolerating a failure for either provider.
     */
    public void stopService() {
        try {
        locationManager.removeUpdates(gpsProviderListener);
        } catch (Exception e) {
        }
        try {
        locationManager.removeUpdates(networkProviderListener);
        } catch (Exception e) {
        }
        locationManager.removeGpsStatusListener(this);
    }

    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
        case GpsStatus.GPS_EVENT_FIRST_FIX:
        {
            // This fix is forwarded as a GPS update but not stored in lastLocation, so it does not
            // suppress later network fixes.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                this.onLoactionChanged(location, TYPE_GPS);
            }
        }
            break;

        default:
            break;
        }
    }

    /**
     * Each instance is bound to one TYPE_ value, and its callbacks write into the enclosing
     * service's lastLocation.
     */
    private class LocationListener implements android.location.LocationListener {
        int type;

        LocationListener(int type) {
            this.type = type;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (type == TYPE_GPS) {
            	if (location != null) {
            		// Stored before notifying, so a network fix that arrives later sees this GPS
            		// fix as recent.
            		lastLocation[TYPE_GPS] = location;
            		onLoactionChanged(location, TYPE_GPS);
            	}
            } else if (type == TYPE_NETWORK) {
            	if (location != null) {
            		lastLocation[TYPE_NETWORK] = location;
            		
            		Location lastGpsLocation = lastLocation[TYPE_GPS];
            		// A stale GPS fix is cleared, so getLastLocation() falls back to the network
            		// fix and the gate in onLoactionChanged lets this network fix through.
            		if(!isValid(lastGpsLocation)){
            			lastLocation[TYPE_GPS]=null;
            		}
            		onLoactionChanged(location, TYPE_NETWORK);
            	}
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
