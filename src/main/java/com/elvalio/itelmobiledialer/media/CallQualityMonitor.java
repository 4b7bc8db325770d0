package com.elvalio.itelmobiledialer.media;

import android.os.Handler;
import android.os.Looper;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

/** Once a second, while the call is connected, adds the link quality the switch reports. */
public final class CallQualityMonitor implements Runnable {
	public static void startMonitoring() {
		LinkQualityMonitor.reset();
		schedule();
	}

	private static void schedule() {
		new Handler(Looper.getMainLooper()).postDelayed(new CallQualityMonitor(), 1000);
	}

	@Override
	public void run() {
		if (CallStateHolder.state == 1) {
			LinkQualityMonitor.add(SIPProvider.getInstance().linkQuality);
			schedule();
		}
	}
}
