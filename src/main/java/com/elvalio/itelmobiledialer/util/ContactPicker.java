/*
 * Reads a picked contact from the contacts provider. getPhoneNumbers first queries the contact's
 * id and display name, then passes that id to getContactData to list the phone numbers whose
 * contact id matches. Callers therefore get the name first and the numbers after it. The single
 * shared instance holds no state.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

public final class ContactPicker {
	private static final ContactPicker instance = new ContactPicker();

	public static ContactPicker getInstance() {
		return instance;
	}

	/** The picked contact's display name followed by its phone numbers; empty when there is none. */
	public List<String> getPhoneNumbers(Context context, Uri contactUri) {
		List<String> result = new ArrayList<String>();
		// The projection order matters: column 0 is the id passed on to getContactData, and column
		// 1 is the name added first.
		Cursor contact = context.getContentResolver().query(contactUri,
				new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
		if (contact == null) {
			return result;
		}
		if (contact.moveToFirst()) {
			result.add(contact.getString(1));
			result.addAll(getContactData(context, Phone.CONTENT_URI, Phone.NUMBER, contact.getString(0)));
		}
		contact.close();
		return result;
	}

	/** The values of a data column (numbers, e-mail addresses) that a contact has. */
	public List<String> getContactData(Context context, Uri dataUri, String column, String contactId) {
		List<String> result = new ArrayList<String>();
		Cursor data = context.getContentResolver().query(dataUri, new String[] {column},
				Phone.CONTACT_ID + " = ?", new String[] {contactId}, null);
		// A null cursor gives an empty list, and so does a contact with no rows in the data table.
		while (data != null && data.moveToNext()) {
			result.add(data.getString(0));
		}
		if (data != null) {
			data.close();
		}
		return result;
	}
}
