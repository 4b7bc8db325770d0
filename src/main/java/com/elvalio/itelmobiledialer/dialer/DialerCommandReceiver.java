package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.media.CallStateHolder;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/**
 * The dialer's hub: takes every command of the app's screens and every event of the switch, and
 * tells the call screen what the call does.
 */
final class DialerCommandReceiver extends BroadcastReceiver
{
	final ITelMobileDialerGUI activity;
	CallDurationTicker ticker;
	String duration = "00:00";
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
			boolean start = command.startsWith("start_");
			if (command.equals("accept"))
			{
				sip.accept();
				callConnected();
			}
			else if (command.equals("reject"))
			{
				CallStateHolder.state = 0;
				sip.hangUp();
				sendToCallScreen("display_status", activity.getString(R.string.call_end));
				sendToCallScreen("call_finish", "true");
				activity.handler.post(new RateDurationUpdater(activity, sip.rate(number), duration));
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
				audio.setBluetoothScoOn(start);
			}
			else if (command.endsWith("_sound"))
			{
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
	}

	private void callConnected()
	{
		CallStateHolder.state = 1;
		duration = "00:00";
		sendToCallScreen("display_status", activity.getString(R.string.connected));
		ticker = new CallDurationTicker(this);
		ticker.run();
	}

	final void sendToCallScreen(String key, String value)
	{
		Intent intent = new Intent("com.elvalio.dialer.broadcastfromdialer");
		intent.putExtra(key, value);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}
}
