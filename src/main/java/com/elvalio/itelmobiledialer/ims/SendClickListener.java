/*
 * Click handler that hands its activity to the static SendMessageActivity.sendMessage; the clicked
 * view is not used.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
	final SendMessageActivity activity;

	SendClickListener(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void onClick(View v) {
		SendMessageActivity.sendMessage(activity);
	}
}
