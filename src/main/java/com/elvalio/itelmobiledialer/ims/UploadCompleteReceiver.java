package com.elvalio.itelmobiledialer.ims;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** Shows the profile picture just uploaded and saved. */
final class UploadCompleteReceiver extends BroadcastReceiver {
	final ImsStatusFragment fragment;

	UploadCompleteReceiver(ImsStatusFragment imsstatusfragment) {
		fragment = imsstatusfragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// While another tab shows, the page has no view; its next onCreateView shows the saved picture.
		if (fragment.getView() == null) {
			return;
		}
		ImageView ownerImage = (ImageView) fragment.getView().findViewById(R.id.ownerImage);
		ownerImage.setImageBitmap(ProfilePictureHelper.decodeScaledBitmap(
				ProfilePictureHelper.getProfilePictureFile(context, null).getAbsolutePath(), 0, 0));
	}
}
