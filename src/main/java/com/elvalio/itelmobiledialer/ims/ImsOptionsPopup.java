/*
 * Builds a popup holding copy, delete and forward buttons, each wired to a listener that receives
 * this popup so it can reach the context, store and views held in its public fields.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

public final class ImsOptionsPopup extends PopupWindow {

	public Context context;
	ContactStore dataManager;
	public Button copyButton, deleteButton, forwardButton;
	public View popupView;

	public ImsOptionsPopup(Context context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);

		popupView = inflater.inflate(R.layout.ims_popup_options_layout, null);
		setContentView(popupView);

		dataManager = ContactStore.getInstance(this.context);

		copyButton = (Button) popupView.findViewById(R.id.im_popup_me_copy_textview);
		deleteButton = (Button) popupView.findViewById(R.id.im_popup_me_delete_textview);
		forwardButton = (Button) popupView.findViewById(R.id.im_popup_me_forward_textview);

		// Sized to its content, dismissed by an outside touch and able to take focus; a background
		// drawable is set because PopupWindow needs one on older Android for outside touches to
		// dismiss it.
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());

		copyButton.setOnClickListener(new CopyClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));

	}
}
