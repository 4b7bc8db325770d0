/*
 * Shows registration status and the switch's call rate once the "registration_bar" layout is set.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** The switch's call rate. */
public class RateActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_bar);
		Handler handler = new Handler();
		// The Handler is made on the thread running onCreate. The posts therefore run after
		// onCreate returns. The icon reflects SIPProvider.registered at the moment the activity
		// was created.
		handler.post(new RegistrationBackgroundUpdater(this, SIPProvider.registered ? R.drawable.active : R.drawable.inactive));
		// The label is the rate string resource with rate(null)'s result appended.
		handler.post(new RateInfoUpdater(this, getString(R.string.rate) + SIPProvider.getInstance().rate(null)));
	}
}
