/*
 * Shows one of two cursor-backed lists, chosen by a "groups" argument: stored contacts with number
 * and presence note, or active groups with name and members. The list starts empty in onCreate.
 * refresh refills it on every resume and whenever the pager shows the page while resumed. On
 * attach the fragment becomes the activity's matching page. A tap opens SendMessageActivity with
 * either the contact's number or the group's id and member numbers.
 */
package com.elvalio.itelmobiledialer.ims;

import android.app.Activity;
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
	/**
	 * Storing the flag in the arguments lets a recreated fragment keep its kind.
	 */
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
		// Contacts are queried with no member list.
		return groups() ? store.getActiveGroups() : store.getContacts(null);
	}

	/** A recreated activity's pager shows the restored pages, so they become the activity's pages. */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (groups()) {
			((IMSFragmentActivity) activity).secondPage = this;
		} else {
			((IMSFragmentActivity) activity).firstPage = this;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Columns map in order to text1 and text2. The null cursor leaves the list empty until
		// refresh.
		String[] from = groups() ? new String[] {"name", "members"} : new String[] {"number", "presencenote"};
		setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null, from,
				new int[] {android.R.id.text1, android.R.id.text2}, 0));
	}

	/** The store may have changed while another screen or page was shown. */
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** The pager makes the selected page visible to the user. */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The isResumed check skips hints set before onCreate, when the list adapter that refresh
		// needs does not exist yet.
		if (isVisibleToUser && isResumed()) {
			refresh();
		}
	}

	/**
	 * changeCursor swaps in a fresh query and closes the previous cursor.
	 */
	final void refresh() {
		((SimpleCursorAdapter) getListAdapter()).changeCursor(query());
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		// The adapter returns its cursor already moved to the tapped row.
		Cursor cursor = (Cursor) list.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), SendMessageActivity.class);
		if (groups()) {
			intent.putExtra("groupid", cursor.getString(cursor.getColumnIndex("groupid")));
			// Members are stored joined by ";", so "a;b" becomes ["a","b"].
			intent.putExtra("selectednumbers", cursor.getString(cursor.getColumnIndex("members")).split(";"));
		} else {
			intent.putExtra("number", cursor.getString(cursor.getColumnIndex("number")));
		}
		startActivity(intent);
	}
}
