/*
 * Forwards the long-pressed message's text into the composer and closes the popup.
 */
package com.elvalio.itelmobiledialer.ims;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final ImsOptionsPopup popup;

	ForwardClickListener(ImsOptionsPopup imsoptionspopup) {
		popup = imsoptionspopup;
	}

	@Override
	public final void onClick(View v) {
		SendMessageActivity.composeText = SendMessageActivity.extraText;
		// Both values are set before dismiss, so anything that runs on dismissal already sees
		// them.
		SendMessageActivity.pickContactOnDismiss = true;
		popup.dismiss();
	}
}
