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
		Cursor contact = context.getContentResolver().query(contactUri,
				new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
		if (contact == null) {
			return result;
		}
		if (contact.moveToFirst()) {
			result.add(contact.getString(1));
			Cursor phones = context.getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.NUMBER},
					Phone.CONTACT_ID + " = ?", new String[] {contact.getString(0)}, null);
			while (phones != null && phones.moveToNext()) {
				result.add(phones.getString(0));
			}
			if (phones != null) {
				phones.close();
			}
		}
		contact.close();
		return result;
	}
}
