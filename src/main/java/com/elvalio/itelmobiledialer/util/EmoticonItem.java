/*
 * Pairs an emoticon's text code with the drawable resource of its icon.
 */
package com.elvalio.itelmobiledialer.util;

public final class EmoticonItem {
	public final String code;
	public final int icon;

	EmoticonItem(String code, int icon) {
		this.code = code;
		this.icon = icon;
	}
}
