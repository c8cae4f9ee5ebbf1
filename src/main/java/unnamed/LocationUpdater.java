/*
 * Listens for a location fix and stores it app-wide only if the activity judges it better than the
 * fix passed in at construction, then unregisters itself. The enable and status callbacks request
 * network-provider updates again with zero minimum time and distance. The disable and
 * out-of-service callbacks stop updates.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.jalsaria.yc.base.BaseActivity;
import com.jalsaria.yc.base.YCApplication;

public final class LocationUpdater implements LocationListener {

    public LocationUpdater(BaseActivity activity, Location location,
            LocationManager locationManager)
    {
        this.activity = activity;
        currentBest = location;
        this.locationManager = locationManager;
    }

    @Override
	public final void onLocationChanged(Location location)
    {
        // Compares against the starting fix, not the last stored one, because currentBest is final
        // and never updated.
        if(activity.isBetterLocation(location, currentBest))
            YCApplication.getInstance().setLocation(location);
        // Unregisters after every fix, better or not, so each registration handles at most one
        // update.
        locationManager.removeUpdates(this);
    }

    @Override
	public final void onProviderDisabled(String provider)
    {
        locationManager.removeUpdates(this);
    }

    @Override
	public final void onProviderEnabled(String provider)
    {
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this);
    }

    @Override
	public final void onStatusChanged(String provider, int status, Bundle extras)
    {
        // OUT_OF_SERVICE stops updates; any other status requests them again.
        if(status == LocationProvider.OUT_OF_SERVICE)
            locationManager.removeUpdates(this);
        else
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this);
    }

    final BaseActivity activity;
    final Location currentBest;
    final LocationManager locationManager;
}
