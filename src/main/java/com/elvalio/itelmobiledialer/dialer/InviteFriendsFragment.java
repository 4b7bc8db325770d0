package com.elvalio.itelmobiledialer.dialer;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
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

public final class InviteFriendsFragment extends android.support.v4.app.z implements android.support.v4.app.ad,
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
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = (ViewGroup) inflater.inflate(R.layout.invite_friends_layout, null);

		InviteFriendsActivity.appContext = inflater.getContext().getApplicationContext();
		
		return rootView;
	}

	@Override
	public void a(Bundle savedInstanceState)
	{
		super.a(savedInstanceState);
	}

	@Override
	public void a(android.support.v4.content.f arg0)
	{
		adapter.swapCursor(null);
	}

	@Override
	public void a(android.support.v4.content.f arg0, Object data)
	{
		Cursor cursor = (Cursor) data;
		adapter.swapCursor(cursor);
	}

	public boolean applyFilter(String str)
	{
		if (TextUtils.isEmpty(str))
		{
			str = null;
		}

		if ((filterText != null || str != null) && (filterText == null || !filterText.equals(str)))
		{
			filterText = str;
			t().b(0, this);
		}
		return true;
	}

	@Override
	public android.support.v4.content.f a_(int id)
	{
		if (searchBox != null)
		{
			filterText = searchBox.getText().toString();
		}

		Uri baseUri = filterText == null || filterText.equals("") ? ContactsContract.Contacts.CONTENT_URI
				: Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(filterText));

		return new android.support.v4.content.c(k(), baseUri, projection,
				"((display_name NOTNULL) AND (has_phone_number=1) AND (display_name != '' ))",
				"display_name COLLATE LOCALIZED ASC");
	}

	@Override
	public void c(Bundle savedInstanceState)
	{
		super.c(savedInstanceState);

		savedState = savedInstanceState;
		handler = new Handler();

		searchBox = (EditText) rootView.findViewById(R.id.searchText);
		searchBox.addTextChangedListener(new SearchTextWatcher(this, (byte) 0));

		listView = (ListView) rootView.findViewById(android.R.id.list);
		adapter = new InviteFriendsAdapter(Objects.requireNonNull(((InviteFriendsActivity)k())));
		listView.setAdapter(adapter);

		// scroll listener bound to the contacts adapter
		InviteFriendsActivity.scrollListener = new AdapterScrollListener(adapter);
		listView.setOnScrollListener(InviteFriendsActivity.scrollListener);

		rootView.findViewById(R.id.invite_by_sms).setOnClickListener(this);
		rootView.findViewById(R.id.invite_by_email).setOnClickListener(this);

		handler.post(new InviteFriendsStartTask(this));
	}

	// when button has been clicked..
	@Override
	public void onClick(View v)
	{

		Log.i("Button Pressed", "Button id: " + v.getId());
		((InviteFriendsActivity) k()).checkedContacts = ((InviteFriendsAdapter) listView.getAdapter()).getCheckedContacts();

		if(((InviteFriendsActivity) k()).checkedContacts.size()==0)	// no item is checked
		{

			switch (v.getId())
			{
				case R.id.invite_by_sms:
					((InviteFriendsActivity) k()).removeDialog(103);
					((InviteFriendsActivity) k()).showDialog(103);
					break;
				case R.id.invite_by_email:
					((InviteFriendsActivity) k()).removeDialog(104);
					((InviteFriendsActivity) k()).showDialog(104);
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
				((InviteFriendsActivity) k()).removeDialog(101);
				((InviteFriendsActivity) k()).showDialog(101);
				break;
			case R.id.invite_by_email:
				((InviteFriendsActivity) k()).removeDialog(102);
				((InviteFriendsActivity) k()).showDialog(102);
				break;
			default:
				break;
			}
		}
	}
}
