/*
 * Creates a group from the activity's participants and group name as they are when this runs.
 */
package com.elvalio.itelmobiledialer.ims;

final class CreateGroupRunnable implements Runnable {
	final SendMessageActivity activity;

	CreateGroupRunnable(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void run() {
		SendMessageActivity.createGroup(activity, activity.participants, activity.groupName);
	}
}
