/*
 * Hides the chat's options panel and opens the people picker for a result.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Intent;
import android.view.View;

final class AddPeopleClickListener implements View.OnClickListener {
	final SendMessageActivity activity;

	AddPeopleClickListener(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.optionsLayout.setVisibility(View.GONE);
		// The picker's result comes back to the activity's onActivityResult under request code
		// 1001.
		activity.startActivityForResult(new Intent(activity, IMSPeopleSelectionActivity.class), 1001);
	}
}
