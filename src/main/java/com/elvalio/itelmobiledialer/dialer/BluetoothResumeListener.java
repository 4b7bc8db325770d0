/*
 * Counts the headsets connected when the headset profile proxy arrives, stores the count on the
 * call screen and releases the proxy at once. With one or more headsets, it asks the dialer hub to
 * start bluetooth audio through a from_call start_bluetooth broadcast.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.widget.Toast;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** Back on the call screen: a connected headset turns bluetooth on, else the button goes off. */
final class BluetoothResumeListener implements BluetoothProfile.ServiceListener
{
	final CallFrameGUIActivity activity;

	BluetoothResumeListener(CallFrameGUIActivity callframeguiactivity)
	{
		activity = callframeguiactivity;
	}

	@Override
	public final void onServiceConnected(int profile, BluetoothProfile proxy)
	{
		if (profile == BluetoothProfile.HEADSET)
		{
			activity.bluetoothHeadset = (BluetoothHeadset) proxy;
			// The number of connected headset devices, so 0 means none and 2 means two.
			activity.headsetState = activity.bluetoothHeadset.getConnectedDevices().size();
			activity.bluetoothAdapter.closeProfileProxy(profile, activity.bluetoothHeadset);
			if (activity.headsetState >= 1)
			{
				Toast.makeText(activity, activity.getString(R.string.bluetooth_on), Toast.LENGTH_SHORT).show();
				activity.sendDialerBroadcast("from_call", "start_bluetooth");
			}
			else
			{
				activity.bluetoothButton.setChecked(false);
			}
		}
	}

	@Override
	public final void onServiceDisconnected(int profile)
	{
		if (profile == BluetoothProfile.HEADSET)
		{
			// Drops the screen's reference once the profile service goes away.
			activity.bluetoothHeadset = null;
		}
	}
}
