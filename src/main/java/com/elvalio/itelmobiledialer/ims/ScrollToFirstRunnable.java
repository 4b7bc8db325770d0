/*
 * Selects row 0 of the activity's message list, bringing the list back to its top.
 */
package com.elvalio.itelmobiledialer.ims;

final class ScrollToFirstRunnable implements Runnable {
	final SendMessageActivity activity;

	ScrollToFirstRunnable(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void run() {
		activity.messageList.setSelection(0);
	}
}
