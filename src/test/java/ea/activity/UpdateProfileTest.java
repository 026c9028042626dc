package ea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import ecs.EcsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {

	EcsServer server;

	@Before
	public void setUp() throws Exception {
		server = Device.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	UpdateProfileActivity registeredAndOpened(boolean allergy) throws Exception {
		Device.registerThroughForm("5550100", allergy);
		UpdateProfileActivity update = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
		// The fetched profile is taken as shown once docin has text, as that field is filled from
		// the server's reply.
		Device.waitFor(() -> text(update, R.id.docin).length() > 0, 10000);
		return update;
	}

	static String text(UpdateProfileActivity update, int id) {
		return ((EditText) update.findViewById(id)).getText().toString();
	}

	static void assertFilledAsRegistered(UpdateProfileActivity update) {
		assertEquals("Hanako", text(update, R.id.firstName));
		assertEquals("hanako@mail.example", text(update, R.id.email));
		assertEquals("f4@mail.example", text(update, R.id.email4));
		assertEquals("Pollen", text(update, R.id.arerugitext));
		assertTrue(((RadioButton) update.findViewById(R.id.radioButton2)).isChecked());
		assertEquals(3, ((Spinner) update.findViewById(R.id.group)).getSelectedItemPosition());
		DatePicker dob = (DatePicker) update.findViewById(R.id.dob);
		// The picker keeps the zero-based month, so the March date from fill reads back as month
		// 2.
		assertEquals("1990-2-7", dob.getYear() + "-" + dob.getMonth() + "-" + dob.getDayOfMonth());
	}

	@Test
	public void fillsTheStoredProfileAndSavesEdits() throws Exception {
		UpdateProfileActivity update = registeredAndOpened(true);
		assertFilledAsRegistered(update);
		assertTrue(((RadioButton) update.findViewById(R.id.radioButton3)).isChecked());
		((EditText) update.findViewById(R.id.address)).setText("2 Harbour Rd");
		// radioButton4 is expected to clear the allergy, which the server then stores as
		// arerugi_flg 0.
		update.findViewById(R.id.radioButton4).performClick();
		assertEquals("Successfully Updated", Device.submit(update));
		assertEquals("2 Harbour Rd", server.user("5550100").get("address"));
		assertEquals("0", server.user("5550100").get("arerugi_flg"));
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(update).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fillsAProfileRegisteredWithoutAnAllergyAnswer() throws Exception {
		// Registered without clicking radioButton3, the rest of the profile must still fill as
		// registered.
		assertFilledAsRegistered(registeredAndOpened(false));
	}

	@Test
	public void aPhoneTheServerDoesNotKnowFailsToUpdate() throws Exception {
		// Stored only on the device, so the server has no record for this phone.
		Device.register("5550199");
		UpdateProfileActivity update = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
		Device.fill(update, "5550199", true);
		assertEquals("Failed to update, please try again", Device.submit(update));
	}
}
