/*
 * Starts a call from the dialer's number field when the call button is tapped.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;

final class CallClickListener implements View.OnClickListener
{
	final ITelMobileDialerGUI activity;

	CallClickListener(ITelMobileDialerGUI itelmobiledialergui)
	{
		activity = itelmobiledialergui;
	}

	@Override
	public final void onClick(View v)
	{
		activity.placeCall();
	}
}
