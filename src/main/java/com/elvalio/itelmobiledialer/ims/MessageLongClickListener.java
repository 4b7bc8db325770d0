/*
 * A long press makes the pressed message the only selection. It records the message's id and text
 * for the copy and forward actions, and places the options popup relative to the row's screen
 * rectangle.
 */
package com.elvalio.itelmobiledialer.ims;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

/** Selects the pressed message and shows the message options above it, or below it near the top. */
final class MessageLongClickListener implements View.OnLongClickListener {
	final SendMessageActivity activity;
	private final long messageId;
	private final String body;

	MessageLongClickListener(SendMessageActivity sendmessageactivity, long id, String text) {
		activity = sendmessageactivity;
		messageId = id;
		body = text;
	}

	@Override
	public final boolean onLongClick(View v) {
		// The selection is replaced, not extended, so delete acts on this message alone.
		activity.selectedSet.clear();
		activity.selectedSet.add(messageId);
		SendMessageActivity.lastMessageId = messageId;
		SendMessageActivity.extraText = body;
		activity.anchorRect = SendMessageActivity.getScreenRect(v);
		int y = activity.anchorRect.top + activity.popupOffsetY;
		// A negative y would put the popup off the top of the screen. For example, top 40 with
		// offset -120 gives -80, so it moves to bottom 100 plus margin 10, which is 110.
		if (y < 0) {
			y = activity.anchorRect.bottom + activity.popupMargin;
		}
		activity.optionsPopup.showAtLocation(v, Gravity.NO_GRAVITY,
				activity.anchorRect.centerX() + activity.optionsOffsetX, y);
		// Returning true consumes the press, so no click follows it.
		return true;
	}
}
