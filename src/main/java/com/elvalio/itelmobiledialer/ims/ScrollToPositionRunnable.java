/*
 * Selects the row held in the activity's scrollPosition, read when this runs, not when it is made.
 */
package com.elvalio.itelmobiledialer.ims;

final class ScrollToPositionRunnable implements Runnable {
	final SendMessageActivity activity;

	ScrollToPositionRunnable(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void run() {
		activity.messageList.setSelection(activity.scrollPosition);
	}
}
