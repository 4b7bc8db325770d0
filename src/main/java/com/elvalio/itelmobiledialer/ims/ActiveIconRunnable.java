/*
 * Sets the chat screen's registration-status view background to the drawable fixed when this
 * runnable was made, whenever it later runs.
 */
package com.elvalio.itelmobiledialer.ims;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class ActiveIconRunnable implements Runnable {
	final SendMessageActivity activity;
	private final int iconRes;

	ActiveIconRunnable(SendMessageActivity sendmessageactivity, int iconResId) {
		activity = sendmessageactivity;
		iconRes = iconResId;
	}

	@Override
	public final void run() {
		activity.findViewById(R.id.registration_status).setBackgroundResource(iconRes);
	}
}
