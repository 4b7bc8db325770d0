package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.text.TextUtils;

public final class StringUtil {
	public static String join(String separator, String[] parts) {
		return TextUtils.join(separator, parts);
	}

	/** The stored display mode: 0, the default, names group senders; 1 shows their numbers. */
	public static int getDisplayMode(Context context) {
		return context.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).getInt("display_mode", 0);
	}
}
