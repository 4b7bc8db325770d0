/*
 * When run, writes the captured rate and duration into the dialer screen's text views, each
 * prefixed with its localized label string.
 */
package com.elvalio.itelmobiledialer.dialer;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class RateDurationUpdater implements Runnable
{
	final ITelMobileDialerGUI activity;

	private final String duration;

	private final String rate;

	RateDurationUpdater(ITelMobileDialerGUI itelmobiledialergui, String rate, String duration)
	{
		activity = itelmobiledialergui;
		this.rate = rate;
		this.duration = duration;
	}

	@Override
	public final void run()
	{
		activity.rateText.setText(activity.getString(R.string.rate) + rate);
		activity.durationText.setText(activity.getString(R.string.duration) + duration);
	}
}
