/*
 * Covers the screens reached from the main screen's more page. It checks the menu grid's targets,
 * inviting contacts by SMS and e-mail from the test phone book, the sign-up flow with its PIN
 * countdown, and the rate and about pages. Each test starts signed up, except where it clears the
 * stored preferences.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elvalio.itelmobiledialer.AppTest;
import com.elvalio.itelmobiledialer.ContactsProvider;
import com.elvalio.itelmobiledialer.ims.IMSFragmentActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MorePagesTest extends AppTest {
	@Test
	public void morePageOpensEachScreen() {
		gui.openMorePage(null);
		MorePageActivity more = next(gui, MorePageActivity.class);
		GridView grid = (GridView) ((android.view.ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		// The grid positions must match this order; each icon click is checked against the next
		// activity the more page started.
		List<Class<?>> screens = Arrays.asList(IMSFragmentActivity.class, InviteFriendsActivity.class, MobileTopUpActivity.class,
				TopUpLogReportActivity.class, RateActivity.class, AboutActivity.class, SignupActivity.class);
		assertEquals(screens.size(), grid.getAdapter().getCount());
		for (int i = 0; i < screens.size(); i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.menu_icon).performClick();
			assertEquals(screens.get(i).getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void inviteFriendsBySmsAndEmail() throws Exception {
		// The phone book holds two contacts. The filter text "an" matches only Ann, through the
		// provider's case-insensitive substring test.
		ContactsProvider.install();
		ContactsProvider.people.put("1", new String[] {"Ann", "111"});
		ContactsProvider.people.put("2", new String[] {"Bob", "222"});
		InviteFriendsActivity invite = start(InviteFriendsActivity.class, null);
		settle();
		ListView list = (ListView) invite.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		((EditText) invite.findViewById(R.id.searchText)).setText("an");
		settle();
		assertEquals(1, list.getAdapter().getCount());

		// Inviting with nothing checked shows a warning dialog. After the first row is checked,
		// the dialog's positive button sends the invite text by SMS to 111. E-mail also goes to
		// 111, because the test provider returns the same entry values for any data query.
		invite.findViewById(R.id.invite_by_sms).performClick();
		assertEquals(gui.getString(R.string.no_contact_checked), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		list.getAdapter().getView(0, null, list).performClick();
		invite.findViewById(R.id.invite_by_sms).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals("smsto:111", sms.getDataString());
		assertEquals(gui.getString(R.string.invite_text), sms.getStringExtra("sms_body"));
		invite.findViewById(R.id.invite_by_email).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("mailto:111", shadowOf(invite).getNextStartedActivity().getDataString());
	}

	@Test
	public void signupVerifiesThePinAndRegisters() {
		SharedPreferences preferences = gui.getSharedPreferences("MobileDialer", 0);
		// Clearing the preferences and cycling the main screen leaves it unregistered, and it
		// starts the sign-up screen that next reads.
		preferences.edit().clear().commit();
		main.pause().resume();
		assertFalse(SIPProvider.registered);
		SignupActivity signup = next(gui, SignupActivity.class);
		((EditText) signup.findViewById(R.id.number)).setText("555-9876");
		signup.findViewById(R.id.submit).performClick();
		idle(0);
		assertEquals(gui.getString(R.string.waiting_for_sms), text(signup, R.id.info));
		// A second later, sign-up has finished, stored the username and sent VERIFY with the
		// stored password.
		idle(1);
		assertTrue(signup.isFinishing());
		assertEquals("5559876", preferences.getString("username", ""));
		assertTrue(sip.sent.contains("VERIFY 5559876 " + preferences.getString("password", "")));
		main.pause().resume();
		assertEquals(gui.getString(R.string.registered), text(gui, R.id.info));
	}

	@Test
	public void wrongPinEndsTheCountdownAndOtherSendersAreIgnored() {
		SignupActivity signup = start(SignupActivity.class, null);
		// The number to verify is set by hand and submit is disabled, so only the countdown's end
		// can enable it again.
		signup.preferences.edit().putString("TEMP_NUMBER", "5559876").commit();
		signup.findViewById(R.id.submit).setEnabled(false);
		// An SMS from an unknown sender leaves nothing sent. After one from the sign-up sender
		// with a wrong PIN and ten idled seconds, an invalid-password toast and a re-enabled
		// submit button are expected.
		sip.receiveSms("5550000", "1234");
		idle(2);
		assertEquals(0, sip.sent.size());
		sip.receiveSms(gui.getString(R.string.signup_sms_token), "0000");
		idle(10);
		assertEquals(gui.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
		assertTrue(signup.findViewById(R.id.submit).isEnabled());
		assertFalse(signup.isFinishing());
	}

	@Test
	public void rateAndAboutShowRegistrationAndText() {
		RateActivity rate = start(RateActivity.class, null);
		AboutActivity about = start(AboutActivity.class, null);
		idle(0);
		assertEquals(gui.getString(R.string.rate) + gui.getString(R.string.call_rate), text(rate, R.id.info));
		// The about text is the app name followed by 1.0, and the registration badge uses the
		// active drawable.
		assertEquals(gui.getString(R.string.app_name) + " 1.0", text(about, R.id.info));
		assertEquals(R.drawable.active, shadowOf(about.findViewById(R.id.registration_status).getBackground()).getCreatedFromResId());
	}
}
