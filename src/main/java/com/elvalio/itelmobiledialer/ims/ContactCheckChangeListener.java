/*
 * Keeps the adapter's selected numbers in step with one row's checkbox.
 */
package com.elvalio.itelmobiledialer.ims;

import android.widget.CompoundButton;

final class ContactCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ImsContactSelectionAdapter adapter;
	private final String number;

	ContactCheckChangeListener(ImsContactSelectionAdapter imscontactselectionadapter, String num) {
		adapter = imscontactselectionadapter;
		number = num;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Removing first means repeated checks of the same row don't add the number twice, and
		// unchecking drops it.
		adapter.selectedNumbers.remove(number);
		if (isChecked) {
			adapter.selectedNumbers.add(number);
		}
	}
}
