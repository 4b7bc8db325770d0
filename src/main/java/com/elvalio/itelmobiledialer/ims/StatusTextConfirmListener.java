/*
 * On the dialog's confirm button, copies the edit field's text into the fragment's status text
 * view and only then calls postStatus, so the view already holds the new text when posting starts.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.DialogInterface;
import android.widget.EditText;

final class StatusTextConfirmListener implements DialogInterface.OnClickListener {
	final ImsStatusFragment fragment;
	private final EditText editText;

	StatusTextConfirmListener(ImsStatusFragment imsstatusfragment, EditText statusEditText) {
		fragment = imsstatusfragment;
		editText = statusEditText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.statusTextView.setText(editText.getText().toString());
		fragment.postStatus();
	}
}
