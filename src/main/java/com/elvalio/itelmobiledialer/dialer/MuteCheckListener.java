/*
 * Passes each checked change of a compound button to the call screen's toggleMute, with the new
 * checked state as given.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.CompoundButton;

final class MuteCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final CallFrameGUIActivity activity;

	MuteCheckListener(CallFrameGUIActivity callframeguiactivity)
	{
		activity = callframeguiactivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// The new checked state is passed on, so the listener holds no mute state of its own.
		activity.toggleMute(isChecked);
	}
}
