/*
 * When run, sets the background of the rate screen's registration status image to the drawable
 * resource id given at construction.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.ImageView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class RegistrationBackgroundUpdater implements Runnable
{
	final RateActivity activity;
	private final int iconRes;

	RegistrationBackgroundUpdater(RateActivity rateActivity, int iconResId)
	{
		activity = rateActivity;
		iconRes = iconResId;
	}

	@Override
	public final void run()
	{
		((ImageView) activity.findViewById(R.id.registration_status)).setBackgroundResource(iconRes);
	}
}
