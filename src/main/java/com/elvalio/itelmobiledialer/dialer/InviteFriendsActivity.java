/*
 * Hosts the invite contact list and builds the invite dialogs. For a confirmed invite, it collects
 * every phone number or e-mail address of each checked contact id. It then hands them, with the
 * invite text, to the SMS or mail app through an ACTION_SENDTO intent.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.util.AdapterScrollListener;
import com.elvalio.itelmobiledialer.util.ContactPicker;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Invites the checked contacts by SMS (dialog 101) or e-mail (102), after asking; dialogs 103 and
 * 104 say that no contact is checked.
 */
public class InviteFriendsActivity extends FragmentActivity implements DialogInterface.OnClickListener
{
	static Context appContext;
	static AdapterScrollListener scrollListener;
	List<Long> checkedContacts = new ArrayList<Long>();
	private boolean byEmail;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// fragment, so adding again would stack two lists.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InviteFriendsFragment()).commit();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (id == 103 || id == 104)
		{
			return builder.setMessage(R.string.no_contact_checked).setPositiveButton(R.string.ok_button, null).create();
		}
		// Any id other than 102, 103 or 104 asks for SMS, so 101 means SMS.
		byEmail = id == 102;
		// The message ends with the number of checked contacts; three checked gives the text
		// followed by ": 3".
		return builder.setMessage(getString(byEmail ? R.string.invite_by_email : R.string.invite_by_sms) + ": " + checkedContacts.size())
				.setPositiveButton(R.string.ok_button, this).setNegativeButton(R.string.cancel, null).create();
	}

	/** Opens the SMS or e-mail app, addressed to the checked contacts, with the invite text. */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ArrayList<String> addresses = new ArrayList<String>();
		for (Long id : checkedContacts)
		{
			addresses.addAll(ContactPicker.getInstance().getContactData(this, byEmail ? Email.CONTENT_URI : Phone.CONTENT_URI,
					byEmail ? Email.ADDRESS : Phone.NUMBER, String.valueOf(id)));
		}
		// Mail addresses are joined with commas and SMS numbers with semicolons, so two numbers A
		// and B give "smsto:A;B".
		String to = TextUtils.join(byEmail ? "," : ";", addresses);
		Intent invite = new Intent(Intent.ACTION_SENDTO, Uri.parse((byEmail ? "mailto:" : "smsto:") + to));
		// The SMS app reads sms_body, while mail apps read EXTRA_TEXT.
		invite.putExtra(byEmail ? Intent.EXTRA_TEXT : "sms_body", getString(R.string.invite_text));
		invite.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		startActivity(invite);
	}
}
