package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

public final class ContactPhotoUtil {
	/** The photo of the device owner's own contact card, or null when there is none. */
	public static Uri getOwnerPhotoUri(Context context) {
		String photo = ContactLookup.queryFirst(context, ContactsContract.Profile.CONTENT_URI,
				ContactsContract.Profile.PHOTO_URI);
		return photo == null ? null : Uri.parse(photo);
	}
}
