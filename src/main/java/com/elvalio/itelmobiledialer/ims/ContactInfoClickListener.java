/*
 * Shows the group's members when the chat header is clicked.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;

final class ContactInfoClickListener implements View.OnClickListener {
	final SendMessageActivity activity;

	ContactInfoClickListener(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void onClick(View v) {
		// One-to-one chats ignore the click.
		if (SendMessageActivity.isGroup) {
			SendMessageActivity.showGroupMembers(activity, activity.participants);
		}
	}
}
