/*
 * Answers the Bluetooth headset profile proxy request for the call screen. It counts connected
 * headsets once and releases the proxy. With at least one headset it shows a notice and starts
 * Bluetooth audio through a dialer broadcast. With none it marks Bluetooth as pending and opens
 * the system Bluetooth settings.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.List;

final class BluetoothHeadsetListener implements android.bluetooth.BluetoothProfile.ServiceListener
{
	final CallFrameGUIActivity activity;

	BluetoothHeadsetListener(CallFrameGUIActivity callframeguiactivity)
	{
		activity = callframeguiactivity;
	}

	@Override
	public final void onServiceConnected(int profile, BluetoothProfile proxy)
	{
		if (profile == BluetoothProfile.HEADSET)
		{
			activity.bluetoothHeadset = (BluetoothHeadset) proxy;
			Log.d("HeadsetDebug", "Enters in is checked");
			List list = activity.bluetoothHeadset.getConnectedDevices();
			// The proxy is closed right after the device list is read, so the count stored below
			// comes from that single snapshot.
			activity.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, activity.bluetoothHeadset);
			Log.d("HeadsetDebug", "Connected headset count : " + list.size());
			activity.headsetState = list.size();
			Log.d("HeadsetDebug", "Connected headset count var: " + activity.headsetState);
			if (activity.headsetState >= 1)
			{
				Toast.makeText(activity, activity.getString(R.string.bluetooth_on), Toast.LENGTH_SHORT).show();
				activity.sendDialerBroadcast("from_call", "start_bluetooth");
			}
			else
			{
				// Zero connected headsets lands here, and the pending mark is recorded before the
				// activity leaves for the settings screen.
				activity.markBluetoothPending();
				Intent intent = new Intent();
				intent.setAction("android.settings.BLUETOOTH_SETTINGS");
				activity.startActivity(intent);
			}
		}
	}

	@Override
	public final void onServiceDisconnected(int profile)
	{
		if (profile == BluetoothProfile.HEADSET)
		{
			activity.bluetoothHeadset = null;
		}
	}
}
