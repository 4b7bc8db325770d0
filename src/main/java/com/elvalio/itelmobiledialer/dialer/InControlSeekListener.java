/*
 * Turns a call-screen seek bar's position into a gain level for one control key, in_control unless
 * another key is given, and sends the level when the user lets go.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.SeekBar;

class InControlSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final CallFrameGUIActivity activity;
	private final String key;

	InControlSeekListener(CallFrameGUIActivity callframeguiactivity)
	{
		this(callframeguiactivity, "in_control");
	}

	InControlSeekListener(CallFrameGUIActivity callframeguiactivity, String controlKey)
	{
		activity = callframeguiactivity;
		key = controlKey;
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	{
		activity.resetControlLabel(bar);
		// The bar is zero-based and levels start at 1, so position 4 is level 5.
		activity.highlightControlLabel(bar, progress + 1);
		activity.pendingLevel = progress + 1;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar)
	{
		// Sends only on release, with the last level reached, so dragging does not flood the
		// dialer.
		activity.sendDialerBroadcast(key, String.valueOf(activity.pendingLevel));
	}
}
