/*
 * Shows or hides the emoticon pad on click.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;

final class EmoticonClickListener implements View.OnClickListener {
	final SendMessageActivity activity;

	EmoticonClickListener(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void onClick(View v) {
		// The new state comes from the pad's actual visibility, not the stored flag. A pad that is
		// GONE or INVISIBLE becomes VISIBLE.
		activity.emoPadVisible = activity.emoPad.getVisibility() != View.VISIBLE;
		activity.emoPad.setVisibility(activity.emoPadVisible ? View.VISIBLE : View.GONE);
	}
}
