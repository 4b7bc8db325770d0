/*
 * Runs for 8 seconds and sends a pin verification request broadcast every 2 seconds. When it ends
 * and the signup activity is still not verified, it shows an invalid-password message, allows a
 * retry and dismisses the progress indicator.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class PinCountDownTimer extends CountDownTimer
{
	final PinVerificationRunnable owner;

	PinCountDownTimer(PinVerificationRunnable verificationRunnable)
	{
		super(8000L, 2000L);
		owner = verificationRunnable;
	}
	public final void onFinish()
	{
		if (!owner.activity.verified)
		{
			Toast.makeText(owner.activity, R.string.invalid_password, Toast.LENGTH_LONG).show();
			SignupActivity.allowRetry(owner.activity);
			SignupActivity.dismissProgress(owner.activity);
			owner.activity.verified = false;
		}
	}
	public final void onTick(long millisUntilFinished)
	{
		SignupActivity.sendDialerBroadcast(owner.activity, "requesttype", "pinverification");
	}
}
