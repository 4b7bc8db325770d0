/*
 * Wraps the text in a SpannableString, using an empty string for null, and covers each occurrence
 * of every emoticon code with an ImageSpan of its icon.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

/** Shows the emoticon codes of a text as their icons. */
public final class StatusTextFormatter {
	public static CharSequence format(Context context, String text) {
		SpannableString formatted = new SpannableString(text == null ? "" : text);
		for (EmoticonItem item : Emoticons.items) {
			for (int at = formatted.toString().indexOf(item.code); at >= 0;
					at = formatted.toString().indexOf(item.code, at + item.code.length())) {
				formatted.setSpan(new ImageSpan(context, item.icon), at, at + item.code.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return formatted;
	}
}
