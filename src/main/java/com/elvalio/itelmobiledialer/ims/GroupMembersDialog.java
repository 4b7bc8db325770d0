/*
 * A dialog that lists a group's members by contact name. A member with no name found is shown by
 * number.
 */
package com.elvalio.itelmobiledialer.ims;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.elvalio.itelmobiledialer.util.ContactLookup;

/** Lists the names of a group's members. */
public final class GroupMembersDialog extends DialogFragment {
	/**
	 * The values live in the fragment's arguments, which are kept when the dialog is recreated.
	 */
	static GroupMembersDialog newInstance(String[] members, String groupName, String groupId) {
		GroupMembersDialog dialog = new GroupMembersDialog();
		Bundle args = new Bundle();
		args.putStringArray("members", members);
		args.putString("groupname", groupName);
		args.putString("groupid", groupId);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String[] members = getArguments().getStringArray("members");
		String[] names = new String[members.length];
		for (int i = 0; i < members.length; i++) {
			String name = ContactLookup.getContactName(getActivity(), members[i]);
			// A null or empty name falls back to the number. For example, ["123","456"] with only
			// "123" known as "Ann" lists ["Ann","456"].
			names[i] = name == null || name.length() == 0 ? members[i] : name;
		}
		return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("groupname"))
				.setItems(names, null).create();
	}
}
