/*
 * Shows the app name with its version name, and sets the registration indicator from the current
 * registration flag.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** The app's name and version. */
public class AboutActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_bar);
		// Posted to the main looper, so the background change runs after onCreate returns and the
		// layout is in place.
		new Handler().post(new AboutBackgroundUpdater(this, SIPProvider.registered ? R.drawable.active : R.drawable.inactive));
		// Stays empty if the package lookup fails, which leaves the name followed by a space.
		String version = "";
		try
		{
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			// this app is always installed
		}
		((TextView) findViewById(R.id.info)).setText(getString(R.string.app_name) + " " + version);
	}
}
