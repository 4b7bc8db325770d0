/*
 * Receives broadcasts for the signup flow. An incoming SMS from the expected sender stores its
 * body as TEMP_PIN and starts pin verification. A signup intent reports success, an SMS
 * acknowledgement or a received pin, and each of these updates the signup screen.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.widget.Toast;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class SignupReceiver extends BroadcastReceiver
{

	final SignupActivity activity;
			
	SignupReceiver(SignupActivity signupactivity)
	{
		super();
		activity = signupactivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null)
			{
				Object pdus[] = (Object[]) bundle.get("pdus");
				// Only the first PDU of the message is parsed, and the sender is compared ignoring
				// case.
				SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[0]);
				String body = sms.getMessageBody();
				String from = sms.getOriginatingAddress();

				if (from.equalsIgnoreCase(activity.getString(R.string.signup_sms_token)))
				{
					Toast.makeText(activity, from + ":" + body,
							2000).show();

					// commit writes the pin synchronously, so it is already stored when the posted
					// verification runnable executes.
					activity.preferences.edit().putString("TEMP_PIN", body).commit();

					(new Handler()).post(new PinVerificationRunnable(activity));

					SignupActivity.stopWaitingForSms(activity);
					return;
				}
			}
		}
		else if ("com.elvalio.itelmobiledialer.signupintent".equals(intent.getAction()))
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null)
			{
				String requesttype = bundle.getString("requesttype");
				if (requesttype.equalsIgnoreCase("success"))
				{
					SignupActivity.stopWaitingForSms(activity);
					SignupActivity.dismissProgress(activity);
					Toast.makeText(activity, R.string.signup_success, Toast.LENGTH_LONG).show();
					// Setting verified makes PinCountDownTimer's finish skip its invalid-password
					// message.
					activity.verified = true;
					activity.completeSignup();
					activity.finish();
				}
				else if (requesttype.equalsIgnoreCase("sms_ack"))
				{
					SignupActivity.showWaitingForSms(activity);
					return;
				}
				else if (requesttype.equalsIgnoreCase("pin_received"))
				{
					(new Handler()).post(new PinVerificationRunnable(activity));
					SignupActivity.stopWaitingForSms(activity);
					return;
				}
			}
		}
	}
}
