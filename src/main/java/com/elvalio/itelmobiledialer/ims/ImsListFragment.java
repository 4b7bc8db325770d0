package com.elvalio.itelmobiledialer.ims;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.elvalio.itelmobiledialer.database.ContactStore;

/** Lists the stored contacts, or the active groups; a tap opens that chat. */
public final class ImsListFragment extends ListFragment {
	static ImsListFragment newInstance(boolean groups) {
		ImsListFragment fragment = new ImsListFragment();
		Bundle args = new Bundle();
		args.putBoolean("groups", groups);
		fragment.setArguments(args);
		return fragment;
	}

	private boolean groups() {
		return getArguments().getBoolean("groups");
	}

	private Cursor query() {
		ContactStore store = ContactStore.getInstance(getActivity());
		return groups() ? store.getActiveGroups() : store.getContacts(null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String[] from = groups() ? new String[] {"name", "members"} : new String[] {"number", "presencenote"};
		setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, query(), from,
				new int[] {android.R.id.text1, android.R.id.text2}, 0));
	}

	final void refresh() {
		((SimpleCursorAdapter) getListAdapter()).changeCursor(query());
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		Cursor cursor = (Cursor) list.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), SendMessageActivity.class);
		if (groups()) {
			intent.putExtra("groupid", cursor.getString(cursor.getColumnIndex("groupid")));
			intent.putExtra("selectednumbers", cursor.getString(cursor.getColumnIndex("members")).split(";"));
		} else {
			intent.putExtra("number", cursor.getString(cursor.getColumnIndex("number")));
		}
		startActivity(intent);
	}
}
