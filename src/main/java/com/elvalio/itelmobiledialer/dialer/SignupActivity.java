/*
 * Collects a phone number, asks for sign-up through a local broadcast, and later turns the stored
 * number and pin into login credentials. signUp cleans the input, saves it as TEMP_NUMBER in the
 * "MobileDialer" preferences, disables the submit button and shows progress. completeSignup copies
 * TEMP_NUMBER and TEMP_PIN into username and password, giving an empty string for either key that
 * was never saved. The static helpers let the receiver side update the info text, the progress
 * dialog and the submit button.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/**
 * Signs a number up: the switch sends a pin by SMS from the sign-up sender, the pin is verified,
 * and the number and pin become the stored credentials.
 */
public class SignupActivity extends Activity
{
	SharedPreferences preferences;
	boolean verified = false;
	private EditText numberInput;
	private ProgressDialog progressDialog;
	private SignupReceiver signupReceiver;

	static void sendDialerBroadcast(SignupActivity activity, String key, String value)
	{
		// Sent through LocalBroadcastManager, so only receivers registered with it in this process
		// get the request.
		Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		intent.putExtra(key, value);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	// The SMS is here: no more waiting for it.
	static void stopWaitingForSms(SignupActivity activity)
	{
		((TextView) activity.findViewById(R.id.info)).setText("");
	}

	static void dismissProgress(SignupActivity activity)
	{
		// progressDialog is created in onCreate, so this must not run before onCreate.
		activity.progressDialog.dismiss();
	}

	static void showWaitingForSms(SignupActivity activity)
	{
		((TextView) activity.findViewById(R.id.info)).setText(R.string.waiting_for_sms);
	}

	// The user may sign up again.
	static void allowRetry(SignupActivity activity)
	{
		activity.findViewById(R.id.submit).setEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		preferences = getSharedPreferences("MobileDialer", MODE_PRIVATE);
		numberInput = (EditText) findViewById(R.id.number);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_wait));
		findViewById(R.id.submit).setOnClickListener(new SignupClickListener(this));
		signupReceiver = new SignupReceiver(this);
		// One receiver gets both incoming SMS broadcasts and the app's own sign-up intent. It is
		// registered with the context, not with the local manager.
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.addAction("com.elvalio.itelmobiledialer.signupintent");
		registerReceiver(signupReceiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with registerReceiver in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(signupReceiver);
		super.onDestroy();
	}

	final void signUp()
	{
		// Drops every non-digit; for example, "+44 20-7946" becomes "44207946". Input with no
		// digits stops here, with nothing changed.
		String number = numberInput.getText().toString().replaceAll("\\D", "");
		if (number.length() == 0)
		{
			return;
		}
		// Stays disabled until allowRetry enables it again, so further taps send no more requests
		// meanwhile.
		findViewById(R.id.submit).setEnabled(false);
		progressDialog.show();
		// commit writes synchronously, so the number is stored before the request broadcast goes
		// out.
		preferences.edit().putString("TEMP_NUMBER", number).commit();
		sendDialerBroadcast(this, "requesttype", "signup");
	}

	final void completeSignup()
	{
		preferences.edit().putString("username", preferences.getString("TEMP_NUMBER", ""))
				.putString("password", preferences.getString("TEMP_PIN", "")).commit();
	}
}
