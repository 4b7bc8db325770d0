/*
 * When run, puts the captured text into the rate screen's info text view.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.TextView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class RateInfoUpdater implements Runnable
{
	final RateActivity activity;
	private final CharSequence text;

	RateInfoUpdater(RateActivity rateActivity, CharSequence charsequence)
	{
		activity = rateActivity;
		text = charsequence;
	}

	@Override
	public final void run()
	{
		((TextView) activity.findViewById(R.id.info)).setText(text);
	}
}
