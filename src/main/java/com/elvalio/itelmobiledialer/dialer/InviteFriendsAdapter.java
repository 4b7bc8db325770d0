/*
 * Lists contacts from a cursor with a check mark each, and keeps the checked contact ids in a set
 * of its own. Rows are recycled, so bindView redraws each mark from the set by the row's id, and a
 * tap updates both the mark and the set.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** A row per contact with a check box; a tap checks or unchecks it. */
final class InviteFriendsAdapter extends CursorAdapter implements View.OnClickListener
{
	final InviteFriendsActivity activity;
	/**
	 * Keyed by contact _id, so a check survives scrolling and row reuse.
	 */
	private final HashSet<Long> checked = new HashSet<Long>();

	InviteFriendsAdapter(InviteFriendsActivity inviteFriendsActivity)
	{
		// Starts with no cursor and with auto-requery off.
		super(inviteFriendsActivity, null, false);
		activity = inviteFriendsActivity;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor)
	{
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		CheckedTextView row = (CheckedTextView) view;
		row.setText(cursor.getString(cursor.getColumnIndex("display_name")));
		row.setChecked(checked.contains(id));
		// The id rides on the row so the click handler knows which contact it toggles.
		row.setTag(id);
		row.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v)
	{
		CheckedTextView row = (CheckedTextView) v;
		row.toggle();
		if (row.isChecked())
		{
			checked.add((Long) row.getTag());
		}
		else
		{
			checked.remove(row.getTag());
		}
	}

	final List<Long> getCheckedContacts()
	{
		// Returns a copy, in the set's unspecified order, so callers cannot change the set.
		return new ArrayList<Long>(checked);
	}
}
