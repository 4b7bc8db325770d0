/*
 * Loads the current chat's messages off the main thread. The chat is chosen by
 * SendMessageActivity's static phone number and group id.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/** Loads the chat's messages, oldest first, and marks them read. */
final class MessageLoader extends AsyncTaskLoader<Cursor> {
	final SendMessageActivity activity;

	MessageLoader(Context context, SendMessageActivity sendmessageactivity) {
		super(context);
		activity = sendmessageactivity;
	}

	@Override
	protected final void onStartLoading() {
		// With no cached result kept, each start runs a fresh query.
		forceLoad();
	}

	@Override
	public final Cursor loadInBackground() {
		Cursor cursor = activity.contactStore.getMessages(SendMessageActivity.phoneNumber, SendMessageActivity.groupId);
		// Counting makes the query run here on the background thread rather than later on the main
		// thread.
		cursor.getCount();
		return cursor;
	}
}
