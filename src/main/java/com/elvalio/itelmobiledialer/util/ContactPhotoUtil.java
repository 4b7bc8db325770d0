package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public final class ContactPhotoUtil {
	/** The photo of the device owner's own contact card, or null when there is none. */
	public static Uri getOwnerPhotoUri(Context context) {
		Cursor cursor = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
				new String[] {ContactsContract.Profile.PHOTO_URI}, null, null, null);
		if (cursor == null) {
			return null;
		}
		String photo = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return photo == null ? null : Uri.parse(photo);
	}
}
