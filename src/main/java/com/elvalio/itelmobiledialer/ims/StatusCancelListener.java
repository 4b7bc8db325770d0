/*
 * Dialog button handler that cancels the dialog, closing it without changing the status shown in
 * the fragment.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.DialogInterface;

final class StatusCancelListener implements DialogInterface.OnClickListener {
	final ImsStatusFragment fragment;

	StatusCancelListener(ImsStatusFragment imsstatusfragment) {
		fragment = imsstatusfragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
