/*
 * Holds the status string until run, then writes it into the activity's info text view; run it on
 * the UI thread, since it changes a view.
 */
package com.elvalio.itelmobiledialer.ims;

import android.widget.TextView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class StatusTextRunnable implements Runnable {
	final SendMessageActivity activity;
	private final String status;

	StatusTextRunnable(SendMessageActivity sendmessageactivity, String text) {
		activity = sendmessageactivity;
		status = text;
	}

	@Override
	public final void run() {
		((TextView) activity.findViewById(R.id.info)).setText(status);
	}
}
