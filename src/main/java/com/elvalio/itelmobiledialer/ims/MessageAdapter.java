/*
 * Binds each message row to two text lines: the body, and a sender label. The label is "sent" for
 * outgoing messages, the sender's cached name or number for incoming group messages, and empty for
 * incoming one-to-one messages. Every bind attaches a long-click listener carrying that row's id
 * and body.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** A row per message: its text, and "sent" or, in a group, who sent it. */
final class MessageAdapter extends CursorAdapter {
	final SendMessageActivity activity;

	MessageAdapter(SendMessageActivity sendmessageactivity) {
		super(sendmessageactivity, null, false);
		activity = sendmessageactivity;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		String body = cursor.getString(cursor.getColumnIndex("body"));
		String number = cursor.getString(cursor.getColumnIndex("number"));
		String sender = "";
		// An "outgoing" value of 1 marks the message as sent by this user.
		if (cursor.getInt(cursor.getColumnIndex("outgoing")) == 1) {
			sender = context.getString(R.string.sent);
		} else if (SendMessageActivity.isGroup) {
			Object name = activity.nameCache.get(number);
			// A cached name shows only when displayMode is 0. With cache {123: Ann}, mode 0 shows
			// "Ann" and mode 1 shows "123".
			sender = activity.displayMode == 0 && name != null ? name.toString() : number;
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(body);
		((TextView) view.findViewById(android.R.id.text2)).setText(sender);
		// A new listener per bind keeps recycled rows from acting on the message they showed
		// before.
		view.setOnLongClickListener(new MessageLongClickListener(activity,
				cursor.getLong(cursor.getColumnIndex("_id")), body));
	}
}
