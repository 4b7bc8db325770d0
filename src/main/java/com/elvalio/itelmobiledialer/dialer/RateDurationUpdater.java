package com.elvalio.itelmobiledialer.dialer;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class RateDurationUpdater implements Runnable
{
	final ITelMobileDialerGUI activity;

	private final String duration;

	private final String rate;

	RateDurationUpdater(ITelMobileDialerGUI itelmobiledialergui, String s, String s1)
	{
		activity = itelmobiledialergui;
		rate = s;
		duration = s1;
	}

	@Override
	public final void run()
	{
		activity.rateText.setText(activity.getString(R.string.rate) + rate);
		activity.durationText.setText(activity.getString(R.string.duration) + duration);
	}
}
