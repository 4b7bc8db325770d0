/*
 * Caches a row's label and icon views, and the class that row opens.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.ImageView;
import android.widget.TextView;

final class MorePageViewHolder
{
	TextView label;
	ImageView icon;
	Class<?> target;
}
