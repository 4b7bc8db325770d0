package com.elvalio.itelmobiledialer.dialer;

/** Has the received pin verified every two seconds until the countdown ends. */
final class PinVerificationRunnable implements Runnable
{
	final SignupActivity activity;

	PinVerificationRunnable(SignupActivity signupactivity)
	{
		activity = signupactivity;
	}

	@Override
	public final void run()
	{
		new PinCountDownTimer(this).start();
	}
}
