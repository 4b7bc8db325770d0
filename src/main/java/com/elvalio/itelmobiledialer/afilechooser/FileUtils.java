package com.elvalio.itelmobiledialer.afilechooser;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.elvalio.itelmobiledialer.util.ContactLookup;

public final class FileUtils {
	/** The file path behind a file: or content: uri, or null when it has none. */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equals(uri.getScheme())) {
			return ContactLookup.queryFirst(context, uri, MediaStore.MediaColumns.DATA);
		}
		return null;
	}
}
