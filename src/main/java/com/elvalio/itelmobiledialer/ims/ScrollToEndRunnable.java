/*
 * Selects the message list's last row, count minus one; with an empty adapter that position is -1.
 */
package com.elvalio.itelmobiledialer.ims;

final class ScrollToEndRunnable implements Runnable {
	final SendMessageActivity activity;

	ScrollToEndRunnable(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void run() {
		activity.messageList.setSelection(activity.messageAdapter.getCount() - 1);
	}
}
