/*
 * The dialer's main screen: it reads a number and starts calls, opens the other screens, and owns
 * the dialer hub receiver for its whole life. On every resume it registers with the SIP layer
 * using the stored credentials and shows the resulting state. It also asks for presence to be
 * republished, and it opens sign-up while no username is stored. Its handler and its rate and
 * duration views are shared with the hub and its helpers, which post their updates here.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.ims.ImsStatusFragment;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

public class ITelMobileDialerGUI extends Activity {
	/** The registration text that the app's screens show. */
	public static String statusText;

	TextView rateText, durationText;
	/**
	 * A main-thread handler on which the hub posts rate updates and the duration ticker reposts
	 * itself.
	 */
	Handler handler;
	private EditText numberInput;
	private DialerCommandReceiver dialerReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialer);
		handler = new Handler();
		rateText = (TextView) findViewById(R.id.rate);
		durationText = (TextView) findViewById(R.id.duration);
		numberInput = (EditText) findViewById(R.id.number);
		findViewById(R.id.call_button).setOnClickListener(new CallClickListener(this));
		SharedPreferences preferences = getSharedPreferences("MobileDialer", MODE_PRIVATE);
		// Seeds the status fragment's static presence values from what was stored before.
		ImsStatusFragment.presenceStatus = preferences.getString("presence_status", "");
		ImsStatusFragment.presenceNote = preferences.getString("presence_note", "");

		// The hub takes every command to the dialer while the main screen lives.
		dialerReceiver = new DialerCommandReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(dialerReceiver,
				new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));
	}

	/** Registers with the stored credentials, or opens sign-up while there are none. */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences("MobileDialer", MODE_PRIVATE);
		SIPProvider.getInstance().register(this, preferences.getString("username", ""),
				preferences.getString("password", ""));
		// Read right after register, so it reflects whatever register set before returning.
		statusText = getString(SIPProvider.registered ? R.string.registered : R.string.not_registered);
		((ImageView) findViewById(R.id.registration_status))
				.setBackgroundResource(SIPProvider.registered ? R.drawable.active : R.drawable.inactive);
		((TextView) findViewById(R.id.info)).setText(statusText);

		Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
		// The value true only marks the request; the receiver checks only whether the extra is
		// present.
		intent.putExtra("changestatus", true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		// An empty username means there is no account yet, so sign-up opens on top of the dialer.
		if (preferences.getString("username", "").length() == 0) {
			startActivity(new Intent(this, SignupActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register in onCreate, so no hub outlives the screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dialerReceiver);
		super.onDestroy();
	}

	public void openMorePage(View v) {
		startActivity(new Intent(this, MorePageActivity.class));
	}

	final void placeCall() {
		String number = numberInput.getText().toString().trim();
		// Blank or whitespace-only input places no call.
		if (number.length() == 0) {
			return;
		}
		Intent callScreen = new Intent(this, CallFrameGUIActivity.class);
		callScreen.putExtra("from_dialer", "outgoing");
		callScreen.putExtra("number", number);
		startActivity(callScreen);
		SIPProvider.getInstance().call(number);
	}
}
