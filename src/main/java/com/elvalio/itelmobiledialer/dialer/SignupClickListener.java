/*
 * Starts sign-up on a click by calling the activity's signUp.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;

final class SignupClickListener implements View.OnClickListener
{
	final SignupActivity activity;

	SignupClickListener(SignupActivity signupactivity)
	{
		activity = signupactivity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.signUp();
	}
}
