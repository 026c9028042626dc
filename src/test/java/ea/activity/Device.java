package ea.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import ecs.EcsServer;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the tests share: the device's state, the ECS stand-in and the wait on the main looper. */
class Device {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Every sound is known to the media player, as zero-length media. */
	static void sounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(0, 0));
	}

	static void installAppWatcher() {
		PackageInfo info = new PackageInfo();
		info.packageName = "appwatcher.activity";
		shadowOf(context().getPackageManager()).installPackage(info);
	}

	static void register(String phone) {
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("phone", phone).putInt("isRegistered", 1).commit();
	}

	/** The ECS stand-in on the port of the app's url. */
	static EcsServer server() throws Exception {
		return new EcsServer(Uri.parse(context().getString(R.string.url)).getPort());
	}

	static void releaseImageLoader() {
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper until done holds, for at most ms milliseconds; says whether it did. */
	static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
	}
}
