package ea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import ecs.EcsServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	EcsServer server;
	FormActivity form;

	@Before
	public void setUp() throws Exception {
		server = Device.server();
		form = Robolectric.buildActivity(FormActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void registersEveryFieldAndTellsAppWatcher() throws Exception {
		Device.fill(form, "5550100", true);
		assertEquals("Successfully Registered", Device.submit(form));
		// The record shows the mapping: DatePicker's zero-based month 2 is sent as 03,
		// radioButton2 as gender F, spinner position 3 as O+, radioButton3 as arerugi_flg 1.
		assertEquals("{first_name=Hanako, last_name=Yamada, address=1 Main St, address1=Apt 2, "
				+ "phone_number=5550100, tel_number=5550111, birth_date=1990-03-07, blood_group=O+, age=34, "
				+ "gender=F, e_mail_id=hanako@mail.example, family_e_mail_id1=f1@mail.example, "
				+ "family_e_mail_id2=f2@mail.example, family_e_mail_id3=f3@mail.example, "
				+ "family_e_mail_id4=f4@mail.example, current_medicine=Aspirin, medicine_history=Asthma, "
				+ "incharge_doctor=Dr. Sato, arerugi_flg=1, arerugi_txt=Pollen}", server.user("5550100").toString());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(form);
		assertEquals("5550100", sp.getString("phone", null));
		assertEquals(1, sp.getInt("isRegistered", 0));
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		List<Intent> broadcasts = shadowOf(form.getApplication()).getBroadcastIntents();
		// The last broadcast is the one meant for AppWatcher, addressed to its package with the
		// phone as an extra.
		Intent told = broadcasts.get(broadcasts.size() - 1);
		assertEquals("appwatcher.activity.data", told.getAction());
		assertEquals("appwatcher.activity", told.getPackage());
		assertEquals("5550100", told.getStringExtra("phone"));
	}

	@Test
	public void aMissingRequiredFieldIsRefusedBeforeSending() throws Exception {
		Device.fill(form, "5550100", true);
		((EditText) form.findViewById(R.id.email)).setText("");
		assertEquals("Please enter the basic fields and try again", Device.submit(form));
		assertNull(server.user("5550100"));
	}

	@Test
	public void aPhoneRegisteredAlreadyFails() throws Exception {
		Device.fill(form, "5550100", true);
		// The first submit registers the phone, so the same phone from a second form is refused.
		Device.submit(form);
		FormActivity again = Robolectric.buildActivity(FormActivity.class).setup().get();
		Device.fill(again, "5550100", false);
		assertEquals("Failed to register, please try again", Device.submit(again));
	}

	@Test
	public void offlineShowsTheErrorDialog() {
		Device.offline();
		Device.fill(form, "5550100", true);
		// Clicked directly rather than through submit, as offline the answer is a dialog, not a
		// toast.
		form.findViewById(R.id.button1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unable to connect to the server. Please check your internet settings and try again later.",
				shadowOf(dialog).getMessage().toString());
		assertNull(server.user("5550100"));
	}

	@Test
	public void connectivityLostBeforeTheSendShowsTheDialog() throws Exception {
		List<Runnable> sends = new ArrayList<>();
		// The send task is captured instead of run, so the network can be dropped between the
		// click's check and the send.
		ShadowPausedAsyncTask.overrideExecutor(sends::add);
		Device.fill(form, "5550100", true);
		form.findViewById(R.id.button1).performClick();
		Device.offline();
		// The captured task runs on its own thread and is joined before the looper is idled for
		// its toast.
		Thread send = new Thread(sends.get(0));
		send.start();
		send.join();
		Device.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
		assertEquals("Error connecting the server. Please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals("Unable to connect to the server. Please check your internet settings and try again later.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void noServerSaysErrorConnecting() throws Exception {
		// With no server listening the connection fails, which is answered by the connection error
		// toast.
		server.stop();
		Device.fill(form, "5550100", true);
		assertEquals("Error connecting the server. Please try again.", Device.submit(form));
	}
}
