/*
 * Deletes the selected messages, then reloads the chat.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final ImsOptionsPopup popup;

	DeleteClickListener(ImsOptionsPopup imsoptionspopup) {
		popup = imsoptionspopup;
	}

	@Override
	public final void onClick(View v) {
		// The popup must have been made with a SendMessageActivity as its context.
		SendMessageActivity activity = (SendMessageActivity) popup.context;
		for (Object id : activity.selectedSet) {
			// MessageLongClickListener adds ids as boxed longs, so each entry casts to Long.
			popup.dataManager.deleteMessage((Long) id);
		}
		// Cleared before the reload, so a later delete can't repeat these ids.
		activity.selectedSet.clear();
		activity.getSupportLoaderManager().restartLoader(0, null, activity);
		popup.dismiss();
	}
}
