/*
 * Sends the message when the keyboard's Send action is pressed.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
	final SendMessageActivity activity;

	EditorActionListener(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves every other action to the default handling; true marks Send as
		// consumed.
		if (actionId != EditorInfo.IME_ACTION_SEND) {
			return false;
		}
		SendMessageActivity.sendMessage(activity);
		return true;
	}
}
