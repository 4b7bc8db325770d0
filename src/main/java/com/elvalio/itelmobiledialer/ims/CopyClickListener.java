/*
 * Copies the last long-pressed message's text, kept in SendMessageActivity.extraText, to the
 * clipboard, then closes the options popup.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

final class CopyClickListener implements View.OnClickListener {
	final ImsOptionsPopup popup;

	CopyClickListener(ImsOptionsPopup imsoptionspopup) {
		popup = imsoptionspopup;
	}

	@Override
	public final void onClick(View v) {
		((ClipboardManager) popup.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(SendMessageActivity.extraText);
		popup.dismiss();
	}
}
