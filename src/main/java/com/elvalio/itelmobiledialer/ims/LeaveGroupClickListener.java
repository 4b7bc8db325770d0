/*
 * Announces that the current group is being left, then closes the chat.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;

final class LeaveGroupClickListener implements View.OnClickListener {
	final SendMessageActivity activity;

	LeaveGroupClickListener(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void onClick(View v) {
		SendMessageActivity.sendDialerBroadcast(activity, "leavegroup", SendMessageActivity.groupId);
		activity.finish();
	}
}
