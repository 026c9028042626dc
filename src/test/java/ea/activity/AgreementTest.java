/*
 * Checks the agreement screen through its views: the shown text, the accept button that starts the
 * form, and the decline button that closes the screen without starting anything.
 */
package ea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

	@Test
	public void showsTheAgreementAndAcceptOpensTheForm() {
		AggrActivity aggr = Robolectric.buildActivity(AggrActivity.class).setup().get();
		String text = ((TextView) aggr.findViewById(R.id.txtAgr)).getText().toString();
		assertTrue(text.startsWith("User Agreement"));
		aggr.findViewById(R.id.btnAccept).performClick();
		assertEquals(FormActivity.class.getName(),
				shadowOf(aggr).getNextStartedActivity().getComponent().getClassName());
		// Accepting both starts the form and finishes the agreement screen itself.
		assertTrue(aggr.isFinishing());
	}

	@Test
	public void declineCloses() {
		AggrActivity aggr = Robolectric.buildActivity(AggrActivity.class).setup().get();
		aggr.findViewById(R.id.btnDecline).performClick();
		assertTrue(aggr.isFinishing());
		// Declining finishes with no next activity at all.
		assertEquals(null, shadowOf(aggr).getNextStartedActivity());
	}
}
