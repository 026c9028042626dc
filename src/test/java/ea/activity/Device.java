package ea.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.nostra13.universalimageloader.core.ImageLoader;

import ecs.EcsServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** What the tests share: the device's state, the ECS stand-in and the wait on the main looper. */
class Device {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static LocationManager locations() {
		return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
	}

	/** No active network from now on. */
	static void offline() {
		// A null active network makes the app's internet check answer false.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Every sound is known to the media player, as zero-length media but the raw ids given, which
	 * last a second; gives the sounds as they play.
	 */
	static List<DataSource> sounds(int... lasting) {
		// Synchronised, as sounds can be prepared from threads other than the test's.
		List<DataSource> played = Collections.synchronizedList(new ArrayList<DataSource>());
		List<DataSource> slow = new ArrayList<>();
		for (int id : lasting)
			slow.add(sound(id));
		// Replaces any earlier provider, so only the ids of the latest call last a second.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			// Duration in ms: 1000 for the listed ids, otherwise 0, so most sounds end as soon as
			// they start.
			return new ShadowMediaPlayer.MediaInfo(slow.contains(ds) ? 1000 : 0, 0);
		});
		return played;
	}

	static DataSource sound(int id) {
		// The same android.resource URI form as the played sources, so list entries compare equal.
		return DataSource.toDataSource("android.resource://ea.activity/" + id);
	}

	/** A user registered through the form, with the server and on this device. */
	static void registerThroughForm(String phone, boolean allergy) throws InterruptedException {
		FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
		fill(form, phone, allergy);
		submit(form);
	}

	static void installAppWatcher() {
		PackageInfo info = new PackageInfo();
		// The package the launch checks for; without it the AppWatcher apk is offered to the
		// installer.
		info.packageName = "appwatcher.activity";
		shadowOf(context().getPackageManager()).installPackage(info);
	}

	static void register(String phone) {
		// These are the keys the form writes on success; commit applies them before the next
		// launch reads them.
		PreferenceManager.getDefaultSharedPreferences(context()).edit()
				.putString("phone", phone).putInt("isRegistered", 1).commit();
	}

	/** The ECS stand-in on the port of the app's url. */
	static EcsServer server() throws Exception {
		// Port from R.string.url, so the app's requests reach this server.
		return new EcsServer(Uri.parse(context().getString(R.string.url)).getPort());
	}

	static void releaseImageLoader() {
		// Only destroyed if it was initialised, so tests that never loaded an image skip it.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	/** Fills the registration form's fields as a woman born 1990-03-07 with blood group O+. */
	static void fill(Activity form, String phone, boolean allergy) {
		String[][] fields = { { "firstName", "Hanako" }, { "lastName", "Yamada" }, { "address", "1 Main St" },
				{ "addr1", "Apt 2" }, { "phoneFamily", phone }, { "tel", "5550111" }, { "age", "34" },
				{ "email", "hanako@mail.example" }, { "email1", "f1@mail.example" }, { "email2", "f2@mail.example" },
				{ "email3", "f3@mail.example" }, { "email4", "f4@mail.example" }, { "medicine", "Aspirin" },
				{ "history", "Asthma" }, { "docin", "Dr. Sato" }, { "arerugitext", "Pollen" } };
		for (String[] field : fields)
			((EditText) form.findViewById(form.getResources().getIdentifier(field[0], "id", "ea.activity")))
					.setText(field[1]);
		// radioButton2 gives gender F, Spinner position 3 is O+, and DatePicker months count from
		// 0, so 2 is March.
		form.findViewById(R.id.radioButton2).performClick();
		// When allergy is false, neither allergy button is clicked.
		if (allergy)
			form.findViewById(R.id.radioButton3).performClick();
		((Spinner) form.findViewById(R.id.group)).setSelection(3);
		((DatePicker) form.findViewById(R.id.dob)).updateDate(1990, 2, 7);
	}

	/** Submits the form and waits for the toast that answers it. */
	static String submit(Activity form) throws InterruptedException {
		// Reset first, so a toast from an earlier step cannot satisfy the wait.
		ShadowToast.reset();
		form.findViewById(R.id.button1).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until done holds, for at most ms milliseconds; says whether it did. */
	static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		// The condition is tested before the deadline, so even ms 0 idles the looper and checks
		// once.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			// Results posted to the main thread run only when the looper is idled here.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			// Gives server replies and timers on other threads time to post between idles.
			Thread.sleep(20);
		}
	}
}
