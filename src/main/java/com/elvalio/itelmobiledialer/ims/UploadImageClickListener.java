/*
 * Click handler that passes its fragment to the static ImsStatusFragment.openImageChooser; the
 * clicked view is not used.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;

final class UploadImageClickListener implements View.OnClickListener {
	final ImsStatusFragment fragment;

	UploadImageClickListener(ImsStatusFragment imsstatusfragment) {
		fragment = imsstatusfragment;
	}

	@Override
	public final void onClick(View v) {
		ImsStatusFragment.openImageChooser(fragment);
	}
}
