/*
 * Tests the message screen and the people list over the app's contact store: one-to-one and group
 * sending, unread counts, presence rows, emoticons, message options and group management. Helpers
 * open a chat, send by typing and clicking send, and render each adapter row fresh to read its
 * text pair, such as "hello/Sent". settle follows each step whose results arrive from loaders.
 */
package com.elvalio.itelmobiledialer.ims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.AppTest;
import com.elvalio.itelmobiledialer.ContactsProvider;
import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.itelmobiledialer.dialogues.ConfirmDialogue;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends AppTest {
	private SendMessageActivity chat;

	private ContactStore store() {
		return ContactStore.getInstance(gui);
	}

	private void openChat(Intent intent) throws Exception {
		chat = start(SendMessageActivity.class, intent);
		settle();
	}

	private void send(String text) throws Exception {
		chat.messageInput.setText(text);
		chat.findViewById(R.id.button_send).performClick();
		settle();
	}

	/**
	 * Renders a row with no view to reuse, so each call builds it from the adapter's current data.
	 */
	private View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Gives each message row as its text, a slash and its second line: the status for sent
	 * messages, and empty for received ones.
	 */
	private String rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < chat.messageAdapter.getCount(); i++) {
			View row = row(chat.messageList, i);
			rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "/"
					+ ((TextView) row.findViewById(android.R.id.text2)).getText());
		}
		return rows.toString();
	}

	@Test
	public void oneToOneChatSends() throws Exception {
		// The dashes in 555-1234 are dropped in the MESSAGE commands, and the IME send action
		// sends like the button and clears the input.
		openChat(new Intent().putExtra("number", "555-1234"));
		send("hello");
		chat.messageInput.setText("again");
		chat.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
		assertEquals("[hello/Sent, again/Sent]", rows());
		assertEquals("", chat.messageInput.getText().toString());
		// Empty text sends nothing, and while unregistered a message is refused with a toast and
		// not sent.
		send("");
		SIPProvider.registered = false;
		send("lost");
		SIPProvider.registered = true;
		assertEquals(gui.getString(R.string.dialer_not_registered), ShadowToast.getTextOfLatestToast());
		assertEquals("[MESSAGE 5551234 hello, MESSAGE 5551234 again]", sip.sent.toString());
	}

	@Test
	public void receivedMessageIsUnreadUntilItsChatOpens() throws Exception {
		// A message from a number with an empty group id is counted as unread. The people list
		// shows the count 1, and opening that chat shows both messages and resets the count to 0.
		sip.receiveMessage("5551234", "", "hi");
		idle(0);
		assertEquals(1, store().getUnreadMessageCount("5551234"));
		IMSPeopleSelectionActivity people = start(IMSPeopleSelectionActivity.class, null);
		assertEquals("1", ((TextView) row((ListView) people.findViewById(android.R.id.list), 0)
				.findViewById(R.id.notification)).getText().toString());
		openChat(new Intent().putExtra("number", "5551234"));
		sip.receiveMessage("5551234", "", "there");
		settle();
		assertEquals("[hi/, there/]", rows());
		assertEquals(0, store().getUnreadMessageCount("5551234"));
	}

	@Test
	public void chatKeepsItsAddressWhenAChatOpenedOverItCloses() throws Exception {
		// Runs twice, once under a one-to-one chat and once under a group chat. A second chat
		// opens over the first and is destroyed; the resumed first chat must still send to its own
		// number or group.
		store().addGroup("g1", "Friends", "5552222");
		Intent[] under = {new Intent().putExtra("number", "5551234"),
				new Intent().putExtra("groupid", "g1").putExtra("selectednumbers", new String[] {"5552222"})};
		for (Intent intent : under) {
			ActivityController<SendMessageActivity> first = Robolectric.buildActivity(SendMessageActivity.class, intent).setup();
			first.pause();
			ActivityController<SendMessageActivity> second = Robolectric.buildActivity(SendMessageActivity.class,
					new Intent().putExtra("number", "5559876")).setup();
			first.stop();
			second.pause();
			first.restart().resume();
			second.stop().destroy();
			chat = first.get();
			send("back");
			assertEquals("[back/Sent]", rows());
			first.pause().stop().destroy();
		}
		// The group message goes out by group id, not by member numbers.
		assertEquals("[MESSAGE 5551234 back, GROUPMESSAGE g1 back]", sip.sent.toString());
	}

	@Test
	public void peopleListShowsPresenceAndNotes() {
		// Presence values 1 to 4 map to the online, busy, away and offline icons, and each note
		// such as "1 :)" yields one ImageSpan.
		String[] numbers = {"1", "2", "3", "4"};
		for (String number : numbers) {
			store().setPresence(number, Integer.parseInt(number), number + " :)");
		}
		IMSPeopleSelectionActivity people = start(IMSPeopleSelectionActivity.class, null);
		ListView list = (ListView) people.findViewById(android.R.id.list);
		int[] icons = {android.R.drawable.presence_online, android.R.drawable.presence_busy,
				android.R.drawable.presence_away, android.R.drawable.presence_offline};
		for (int i = 0; i < numbers.length; i++) {
			View row = row(list, i);
			assertEquals(icons[i], shadowOf(row.findViewById(R.id.state).getBackground()).getCreatedFromResId());
			CharSequence note = ((TextView) row.findViewById(R.id.status)).getText();
			assertEquals(1, ((Spanned) note).getSpans(0, note.length(), ImageSpan.class).length);
		}
		// A row is clicked and its view is then rebound to row 1. This checks that the selection
		// stays with number 1 rather than travelling with the reused view, so done returns only 1.
		View reused = row(list, 0);
		reused.performClick();
		list.getAdapter().getView(1, reused, list);
		people.findViewById(R.id.done).performClick();
		assertEquals(Arrays.asList("1"), shadowOf(people).getResultIntent().getStringArrayListExtra("selectednumbers"));
		assertEquals(1, store().getOnlineStatus("1"));
		assertEquals(0, store().getOnlineStatus("2"));
	}

	@Test
	public void emoticonPadAddsCodes() throws Exception {
		openChat(new Intent().putExtra("number", "5551234"));
		chat.findViewById(R.id.button_emoticon).performClick();
		assertTrue(chat.emoPad.isShown());
		// Position 2 of the pad is the wink, matching the order of Emoticons.items.
		row(chat.emoPad, 2).performClick();
		assertEquals(";)", chat.messageInput.getText().toString());
	}

	@Test
	public void messageOptionsCopyDeleteForward() throws Exception {
		openChat(new Intent().putExtra("number", "5551234"));
		send("hello");
		// A long click opens the options popup; copy puts the text on the clipboard, and delete
		// empties the list.
		row(chat.messageList, 0).performLongClick();
		assertTrue(chat.optionsPopup.isShowing());
		chat.optionsPopup.copyButton.performClick();
		assertEquals("hello", ((ClipboardManager) gui.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());
		row(chat.messageList, 0).performLongClick();
		chat.optionsPopup.deleteButton.performClick();
		settle();
		assertEquals("[]", rows());

		send("pass on");
		row(chat.messageList, 0).performLongClick();
		chat.optionsPopup.forwardButton.performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A contact with one number forwards at once with its non-digits removed, so "+1 555-0199"
		// becomes 15550199. A contact with two numbers goes through a confirm list titled with the
		// name, and one with no number gives a toast.
		ContactsProvider.install();
		ContactsProvider.people.put("7", new String[] {"Ann", "+1 555-0199"});
		ContactsProvider.people.put("8", new String[] {"Bob", "111", "222"});
		ContactsProvider.people.put("9", new String[] {"Cy"});
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		Intent forward = shadowOf(chat).getNextStartedActivity();
		assertEquals("15550199", forward.getStringExtra("number"));
		assertEquals("pass on", forward.getStringExtra("compose"));

		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/8")));
		ConfirmDialogue confirm = start(ConfirmDialogue.class, shadowOf(chat).getNextStartedActivity());
		assertEquals("Bob", confirm.getTitle());
		ListView numbers = (ListView) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
		// Position 1 picks the second number, 222, and its result is fed back as if it came from
		// the pick.
		numbers.performItemClick(null, 1, 1);
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
		assertEquals("222", shadowOf(chat).getNextStartedActivity().getStringExtra("number"));

		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/9")));
		assertEquals(gui.getString(R.string.no_number_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void groupChatLifecycle() throws Exception {
		// The stored contact 5552222 is expected at row 0 of the selection list. Choosing it from
		// the one-to-one chat with 5551234 finishes that chat and opens a group chat.
		store().addContact("5552222");
		openChat(new Intent().putExtra("number", "5551234"));
		chat.findViewById(R.id.textViewAddPeople).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		IMSPeopleSelectionActivity people = start(IMSPeopleSelectionActivity.class, pick);
		row((ListView) people.findViewById(android.R.id.list), 0).performClick();
		((EditText) people.findViewById(R.id.name)).setText("Friends");
		people.findViewById(R.id.done).performClick();
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(people).getResultIntent());
		assertTrue(chat.isFinishing());

		// The new group chat waits with its input disabled until the group exists a second later.
		// CREATEGROUP lists the picked member before the chat's own number.
		SendMessageActivity group = next(chat, SendMessageActivity.class);
		assertEquals("Please wait...", group.messageInput.getHint().toString());
		assertFalse(group.messageInput.isEnabled());
		idle(1);
		chat = group;
		send("hi all");
		// The group id is read from the static field that the activity sets.
		String groupId = SendMessageActivity.groupId;
		assertEquals(Arrays.asList("CREATEGROUP 5552222;5551234 Friends", "GROUPMESSAGE " + groupId + " hi all"), sip.sent);
		assertEquals("[hi all/Sent]", rows());

		group.findViewById(R.id.textViewChangeGroupName).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Team");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("Team", store().getGroupName(groupId));
		assertEquals("Team", text(group, R.id.name));
		// Request code 1001 adds members and 1002 removes them, as the participant count moving
		// from 2 to 3 and back to 2 shows.
		group.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("selectednumbers", new ArrayList<String>(Arrays.asList("5553333"))));
		idle(0);
		assertEquals("3 participants", text(group, R.id.number));
		group.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("selectednumbers", new ArrayList<String>(Arrays.asList("5552222"))));
		idle(0);
		assertEquals("2 participants", text(group, R.id.number));
		group.findViewById(R.id.contact_info_bar).performClick();
		idle(0);
		assertNotNull(group.getSupportFragmentManager().findFragmentByTag("dialog"));

		// Leaving marks the group inactive in the store, and reopening it hides the sending area.
		group.findViewById(R.id.textViewLeaveChat).performClick();
		idle(0);
		assertTrue(group.isFinishing());
		assertEquals(0, store().getGroupActiveStatus(groupId));
		openChat(new Intent().putExtra("groupid", groupId).putExtra("selectednumbers", store().getGroupMembers(groupId)));
		assertFalse(chat.findViewById(R.id.message_sending_layout).isShown());
	}
}
