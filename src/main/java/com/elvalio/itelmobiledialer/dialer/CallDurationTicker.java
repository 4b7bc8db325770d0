package com.elvalio.itelmobiledialer.dialer;

import com.elvalio.itelmobiledialer.media.CallStateHolder;

/** Sends the call's duration to the call screen once a second until the call ends. */
final class CallDurationTicker implements Runnable
{
	final DialerCommandReceiver receiver;
	private int seconds = 0;

	CallDurationTicker(DialerCommandReceiver dialercommandreceiver)
	{
		receiver = dialercommandreceiver;
	}

	@Override
	public final void run()
	{
		if (CallStateHolder.state == 1 && receiver.ticker == this)
		{
			receiver.duration = String.format("%02d:%02d", seconds / 60, seconds % 60);
			receiver.sendToCallScreen("display_duration", receiver.duration);
			seconds++;
			receiver.activity.handler.postDelayed(this, 1000);
		}
	}
}
