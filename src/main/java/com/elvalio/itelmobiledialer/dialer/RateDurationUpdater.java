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
		activity.rateText.setText((new StringBuilder(String.valueOf(activity.getString(R.string.rate)))).append(rate)
				.toString());
		activity.durationText.setText((new StringBuilder(String.valueOf(activity.getString(R.string.duration)))).append(duration)
				.toString());
	}
}
