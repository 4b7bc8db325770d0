/*
 * Makes a tap anywhere on a contact row act like a tap on its checkbox.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;

final class ContactRowClickListener implements View.OnClickListener {
	final ImsContactSelectionAdapter adapter;
	private final ContactRowHolder holder;

	ContactRowClickListener(ImsContactSelectionAdapter imscontactselectionadapter, ContactRowHolder rowHolder) {
		adapter = imscontactselectionadapter;
		holder = rowHolder;
	}

	@Override
	public final void onClick(View v) {
		// toggle notifies the checkbox's checked-change listener, so the selection updates by the
		// same path.
		holder.selectionCheckBox.toggle();
	}
}
