/*
 * Checks where the welcome screen sends a user at launch, going by the shared preferences and the
 * installed packages. An unregistered user is passed to the agreement, and a registered one stays
 * and starts a network location search. Without the AppWatcher package, its APK is written to the
 * app's files and offered to the installer before the agreement follows.
 */
package ea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		// Every sound gets zero-length media info, so prompts played at launch end at once.
		Device.sounds();
	}

	@After
	public void tearDown() {
		Device.releaseImageLoader();
	}

	@Test
	public void unregisteredUserGetsTheAgreement() {
		// AppWatcher is installed here so the launch does not offer its APK and goes by
		// registration.
		Device.installAppWatcher();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(AggrActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void registeredUserGetsTheMainScreenAndTheLocationSearch() {
		Device.installAppWatcher();
		Device.register("5550100");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertFalse(welcome.isFinishing());
		assertNull(shadowOf(welcome).getNextStartedActivity());
		// startSearching is read straight off the activity, as the test shares its package.
		assertTrue(welcome.startSearching);
		LocationManager lm = (LocationManager) welcome.getSystemService(Context.LOCATION_SERVICE);
		assertFalse(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
	}

	@Test
	public void withoutAppWatcherItsApkIsOfferedToTheInstaller() {
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity welcome = controller.get();
		// A non-empty AppWatcher.apk in the files dir shows the copy ran before the install was
		// asked for.
		assertTrue(new File(welcome.getFilesDir(), "AppWatcher.apk").length() > 0);
		ShadowActivity.IntentForResult install = shadowOf(welcome).getNextStartedActivityForResult();
		assertEquals(101, install.requestCode);
		assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
		assertEquals("application/vnd.android.package-archive", install.intent.getType());
		// Result code 0 with no data is delivered back for request 101, after which the agreement
		// is expected to start.
		shadowOf(welcome).receiveResult(install.intent, 0, null);
		assertEquals(AggrActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
