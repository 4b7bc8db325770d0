/*
 * Passes each change of the call screen's bluetooth toggle to the screen; checked means bluetooth
 * should be on.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.CompoundButton;

final class BluetoothCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final CallFrameGUIActivity activity;

	BluetoothCheckListener(CallFrameGUIActivity callframeguiactivity)
	{
		activity = callframeguiactivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		activity.toggleBluetooth(isChecked);
	}
}
