package ea.activity;

import static ea.activity.Device.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;

import ecs.EcsServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Legacy looper mode: zero-length sounds end at once, so playAudio's waits on isPlaying return. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.LEGACY)
public class PanicTest {

	EcsServer server;
	List<DataSource> played;
	ActivityController<WelcomeActivity> launch;

	@Before
	public void setUp() throws Exception {
		played = Device.sounds();
		Device.installAppWatcher();
		server = Device.server();
		Device.registerThroughForm("5550100", true);
	}

	@After
	public void tearDown() {
		// Destroyed, so that no location timer of this case posts into the next one
		if (launch != null)
			launch.destroy();
		server.stop();
		Device.releaseImageLoader();
	}

	static void touch(WelcomeActivity welcome, int action) {
		// The event carries only an action, at the origin and time zero; down starts a hold and up
		// ends it.
		welcome.findViewById(R.id.imageButton1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static Location fix() {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(35.5);
		fix.setLongitude(139.25);
		return fix;
	}

	WelcomeActivity launched() {
		launch = Robolectric.buildActivity(WelcomeActivity.class).setup();
		played.clear();
		return launch.get();
	}

	@Test
	public void holdingSendsTheLocation() throws Exception {
		WelcomeActivity welcome = launched();
		shadowOf(Device.locations()).simulateLocation(fix());
		touch(welcome, MotionEvent.ACTION_DOWN);
		assertTrue(Device.waitFor(welcome::isFinishing, 15000));
		assertEquals(Arrays.asList(sound(R.raw.ecs1), sound(R.raw.ecs3)), played);
		assertEquals("[{phone_number=5550100, latitude=35.5, longitude=139.25}]", server.alerts().toString());
		// The vibrator is expected to have run a pattern of no delay, then half a second on.
		assertTrue(Arrays.equals(new long[] { 0, 500 }, shadowOf(welcome.vibe).getPattern()));
	}

	@Test
	public void withoutALocationTheAddressSaysError() throws Exception {
		shadowOf(Device.locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		WelcomeActivity welcome = launched();
		touch(welcome, MotionEvent.ACTION_DOWN);
		assertTrue(Device.waitFor(welcome::isFinishing, 15000));
		// With GPS off the location comes as null, so ecs35 follows ecs1 and the address is sent
		// as Error.
		assertEquals(Arrays.asList(sound(R.raw.ecs1), sound(R.raw.ecs35)), played);
		assertEquals("[{phone_number=5550100, address=Error}]", server.alerts().toString());
	}

	@Test
	public void aPendingLocationIsSentWhenItArrives() throws Exception {
		WelcomeActivity welcome = launched();
		touch(welcome, MotionEvent.ACTION_DOWN);
		// Without a fix, ecs2 plays while waiting and nothing reaches the server until the fix
		// below arrives.
		assertTrue(Device.waitFor(() -> played.contains(sound(R.raw.ecs2)), 15000));
		assertTrue(server.alerts().isEmpty());
		shadowOf(Device.locations()).simulateLocation(fix());
		assertTrue(Device.waitFor(welcome::isFinishing, 15000));
		assertEquals(Arrays.asList(sound(R.raw.ecs1), sound(R.raw.ecs2), sound(R.raw.ecs3)), played);
		assertEquals(1, server.alerts().size());
	}

	@Test
	public void aRefusedAlertIsSentAgainOnTheNextHold() throws Exception {
		// Stored as registered on the device only, not with the server, so the first alert is
		// refused with ecs4.
		Device.register("5550199");
		shadowOf(Device.locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		WelcomeActivity welcome = launched();
		touch(welcome, MotionEvent.ACTION_DOWN);
		assertTrue(Device.waitFor(() -> played.contains(sound(R.raw.ecs4)), 15000));
		assertEquals("Error connecting the server. Please try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(welcome.isFinishing());
		Device.registerThroughForm("5550199", false);
		// Releasing and pressing again starts a fresh hold, which resends; the server's record
		// then holds both alerts.
		touch(welcome, MotionEvent.ACTION_UP);
		touch(welcome, MotionEvent.ACTION_DOWN);
		assertTrue(Device.waitFor(welcome::isFinishing, 15000));
		assertEquals(2, server.alerts().size());
	}

	@Test
	public void aPromptAskedForWhileAnotherPlaysStartsWhenItEnds() throws Exception {
		// ecs2 is given a one-second length, so it is still playing when ecs3 is asked for.
		played = Device.sounds(R.raw.ecs2);
		WelcomeActivity welcome = launched();
		welcome.playAudio(R.raw.ecs2);
		// Asked for on another thread, as a UI thread that waited for ecs2 to end could not be let go
		Thread asking = new Thread(() -> welcome.playAudio(R.raw.ecs3));
		asking.setDaemon(true);
		asking.start();
		// The asking thread must return within five seconds, so playAudio does not block; ecs3
		// starts only once the looper runs past ecs2's second.
		asking.join(5000);
		assertFalse(asking.isAlive());
		assertEquals(Arrays.asList(sound(R.raw.ecs2)), played);
		shadowOf(Looper.getMainLooper()).idle(1, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(sound(R.raw.ecs2), sound(R.raw.ecs3)), played);
	}

	@Test
	public void aStepPostedAsTheButtonIsReleasedIsDropped() throws Exception {
		WelcomeActivity welcome = launched();
		touch(welcome, MotionEvent.ACTION_DOWN);
		// Held for a second and a half before release; idling afterwards must leave count at 0.
		Thread.sleep(1500);
		touch(welcome, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, welcome.count);
	}

	@Test
	public void releasingAfterTheFirstPromptCancels() throws Exception {
		WelcomeActivity welcome = launched();
		touch(welcome, MotionEvent.ACTION_DOWN);
		assertTrue(Device.waitFor(() -> played.contains(sound(R.raw.ecs1)), 15000));
		touch(welcome, MotionEvent.ACTION_UP);
		assertTrue(welcome.isFinishing());
		assertEquals(Arrays.asList(sound(R.raw.ecs1), sound(R.raw.ecs15)), played);
		// Runs the looper four seconds more, so a delayed send would have reached the server.
		Device.waitFor(() -> false, 4000);
		assertTrue(server.alerts().isEmpty());
	}

	@Test
	public void offlineTheTouchPlaysTheNetworkPrompt() {
		Device.offline();
		WelcomeActivity welcome = launched();
		touch(welcome, MotionEvent.ACTION_DOWN);
		// Offline, only ecs9 plays, and the network dialog comes up in place of the hold.
		assertEquals(Arrays.asList(sound(R.raw.ecs9)), played);
		assertEquals("Unable to connect to the server. Please check your internet settings and try again later.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
