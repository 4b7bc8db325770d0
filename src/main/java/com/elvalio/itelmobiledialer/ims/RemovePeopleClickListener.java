/*
 * Hides the options panel and opens the people selection screen with the current participants; its
 * result returns to the activity's onActivityResult under request code 1002.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Intent;
import android.view.View;

final class RemovePeopleClickListener implements View.OnClickListener {
	final SendMessageActivity activity;

	RemovePeopleClickListener(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.optionsLayout.setVisibility(View.GONE);
		Intent intent = new Intent(activity, IMSPeopleSelectionActivity.class);
		intent.putExtra("members", activity.participants);
		activity.startActivityForResult(intent, 1002);
	}
}
