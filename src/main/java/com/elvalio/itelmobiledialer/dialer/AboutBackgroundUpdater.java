/*
 * Runnable that, when run, sets the background of the About screen's registration status image to
 * the drawable resource id captured at construction.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.ImageView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class AboutBackgroundUpdater implements Runnable
{
	final AboutActivity activity;
	private final int iconRes;
	AboutBackgroundUpdater(AboutActivity aboutactivity, int iconResId)
	{
		activity = aboutactivity;
		iconRes = iconResId;
	}

	@Override
	public final void run()
	{
		((ImageView) activity.findViewById(R.id.registration_status)).setBackgroundResource(iconRes);
	}
}
