/*
 * Drives MyLocation against the shadowed location manager. Every location it reports through the
 * callback goes into the reported list, so a test can check both what came and how many times.
 */
package ea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	final List<Location> reported = new ArrayList<Location>();
	final MyLocation.LocationResult result = new MyLocation.LocationResult() {
		@Override
		public void gotLocation(Location location) {
			reported.add(location);
		}
	};

	@Test
	public void withoutAFixTheLastKnownLocationIsReportedAfterTheSearchTime() throws Exception {
		Location last = new Location(LocationManager.NETWORK_PROVIDER);
		last.setLatitude(35.5);
		// No fix is simulated, so the reported location is expected to be this last known one,
		// given no sooner than the search time in R.string.locsearch.
		shadowOf(Device.locations()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, last);
		long start = System.currentTimeMillis();
		assertTrue(new MyLocation().getLocation(Device.context(), result));
		assertTrue(Device.waitFor(() -> !reported.isEmpty(), 15000));
		// The elapsed time is measured from before getLocation, and the search time string is read
		// as milliseconds.
		assertTrue(System.currentTimeMillis() - start >= Long.parseLong(Device.context().getString(R.string.locsearch)));
		assertEquals(35.5, reported.get(0).getLatitude(), 0);
	}

	@Test
	public void withGpsOffNullIsReported() {
		shadowOf(Device.locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		assertTrue(new MyLocation().getLocation(Device.context(), result));
		// With GPS disabled, the null report is expected at once during getLocation, without the
		// looper being run.
		assertEquals(1, reported.size());
		assertNull(reported.get(0));
	}
}
