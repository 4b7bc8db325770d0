/*
 * Re-filters the invite list after each edit, using only the finished text.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
	final InviteFriendsFragment fragment;

	SearchTextWatcher(InviteFriendsFragment inviteFriendsFragment)
	{
		fragment = inviteFriendsFragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		// The whole current text is passed on every change, so the filter is re-applied from
		// scratch for each keystroke.
		fragment.applyFilter(s.toString());
	}
}
