/*
 * With a registered user and AppWatcher installed, checks the welcome screen's links. The homepage
 * link opens the browser when online and shows the internet error dialog when offline. The update
 * image opens the profile screen. The vendor page's web view loads the vendor site and finishes on
 * back.
 */
package ea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

	@Before
	public void setUp() {
		Device.sounds();
		Device.installAppWatcher();
		Device.register("5550100");
	}

	@After
	public void tearDown() {
		Device.releaseImageLoader();
	}

	@Test
	public void homepageLinkOpensTheBrowser() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.url_link).performClick();
		Intent browser = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.homepage.example", browser.getDataString());
	}

	@Test
	public void updateImageOpensTheProfile() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.update_image).performClick();
		assertEquals(UpdateProfileActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homepageLinkOfflineShowsTheInternetError() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Going offline only after setup, so the launch itself runs online and just the click
		// meets no network.
		Device.offline();
		welcome.findViewById(R.id.url_link).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Error!", shadowOf(dialog).getMessage().toString());
		// The error dialog comes in place of the browser, not with it.
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void vendorPageLoadsTheVendorSite() {
		UrlLinkAcivity page = Robolectric.buildActivity(UrlLinkAcivity.class).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView1);
		// getLastLoadedUrl gives the URL of the last loadUrl call on the shadowed web view.
		assertEquals("http://www.vendor.example", shadowOf(web).getLastLoadedUrl());
		page.onBackPressed();
		assertEquals(true, page.isFinishing());
	}
}
