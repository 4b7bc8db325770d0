/*
 * Supplies one ImageView per emoticon resource. The adapter itself is the click listener for every
 * icon. Each view carries its position as a tag, so a click tells insertEmoticon which icon, by
 * position, was tapped.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The emoticon pad's icons; a tap adds that emoticon to the message. */
final class EmoticonAdapter extends BaseAdapter implements View.OnClickListener {
	final SendMessageActivity activity;
	private final int[] icons;

	EmoticonAdapter(SendMessageActivity sendmessageactivity, int[] iconIds) {
		activity = sendmessageactivity;
		icons = iconIds;
	}

	@Override
	public final int getCount() {
		return icons.length;
	}

	@Override
	public final Object getItem(int position) {
		return icons[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Recycled views are reused, so the image, tag and listener are set again on every bind.
		ImageView icon = view == null ? new ImageView(activity) : (ImageView) view;
		icon.setImageResource(icons[position]);
		// The tag holds the position, not the resource id. insertEmoticon therefore gets an index
		// into the icon array.
		icon.setTag(position);
		icon.setOnClickListener(this);
		return icon;
	}

	@Override
	public final void onClick(View v) {
		activity.insertEmoticon((Integer) v.getTag());
	}
}
