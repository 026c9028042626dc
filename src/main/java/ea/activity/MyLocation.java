/*
 * Gets one location and hands it to a LocationResult callback. getLocation registers
 * locationListener with the network provider when online and with GPS otherwise, then starts a
 * timer. A live fix cancels the timer; if the timer runs first, it stops listening and reports the
 * last known location, possibly null. finish needs getLocation to have run first, since lm is set
 * only there.
 */
package ea.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class MyLocation {

	LocationManager lm;
	LocationResult locationResult;
	boolean gps_enabled = false;
	Location gpsLocation;
	Location netLocation;
	Timer timer;
	Context ctx;
	LocationListener locationListener = new LocationListener() {
		// Cancels the timer and unregisters itself on the first update, so the callback receives a
		// single live fix.
		public void onLocationChanged(Location location) {
			Log.e("", "GPS Listener..");
			gpsLocation = location;
			timer.cancel();
			locationResult.gotLocation(location);
			lm.removeUpdates(locationListener);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	class GetLastLocation extends TimerTask {
		@Override
		public void run() {
			lm.removeUpdates(locationListener);
			if (CheckInternet.haveInternet(ctx))
				gpsLocation = lm
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			else
				gpsLocation = lm
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (gpsLocation != null)
				locationResult.gotLocation(gpsLocation);
			else
				locationResult.gotLocation(null);
		}

	}

	public boolean getLocation(Context context, LocationResult result) {
		// I use LocationResult callback class to pass location value from
		// MyLocation to user code.
		Log.e("", "2..");

		ctx = context;
		locationResult = result;
		if (lm == null)
			lm = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

		// exceptions will be thrown if provider is not permitted.
		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// don't start listeners if no provider is enabled
			if (!gps_enabled) {
				// GPS being enabled gates both providers. With GPS off, the callback gets null at
				// once and true is still returned.
				locationResult.gotLocation(null);
			} else {
				if (CheckInternet.haveInternet(ctx)) {
					lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
							0, locationListener);
				} else
					lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
							locationListener);
				// A timer from an earlier call is cancelled so that only the newest one can
				// report.
				if (timer != null)
					timer.cancel();
				timer = new Timer();
				// The delay is parsed from R.string.locsearch as milliseconds. A value that is not
				// a number throws, which makes getLocation return false.
				timer.schedule(new GetLastLocation(),
						Long.parseLong(context.getString(R.string.locsearch)));
			}

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public void finish() {
		if (timer != null)
			timer.cancel();
		lm.removeUpdates(locationListener);
	}

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}
