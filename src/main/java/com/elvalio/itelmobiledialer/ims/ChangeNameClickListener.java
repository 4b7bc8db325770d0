/*
 * One object serves both as the button's click listener and as the dialog's OK listener. It shares
 * the EditText between the two. A click builds a fresh input prefilled with the current group
 * name. OK sends the typed text to changeGroupName; Cancel has no listener and only closes the
 * dialog.
 */
package com.elvalio.itelmobiledialer.ims;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** Asks for the group's new name; OK renames the group. */
final class ChangeNameClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final SendMessageActivity activity;
	private EditText nameInput;

	ChangeNameClickListener(SendMessageActivity sendmessageactivity) {
		activity = sendmessageactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.optionsLayout.setVisibility(View.GONE);
		// A new input is made on every open, so OK always reads the field of the dialog just
		// shown.
		nameInput = new EditText(activity);
		nameInput.setText(activity.groupName);
		new AlertDialog.Builder(activity).setTitle(R.string.change_group_name).setView(nameInput)
				.setPositiveButton(R.string.ok_button, this).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text goes as typed, even when empty or unchanged.
		SendMessageActivity.changeGroupName(activity, nameInput.getText().toString());
	}
}
