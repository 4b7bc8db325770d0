/*
 * Dispatches each broadcast by the first extra it carries. In-call commands come under from_call,
 * then DTMF, gain levels, and incoming, ringing and answered call events, and everything else is a
 * chat, group, presence or sign-up request. Call audio is driven through AudioManager and the SIP
 * layer, and call progress goes back to the call screen as local broadcasts. The current call's
 * number and the running duration text are kept here between events, and CallStateHolder.state (1
 * on connect, 0 on reject) keeps the duration ticker going.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.itelmobiledialer.media.CallStateHolder;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The dialer's hub: takes every command of the app's screens and every event of the switch, and
 * tells the call screen what the call does.
 */
final class DialerCommandReceiver extends BroadcastReceiver
{
	final ITelMobileDialerGUI activity;
	/**
	 * The current ticker; replacing it makes an older one stop at its next tick, since a ticker
	 * runs only while it is still this field.
	 */
	CallDurationTicker ticker;
	/**
	 * The last duration text the ticker formatted, handed to the rate display when the call ends.
	 */
	String duration = "00:00";
	/**
	 * The number of the latest incoming or ringing call, used to look up the rate at hang-up.
	 */
	private String number;

	DialerCommandReceiver(ITelMobileDialerGUI itelmobiledialergui)
	{
		super();
		activity = itelmobiledialergui;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		SIPProvider sip = SIPProvider.getInstance();
		String command = intent.getStringExtra("from_call");
		String value;
		if (command != null)
		{
			AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// A command pairs a start_ or other prefix with a suffix: start_speaker turns the
			// speakerphone on, and any other prefix with _speaker turns it off.
			boolean start = command.startsWith("start_");
			if (command.equals("accept"))
			{
				sip.accept();
				callConnected();
			}
			else if (command.equals("reject"))
			{
				// Clearing the state first stops the ticker at its next run.
				CallStateHolder.state = 0;
				sip.hangUp();
				sendToCallScreen("display_status", activity.getString(R.string.call_end));
				sendToCallScreen("call_finish", "true");
				// The duration is read before the reset below, so the updater gets the final
				// value.
				activity.handler.post(new RateDurationUpdater(activity, sip.rate(number), duration));
				duration = "00:00";
			}
			else if (command.endsWith("_speaker"))
			{
				audio.setSpeakerphoneOn(start);
			}
			else if (command.endsWith("_mute"))
			{
				audio.setMicrophoneMute(start);
			}
			else if (command.endsWith("_bluetooth"))
			{
				if (start)
				{
					audio.startBluetoothSco();
				}
				else
				{
					audio.stopBluetoothSco();
				}
				// SCO is started or stopped before the routing flag is set to match.
				audio.setBluetoothScoOn(start);
			}
			else if (command.endsWith("_sound"))
			{
				// The flag is inverted: start_sound unmutes the call stream, and any other _sound
				// command mutes it.
				audio.setStreamMute(AudioManager.STREAM_VOICE_CALL, !start);
			}
		}
		else if ((value = intent.getStringExtra("send_dtmf")) != null)
		{
			sip.sendDtmf(value);
		}
		else if ((value = intent.getStringExtra("in_control")) != null)
		{
			sip.setGain("in_control", value);
		}
		else if ((value = intent.getStringExtra("out_control")) != null)
		{
			sip.setGain("out_control", value);
		}
		else if ((value = intent.getStringExtra("incomingcall")) != null)
		{
			// Remembers the caller for the rate lookup at hang-up.
			number = value;
			Intent callScreen = new Intent(activity, CallFrameGUIActivity.class);
			callScreen.putExtra("from_dialer", "incoming");
			callScreen.putExtra("number", value);
			callScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(callScreen);
		}
		else if ((value = intent.getStringExtra("callringing")) != null)
		{
			number = value;
			sendToCallScreen("display_status", activity.getString(R.string.call_progressing));
		}
		else if (intent.getStringExtra("callanswered") != null)
		{
			callConnected();
		}
		else
		{
			// Any intent without a call extra falls through to the chat and account commands.
			onChatCommand(intent, sip, ContactStore.getInstance(activity));
		}
	}

	private void onChatCommand(Intent intent, SIPProvider sip, ContactStore store)
	{
		String[] values;
		String value;
		// outgoingmessage is {number, body}; the message is stored as read and one-to-one, with an
		// empty group id, before it goes to the switch.
		if ((values = intent.getStringArrayExtra("outgoingmessage")) != null)
		{
			store.addContact(values[0]);
			store.addMessage(values[0], "", values[1], true);
			sip.sendMessage(values[0], values[1]);
			sendToChat(new Intent().putExtra("newmessage", values[0]));
		}
		else if ((values = intent.getStringArrayExtra("outgoinggroupmessage")) != null)
		{
			// outgoinggroupmessage is {groupId, body} and is stored with no number.
			store.addMessage(null, values[0], values[1], true);
			sip.sendGroupMessage(values[0], values[1]);
			sendToChat(new Intent().putExtra("newmessage", values[0]));
		}
		else if ((values = intent.getStringArrayExtra("incomingmessage")) != null)
		{
			store.addContact(values[0]);
			store.addMessage(values[0], values[1], values[2], false);
			// incomingmessage is {number, groupId, body}; the chat screen is pointed at the group
			// when the id is non-empty, else at the sender.
			sendToChat(new Intent().putExtra("newmessage", values[1].length() > 0 ? values[1] : values[0]));
		}
		else if ((values = intent.getStringArrayExtra("creategroup")) != null)
		{
			// creategroup is {members joined by ';', name}; the group id comes back from the
			// switch, and every member is saved as a contact.
			String groupId = sip.createGroup(values[0], values[1]);
			for (String member : values[0].split(";"))
			{
				store.addContact(member);
			}
			store.addGroup(groupId, values[1], values[0]);
			sendToChat(new Intent().putExtra("groupid", new String[] {groupId, values[1]}));
		}
		else if ((values = intent.getStringArrayExtra("changegroupname")) != null)
		{
			changeGroup("changegroupname", values[0], "name", values[1]);
		}
		else if ((values = intent.getStringArrayExtra("addgroupmember")) != null
				|| (values = intent.getStringArrayExtra("removegroupmember")) != null)
		{
			// If both extras are present, add is taken, matching the order of the test above.
			String key = intent.hasExtra("addgroupmember") ? "addgroupmember" : "removegroupmember";
			// A LinkedHashSet keeps the stored order and drops duplicates: stored "a;b" plus added
			// "b;c" gives "a;b;c", and removing "b" from "a;b" gives "a".
			LinkedHashSet<String> members = new LinkedHashSet<String>(Arrays.asList(store.getGroupMembers(values[0])));
			if (key.equals("addgroupmember"))
			{
				members.addAll(Arrays.asList(values[1].split(";")));
			}
			else
			{
				members.removeAll(Arrays.asList(values[1].split(";")));
			}
			// The switch gets only the change list; the full list is saved below with no key, so
			// it is not sent a second time.
			sip.changeGroup(values[0], key, values[1]);
			changeGroup(null, values[0], "members", TextUtils.join(";", members));
		}
		else if ((value = intent.getStringExtra("leavegroup")) != null)
		{
			// Leaving marks the group inactive, so it drops out of the active group list while its
			// rows stay.
			changeGroup("leavegroup", value, "active", "0");
		}
		else if ((values = intent.getStringArrayExtra("presence")) != null)
		{
			// presence is {number, state, note}; a non-numeric state throws NumberFormatException.
			store.setPresence(values[0], Integer.parseInt(values[1]), values[2]);
		}
		else if ((value = intent.getStringExtra("requesttype")) != null)
		{
			SharedPreferences preferences = activity.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
			// Sign-up uses the number and PIN held in preferences under TEMP_NUMBER and TEMP_PIN.
			String number = preferences.getString("TEMP_NUMBER", "");
			Intent answer = new Intent("com.elvalio.itelmobiledialer.signupintent");
			if (value.equals("signup"))
			{
				sip.signup(number);
				activity.sendBroadcast(answer.putExtra("requesttype", "sms_ack"));
			}
			else if (value.equals("pinverification") && sip.verifyPin(number, preferences.getString("TEMP_PIN", "")))
			{
				activity.sendBroadcast(answer.putExtra("requesttype", "success"));
			}
		}
		else if (intent.hasExtra("changestatus"))
		{
			SharedPreferences preferences = activity.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
			sip.publishPresence(preferences.getString("presence_status", ""), preferences.getString("presence_note", ""));
		}
	}

	/** Stores a group's change, tells the switch under key (when given) and the chat screens. */
	private void changeGroup(String key, String groupId, String column, String value)
	{
		ContactStore.getInstance(activity).updateGroup(groupId, column, value);
		if (key != null)
		{
			SIPProvider.getInstance().changeGroup(groupId, key, value);
		}
		// The chat screens are always told, even when the switch was not.
		sendToChat(new Intent().putExtra("groupmembers", groupId));
	}

	private void sendToChat(Intent intent)
	{
		intent.setAction("com.elvalio.itelmobiledialer.messageintent");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	private void callConnected()
	{
		CallStateHolder.state = 1;
		sendToCallScreen("display_status", activity.getString(R.string.connected));
		ticker = new CallDurationTicker(this);
		// Runs the first tick at once, showing 00:00; after that, the ticker reposts itself every
		// second.
		ticker.run();
	}

	final void sendToCallScreen(String key, String value)
	{
		Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
		intent.putExtra(key, value);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}
}
