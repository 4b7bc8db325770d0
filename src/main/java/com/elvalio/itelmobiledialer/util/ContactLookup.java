/*
 * Looks up a phone number through the contacts provider's phone-lookup filter URI and reads one
 * column of the first match. The name, the photo URI and the photo bitmap all go through that
 * path; the bitmap is found by first fetching the contact id.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;

import java.io.InputStream;

/** Finds the phone book entry of a number; each answer is null when there is none. */
public final class ContactLookup {
	/** The column's value in the first row the uri gives, or null when there is none. */
	public static String queryFirst(Context context, Uri uri, String column) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null);
		if (cursor == null) {
			return null;
		}
		// An empty result gives null, and the cursor is closed in both cases.
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	private static String lookup(Context context, String number, String column) {
		// Null or empty numbers return null without a query.
		if (number == null || number.length() == 0) {
			return null;
		}
		try {
			// Uri.encode escapes characters such as '+' or '#', so the number stays one path
			// segment.
			return queryFirst(context, Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), column);
		} catch (RuntimeException ex) {
			// no contacts provider
			return null;
		}
	}

	public static String getContactName(Context context, String number) {
		return lookup(context, number, PhoneLookup.DISPLAY_NAME);
	}

	public static Uri getContactPhotoUri(Context context, String number) {
		String photo = lookup(context, number, PhoneLookup.PHOTO_URI);
		return photo == null ? null : Uri.parse(photo);
	}

	public static Bitmap getContactPhoto(Context context, String number) {
		String id = lookup(context, number, PhoneLookup._ID);
		if (id == null) {
			return null;
		}
		// The _ID string is parsed to a long to build the contact URI; when the contact has no
		// photo the stream is null, and this method then returns null.
		InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)));
		return in == null ? null : BitmapFactory.decodeStream(in);
	}
}
