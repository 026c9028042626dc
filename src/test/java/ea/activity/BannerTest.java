package ea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ecs.EcsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	EcsServer server;

	@Before
	public void setUp() throws Exception {
		Device.sounds();
		Device.installAppWatcher();
		Device.register("5550100");
		server = Device.server();
	}

	@After
	public void tearDown() {
		server.stop();
		Device.releaseImageLoader();
	}

	WelcomeActivity launchedUntilTheBannerReply() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The latest dialog right after setup is taken as the one shown while the request is sent;
		// its closing marks the reply as handled.
		Dialog sending = ShadowDialog.getLatestDialog();
		Device.waitFor(() -> !sending.isShowing(), 10000);
		return welcome;
	}

	@Test
	public void aBannerShowsAndOpensItsLink() throws Exception {
		// Set before launch, so the reply to the welcome screen's request already carries this
		// link.
		server.setBanner("http://www.banner.example/offer");
		WelcomeActivity welcome = launchedUntilTheBannerReply();
		View banner = welcome.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent browser = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.banner.example/offer", browser.getDataString());
	}

	@Test
	public void noBannerStaysHidden() throws Exception {
		WelcomeActivity welcome = launchedUntilTheBannerReply();
		assertEquals(View.GONE, welcome.findViewById(R.id.banner).getVisibility());
	}
}
