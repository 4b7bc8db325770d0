/*
 * Runs the IMS screen under Robolectric: the first two tabs list contacts and groups from
 * ContactStore and start an activity carrying the picked number or group id, and the third tab
 * sets presence. Each status and note is sent as a PUBLISH line through the sip provider, stored
 * in the "MobileDialer" preferences and restored after the activity is recreated. The profile
 * picture test uploads through a local HTTP server on port 7210.
 */
package com.elvalio.itelmobiledialer.ims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.AppTest;
import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StatusTest extends AppTest {
	/**
	 * Reassigned by every statusPage call, so started intents are read from the activity that
	 * actually started them.
	 */
	private IMSFragmentActivity tabs;

	/**
	 * Starts a fresh activity, opens the third tab and idles so the pager has attached the
	 * fragment, then finds it under FragmentPagerAdapter's tag for position 2.
	 */
	private View statusPage() {
		tabs = start(IMSFragmentActivity.class, null);
		tabs.rightTab.performClick();
		idle(0);
		return tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
	}

	/**
	 * A selected tab uses the _selected drawable with white text; an unselected tab uses the plain
	 * drawable with black text.
	 */
	private static void assertTab(TextView tab, int background, int color) {
		assertEquals(background, shadowOf(tab.getBackground()).getCreatedFromResId());
		assertEquals(color, tab.getCurrentTextColor());
	}

	@Test
	public void tabsSelectPagesThatListTheStore() {
		ContactStore store = ContactStore.getInstance(gui);
		store.addContact("5551234");
		ActivityController<IMSFragmentActivity> controller = Robolectric.buildActivity(IMSFragmentActivity.class).setup();
		// This group is added after setup, yet the groups page below must still list it.
		store.addGroup("g1", "Friends", "5551234;5552222");
		tabs = controller.get();
		assertTab(tabs.leftTab, R.drawable.viewpager_tab_background_left_selected, Color.WHITE);
		tabs.middleTab.performClick();
		idle(0);
		assertTab(tabs.leftTab, R.drawable.viewpager_tab_background_left, Color.BLACK);
		assertTab(tabs.middleTab, R.drawable.viewpager_tab_background_middle_selected, Color.WHITE);
		assertTab(tabs.rightTab, R.drawable.viewpager_tab_background_right, Color.BLACK);

		ListView groups = tabs.secondPage.getListView();
		assertEquals("Friends", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(android.R.id.text1)).getText());
		groups.performItemClick(null, 0, 0);
		assertEquals("g1", shadowOf(tabs).getNextStartedActivity().getStringExtra("groupid"));

		store.addContact("5553333");
		// A pause/resume cycle is enough for the contacts page to pick up the second contact.
		controller.pause().resume();
		assertEquals(2, tabs.firstPage.getListView().getCount());
		// recreate replaces the activity, so tabs is fetched again, and the listener gets state 0,
		// ViewPager's idle state, as a finished swipe would give.
		controller.recreate();
		tabs = controller.get();
		tabs.leftTab.performClick();
		new ImsPageChangeListener(tabs).onPageScrollStateChanged(0);
		ListView contacts = tabs.firstPage.getListView();
		assertEquals(2, contacts.getCount());
		contacts.performItemClick(null, 1, 1);
		assertEquals("5553333", shadowOf(tabs).getNextStartedActivity().getStringExtra("number"));
		controller.pause().stop().destroy();
	}

	@Test
	public void statusAndNoteArePublished() {
		View page = statusPage();
		// Available is clicked before busy so the loop shows the choices are exclusive.
		page.findViewById(R.id.ims_status_available_chek).performClick();
		page.findViewById(R.id.ims_status_busy_chek).performClick();
		idle(0);
		int[] checks = {R.id.ims_status_available_chek, R.id.ims_status_busy_chek, R.id.ims_status_away_chek, R.id.ims_status_offline_chek};
		for (int check : checks) {
			assertEquals(check == R.id.ims_status_busy_chek, ((CheckedTextView) page.findViewById(check)).isChecked());
		}
		assertEquals(gui.getString(R.string.busy), ((TextView) page.findViewById(R.id.ims_status_current_state)).getText().toString());
		assertEquals("busy", gui.getSharedPreferences("MobileDialer", 0).getString("presence_status", ""));
		// The busy publish is at index 1 with an empty note, hence the trailing space.
		assertEquals("PUBLISH busy ", sip.sent.get(1));

		page.findViewById(R.id.ims_status_layout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText note = (EditText) shadowOf(dialog).getView();
		// 600 characters are typed but 500 are kept, so the note field is capped at 500.
		note.setText(new String(new char[600]).replace('\0', 'x'));
		assertEquals(500, note.length());
		note.setText("On the road :)");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("PUBLISH busy On the road :)", sip.sent.get(2));
		CharSequence shown = ((TextView) page.findViewById(R.id.ims_status_textview)).getText();
		assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);

		page.findViewById(R.id.ims_status_layout).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("never mind");
		// Cancelling sends nothing and leaves the stored note as it was.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(3, sip.sent.size());
		assertEquals("On the road :)", gui.getSharedPreferences("MobileDialer", 0).getString("presence_note", ""));

		// Clearing the static field makes the restored busy check come from the preference, not
		// from memory.
		ImsStatusFragment.presenceStatus = "";
		main.recreate();
		assertTrue(((CheckedTextView) statusPage().findViewById(R.id.ims_status_busy_chek)).isChecked());
	}

	@Test
	public void profilePictureIsUploadedAndKept() throws Exception {
		String url = sip.profilePictureBaseUrl;
		// An empty base URL hides the upload button; the URL is put back before the upload is
		// tried.
		sip.profilePictureBaseUrl = "";
		assertFalse(statusPage().findViewById(R.id.upload_image).isShown());
		sip.profilePictureBaseUrl = url;

		ProfilePictureServer server = new ProfilePictureServer(7210);
		try {
			View page = statusPage();
			page.findViewById(R.id.upload_image).performClick();
			// The chooser is only checked; its result is handed straight to the fragment with
			// request code 100.
			assertEquals(Intent.ACTION_CHOOSER, shadowOf(tabs).getNextStartedActivityForResult().intent.getAction());
			ImsStatusFragment fragment = (ImsStatusFragment) tabs.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":2");
			File picture = new File(gui.getCacheDir(), "me.png");
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
			fragment.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
			// Polls up to 100 times for the upload under 5550100, then settles once more so the
			// page can show the picture.
			for (int i = 0; i < 100 && !server.pictures.containsKey("5550100"); i++) {
				settle();
			}
			settle();
			assertEquals(picture.length(), server.pictures.get("5550100").length);
			assertNotEquals(R.drawable.pic_phonebook_no_image,
					shadowOf(((ImageView) page.findViewById(R.id.ownerImage)).getDrawable()).getCreatedFromResId());
			// A newly started status page also shows the uploaded picture, not the default one.
			assertNotEquals(R.drawable.pic_phonebook_no_image,
					shadowOf(((ImageView) statusPage().findViewById(R.id.ownerImage)).getDrawable()).getCreatedFromResId());

			// Missing data and a content URI that cannot be resolved each give their own toast.
			fragment.onActivityResult(100, Activity.RESULT_OK, new Intent());
			assertEquals("No image was selected", ShadowToast.getTextOfLatestToast());
			fragment.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/none/1")));
			assertEquals("Selected file path could not be resolved", ShadowToast.getTextOfLatestToast());

			statusPage();
			fragment = (ImsStatusFragment) tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
			// A cancelled result with a null intent gives the same toast as a result without data.
			fragment.onActivityResult(100, Activity.RESULT_CANCELED, null);
			assertEquals("No image was selected", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}
}
