/*
 * Lists phone contacts for invitations and lets the user filter them by name. onActivityCreated
 * wires the search box, adapter, scroll listener and invite buttons to the views inflated in
 * onCreateView. A loader with id 0 feeds contact cursors into the adapter, and typing restarts it
 * through applyFilter. The invite buttons copy the checked contacts into the activity and open one
 * of four dialogs there.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.elvalio.itelmobiledialer.util.AdapterScrollListener;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.Objects;

public final class InviteFriendsFragment extends Fragment implements LoaderManager.LoaderCallbacks,
		View.OnClickListener
{
	private ListView listView = null;
	InviteFriendsAdapter adapter;
	String filterText;
	EditText searchBox = null;

	private Handler handler = null;
	private Bundle savedState;
	
	private ViewGroup rootView = null;
	private String[] projection = new String[]
	{"_id", "display_name", "photo_id"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = (ViewGroup) inflater.inflate(R.layout.invite_friends_layout, null);

		// The application context goes into a static field of the activity, so it outlives this
		// fragment's views.
		InviteFriendsActivity.appContext = inflater.getContext().getApplicationContext();
		
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLoaderReset(Loader loader)
	{
		adapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data)
	{
		Cursor cursor = (Cursor) data;
		adapter.swapCursor(cursor);
	}

	public boolean applyFilter(String str)
	{
		// Empty input counts as no filter, and the loader restarts only on a real change: null to
		// null or "ab" to "ab" does nothing, while null to "ab" or "ab" to "abc" restarts. The
		// result is always true.
		if (TextUtils.isEmpty(str))
		{
			str = null;
		}

		if ((filterText != null || str != null) && (filterText == null || !filterText.equals(str)))
		{
			filterText = str;
			getLoaderManager().restartLoader(0, null, this);
		}
		return true;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args)
	{
		// When the search box exists, its text overrides whatever applyFilter stored, so the query
		// follows what is typed.
		if (searchBox != null)
		{
			filterText = searchBox.getText().toString();
		}

		// Without a filter all contacts are queried; otherwise the URL-encoded text is appended to
		// the contacts filter URI. Only rows with a non-empty name and a phone number are kept,
		// sorted by name with localized collation.
		Uri baseUri = filterText == null || filterText.equals("") ? ContactsContract.Contacts.CONTENT_URI
				: Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(filterText));

		return new CursorLoader(getActivity(), baseUri, projection,
				"((display_name NOTNULL) AND (has_phone_number=1) AND (display_name != '' ))", null,
				"display_name COLLATE LOCALIZED ASC");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// Runs after onCreateView, which must already have set rootView for the lookups below.
		super.onActivityCreated(savedInstanceState);

		savedState = savedInstanceState;
		handler = new Handler();

		searchBox = (EditText) rootView.findViewById(R.id.searchText);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));

		listView = (ListView) rootView.findViewById(android.R.id.list);
		adapter = new InviteFriendsAdapter(Objects.requireNonNull(((InviteFriendsActivity)getActivity())));
		listView.setAdapter(adapter);

		// scroll listener bound to the contacts adapter
		InviteFriendsActivity.scrollListener = new AdapterScrollListener(adapter);
		listView.setOnScrollListener(InviteFriendsActivity.scrollListener);

		rootView.findViewById(R.id.invite_by_sms).setOnClickListener(this);
		rootView.findViewById(R.id.invite_by_email).setOnClickListener(this);

		// Posting runs the start task on a later turn of the main loop, after the views above are
		// wired.
		handler.post(new InviteFriendsStartTask(this));
	}

	// when button has been clicked..
	@Override
	public void onClick(View v)
	{

		Log.i("Button Pressed", "Button id: " + v.getId());
		((InviteFriendsActivity) getActivity()).checkedContacts = ((InviteFriendsAdapter) listView.getAdapter()).getCheckedContacts();

		// Dialogs 103 and 104 serve the case where nothing is checked, and 101 and 102 the case
		// where something is. Each is removed before it is shown, so the activity builds it afresh
		// instead of reusing a cached one.
		if(((InviteFriendsActivity) getActivity()).checkedContacts.size()==0)	// no item is checked
		{

			switch (v.getId())
			{
				case R.id.invite_by_sms:
					((InviteFriendsActivity) getActivity()).removeDialog(103);
					((InviteFriendsActivity) getActivity()).showDialog(103);
					break;
				case R.id.invite_by_email:
					((InviteFriendsActivity) getActivity()).removeDialog(104);
					((InviteFriendsActivity) getActivity()).showDialog(104);
					break;
				default:
					break;
			}
		}
		else							// something is checked
		{
			switch (v.getId())
			{
			case R.id.invite_by_sms:
				((InviteFriendsActivity) getActivity()).removeDialog(101);
				((InviteFriendsActivity) getActivity()).showDialog(101);
				break;
			case R.id.invite_by_email:
				((InviteFriendsActivity) getActivity()).removeDialog(102);
				((InviteFriendsActivity) getActivity()).showDialog(102);
				break;
			default:
				break;
			}
		}
	}
}
