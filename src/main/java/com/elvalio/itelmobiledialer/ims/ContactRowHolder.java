/*
 * Caches one contact row's views so binding skips repeated view lookups.
 */
package com.elvalio.itelmobiledialer.ims;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactRowHolder {
	TextView nameText, statusText, notificationText;
	ImageView stateImage, contactImage;
	CheckBox selectionCheckBox;
}
