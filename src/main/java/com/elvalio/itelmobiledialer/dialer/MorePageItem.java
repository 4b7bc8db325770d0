/*
 * Holds one list entry's icon resource, its title and the activity class it opens.
 */
package com.elvalio.itelmobiledialer.dialer;

final class MorePageItem
{
	final int iconRes;
	final String title;
	final Class<?> target;

	MorePageItem(int icon, String text, Class<?> activityClass)
	{
		iconRes = icon;
		title = text;
		target = activityClass;
	}
}
