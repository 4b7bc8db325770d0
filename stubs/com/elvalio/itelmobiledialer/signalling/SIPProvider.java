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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class SIPProvider implements Handler.Callback {
	public static volatile boolean registered = false;
	private static SIPProvider instance;

	public String profilePictureBaseUrl = "";
	public int linkQuality = 100;
	public final List<String> sent = new ArrayList<String>();
	private Context context;
	private final Map<String, String> pins = new HashMap<String, String>();
	/** The events that the far end still owes the current call. */
	private final List<Handler> callEvents = new ArrayList<Handler>();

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
		callEvents.add(event("callringing", number, 1000));
		callEvents.add(event("callanswered", number, 2000));
	}

	public void accept() {
		sent.add("ACCEPT");
	}

	public void hangUp() {
		sent.add("BYE");
		for (Handler pending : callEvents) {
			pending.removeCallbacksAndMessages(null);
		}
		callEvents.clear();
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

	/** Makes a 4-digit pin for the number and sends it by SMS from the sign-up sender. */
	public void signup(String number) {
		sent.add("SIGNUP " + number);
		String pin = String.format("%04d", new Random().nextInt(10000));
		pins.put(number, pin);
		receiveSms(context.getString(R.string.signup_sms_token), pin);
	}

	public boolean verifyPin(String number, String pin) {
		sent.add("VERIFY " + number + " " + pin);
		return pin.equals(pins.get(number));
	}

	/** An SMS from the given sender reaches the phone a second later. */
	public void receiveSms(String from, String text) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] {smsDeliverPdu(from, text)});
		Handler handler = new Handler(Looper.getMainLooper(), this);
		handler.sendMessageDelayed(handler.obtainMessage(1, sms), 1000);
	}

	/** A GSM SMS-DELIVER pdu: no service centre, a national sender, 7-bit text. */
	private static byte[] smsDeliverPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0);
		pdu.write(4);
		pdu.write(from.length());
		pdu.write(0x81);
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0);
		pdu.write(0);
		for (int octet : new int[] {0x62, 0x21, 0x61, 0, 0, 0, 0}) {
			pdu.write(octet);
		}
		pdu.write(text.length());
		int bits = 0;
		int septets = 0;
		for (char c : text.toCharArray()) {
			septets |= (c & 0x7f) << bits;
			for (bits += 7; bits >= 8; bits -= 8) {
				pdu.write(septets & 0xff);
				septets >>= 8;
			}
		}
		if (bits > 0) {
			pdu.write(septets);
		}
		return pdu.toByteArray();
	}

	/** The far side calls this number. */
	public void receiveCall(String number) {
		event("incomingcall", number, 0);
	}

	private Handler event(String key, Object value, long delay) {
		Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		if (value instanceof String[]) {
			intent.putExtra(key, (String[]) value);
		} else {
			intent.putExtra(key, (String) value);
		}
		Handler handler = new Handler(Looper.getMainLooper(), this);
		handler.sendMessageDelayed(handler.obtainMessage(0, intent), delay);
		return handler;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == 1) {
			context.sendBroadcast((Intent) message.obj);
		} else {
			LocalBroadcastManager.getInstance(context).sendBroadcast((Intent) message.obj);
		}
		return true;
	}
}
