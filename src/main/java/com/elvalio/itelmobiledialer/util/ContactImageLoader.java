/*
 * Fetches a number's photo through ContactLookup on first use or when forced, and caches the
 * result per number, including null.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.HashMap;

/** Shows a number's contact photo, or the no-image picture; photos are cached unless forced. */
public final class ContactImageLoader {
	private final Context context;
	private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public ContactImageLoader(Context context) {
		this.context = context;
	}

	public void loadImage(String number, ImageView imageView, boolean force) {
		// A null result is cached too, so a number with no photo isn't looked up again until force
		// is set.
		if (force || !cache.containsKey(number)) {
			cache.put(number, ContactLookup.getContactPhoto(context, number));
		}
		Bitmap photo = cache.get(number);
		if (photo == null) {
			imageView.setImageResource(R.drawable.pic_phonebook_no_image);
		} else {
			imageView.setImageBitmap(photo);
		}
	}
}
