/*
 * Shows or hides the chat's options panel on click.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	final SendMessageActivity activity;

	MenuClickListener(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.toggleOptions();
	}
}
