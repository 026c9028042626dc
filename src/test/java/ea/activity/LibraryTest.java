/*
 * Exercises the small helpers on their own: a Base64 round trip through Snippet.decode with
 * non-ASCII text and with null, the MLog file on external storage, the disc caching of the three
 * image option sets, and CheckInternet against the shadowed active network.
 */
package ea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void snippetDecodesBase64AndGivesEmptyForNull() {
		// The non-ASCII letters check that encode and decode agree on UTF-8.
		assertEquals("Ünïcode 5550100", Snippet.decode(Base64.encode("Ünïcode 5550100")));
		assertEquals("", Snippet.decode(null));
	}

	@Test
	public void mlogAppendsUntilCleared() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory(), "parkingapplog.txt");
		MLog.clear();
		MLog.e("tag", "first");
		MLog.e("tag", "second");
		// Each entry is the tag, a space, a colon, a space, the message and a newline, appended
		// after the earlier ones.
		assertEquals("tag : first\ntag : second\n", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
		MLog.clear();
		assertEquals(0, log.length());
	}

	@Test
	public void imageOptionsCacheOnDiscOnlyForThumbnailsAndRoundedImages() {
		assertFalse(UniversalImageLoaderHelper.setImageOptions().isCacheOnDisk());
		assertTrue(UniversalImageLoaderHelper.setVideoThumbOptions().isCacheOnDisk());
		assertTrue(UniversalImageLoaderHelper.setImageOptionsForRoundedCorner().isCacheOnDisk());
	}

	@Test
	public void haveInternetFollowsTheActiveNetwork() {
		Context context = Device.context();
		assertTrue(CheckInternet.haveInternet(context));
		Device.offline();
		assertFalse(CheckInternet.haveInternet(context));
	}
}
