/*
 * Stand-in for the VoIP engine and the operator's switch (signalling, media, presence, group chat
 * and sign-up service). No such engine runs here: every request is kept as one line in sent, and
 * the far end answers through the dialer's local broadcasts as a switch would.
 */
package com.elvalio.itelmobiledialer.signalling;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.ArrayList;
import java.util.List;

public final class SIPProvider implements Handler.Callback {
	public static volatile boolean registered = false;
	private static SIPProvider instance;

	public String profilePictureBaseUrl = "";
	public int linkQuality = 100;
	public final List<String> sent = new ArrayList<String>();
	private Context context;

	public static synchronized SIPProvider getInstance() {
		if (instance == null) {
			instance = new SIPProvider();
		}
		return instance;
	}

	public void register(Context ctx, String user, String pass) {
		context = ctx.getApplicationContext();
		registered = user != null && user.length() > 0 && pass != null && pass.length() > 0;
		profilePictureBaseUrl = context.getString(R.string.profile_picture_url);
		sent.add("REGISTER " + user);
	}

	public void call(String number) {
		sent.add("CALL " + number);
		event("callringing", number, 1000);
		event("callanswered", number, 2000);
	}

	public void accept() {
		sent.add("ACCEPT");
	}

	public void hangUp() {
		sent.add("BYE");
	}

	public void sendDtmf(String digit) {
		sent.add("DTMF " + digit);
	}

	public void setGain(String control, String level) {
		sent.add("GAIN " + control + " " + level);
	}

	public String rate(String number) {
		return context.getString(R.string.call_rate);
	}

	public void sendMessage(String to, String text) {
		sent.add("MESSAGE " + to + " " + text);
	}

	public void sendGroupMessage(String groupId, String text) {
		sent.add("GROUPMESSAGE " + groupId + " " + text);
	}

	/** Returns the id the switch gives the new group. */
	public String createGroup(String members, String name) {
		sent.add("CREATEGROUP " + members + " " + name);
		return "group" + sent.size() + "-" + System.currentTimeMillis();
	}

	public void changeGroup(String groupId, String key, String value) {
		sent.add(key.toUpperCase() + " " + groupId + " " + value);
	}

	public void publishPresence(String status, String note) {
		sent.add("PUBLISH " + status + " " + note);
	}

	/** The far side sends a message, to a group when groupId is not empty. */
	public void receiveMessage(String from, String groupId, String text) {
		event("incomingmessage", new String[] {from, groupId, text}, 0);
	}

	/** The far side's presence: state 1 online, 2 busy, 3 away, 4 offline. */
	public void receivePresence(String number, int state, String note) {
		event("presence", new String[] {number, String.valueOf(state), note}, 0);
	}

	/** The far side calls this number. */
	public void receiveCall(String number) {
		event("incomingcall", number, 0);
	}

	private void event(String key, Object value, long delay) {
		Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		if (value instanceof String[]) {
			intent.putExtra(key, (String[]) value);
		} else {
			intent.putExtra(key, (String) value);
		}
		Handler handler = new Handler(Looper.getMainLooper(), this);
		handler.sendMessageDelayed(handler.obtainMessage(0, intent), delay);
	}

	@Override
	public boolean handleMessage(Message message) {
		LocalBroadcastManager.getInstance(context).sendBroadcast((Intent) message.obj);
		return true;
	}
}
