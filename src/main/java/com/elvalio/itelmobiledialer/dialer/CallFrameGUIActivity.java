/*
 * Runs the in-call screen for one call. It shows the number, contact name and photo, the accept,
 * decline or end buttons, the mute, speaker, bluetooth and sound toggles, the gain seek bars and a
 * DTMF dial pad. Every user action becomes a local broadcast carrying one key/value extra, sent
 * through sendDialerBroadcast. Status from the dialer arrives through a receiver registered in
 * onCreate for "com.elvalio.dialer.broadcastfromdialer". onCreate resets shared static call state,
 * wires the views, registers the receiver and proximity listener, and takes a wake lock. onDestroy
 * undoes these and sends a stop command for each toggle still checked. Enabling bluetooth can
 * leave the screen and return through onActivityResult or onResume.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.TimerTask;

import com.elvalio.itelmobiledialer.customview.MultiDirectionSlidingDrawer;
import com.elvalio.itelmobiledialer.media.AudioState;
import com.elvalio.itelmobiledialer.media.CallStateHolder;
import com.elvalio.itelmobiledialer.media.LinkQualityMonitor;
import com.elvalio.itelmobiledialer.util.ForegroundTracker;
import com.elvalio.itelmobiledialer.util.ContactLookup;
import com.elvalio.itelmobiledialer.util.DtmfTonePlayer;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

public class CallFrameGUIActivity extends Activity implements SensorEventListener {
	/**
	 * Set by toggleSpeaker and reset to false in onCreate, so it reflects this activity's speaker
	 * choice to other classes.
	 */
	public static volatile boolean speakerActive = false;

	private Sensor proximitySensor;

	PowerManager.WakeLock wakeLock;
	private SensorManager sensorManager;

	private ImageView contactImage, soundControlButton;
	private ViewGroup soundControlPanel;
	TextView qualityText;
	ImageView qualityImage;
	private TextView numberText, nameText, enterNumberText;
	TextView statusText;

	TextView timerText;

	private int callState = 1;

	private Handler handler;
	
	private ToggleButton soundButton, speakerButton, muteButton;
	ToggleButton bluetoothButton;
	private LinearLayout endCallButtonSpace, acceptDeclineButtonSpace, muteButtonBack, bluetoothButtonBack,
			speakerButtonBack, soundButtonBack;
	LinearLayout qualityBar;

	private SeekBar inControlBar, outControlBar;
	private final boolean initialized = false;

	/**
	 * Volume-key stream in force before this screen changed it; onDestroy puts it back.
	 */
	private int savedVolumeStream;
	int pendingState, pendingLevel;


	// Bluetooth
	private BluetoothProfile.ServiceListener bluetoothListener;
	BluetoothHeadset bluetoothHeadset;
	BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Raised by markBluetoothPending and consumed, then cleared, on the next onResume.
	 */
	boolean pendingBluetoothRestore = false;
	int headsetState = 0;
	private BluetoothDevice bluetoothDevice = null;

	private boolean soundPanelOpen = false;
	/**
	 * Resource-id names of the gain labels currently shown in green; each bar starts at level 1
	 * and resetControlLabel whitens these names.
	 */
	String inControlId = "in_control_1";
	String outControlId = "out_control_1";
	int durationTickCount = 0;
	
	

	
	
	/**
	 * Divisor in updateLinkQuality that turns the accumulated quality sum into an average.
	 */
	final int qualityCheckInterval = 5;
	DtmfTonePlayer dtmfPlayer;
	ImageView dialpadHandle;

	/**
	 * Points the volume keys at the voice-call stream and swaps the accept/decline pair for the
	 * single end-call button; outgoing calls take this path from onCreate.
	 */
	final void showEndCallControls() {
		this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		findViewById(R.id.accept_decline_button_space).setVisibility(View.INVISIBLE);
		findViewById(R.id.endcall_button_space).setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the bar at once and again through a Handler post, so the second hide runs on the
	 * handler's thread after the current message finishes.
	 */
	final void hideQualityBar() {
		qualityBar.setVisibility(View.INVISIBLE);
		handler.post(new HideQualityTask());
	}

	/**
	 * Only ever run through Handler.post here, never scheduled on a Timer; any exception while
	 * hiding is swallowed.
	 */
	private class HideQualityTask extends TimerTask {
		@Override
		public void run() {
			try {
				qualityBar.setVisibility(View.INVISIBLE);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Gets its open and close listeners in onCreate, each holding this activity.
	 */
	private MultiDirectionSlidingDrawer dialpadDrawer;

	
	/**
	 * Dial pad keys each do three things in order: send the digit to the dialer as DTMF, append it
	 * to the entered-number text, and play a local tone. Digits use their own value as tone index,
	 * star uses 10 and hash uses 11.
	 */
	public void onClick(View v) {
		switch (v.getId()) {


		case R.id.endcall_button: {
			rejectCall();
		}
			break;

		case R.id.accept_button: {
			acceptCall();
		}
			break;

		case R.id.decline_button: {
			rejectCall();
		}
			break;

		// The gain button and the panel's close button share one toggle, so either one opens a
		// closed panel or closes an open one; the flag flips after the view change to record the
		// new state.
		case R.id.sound_control_button:
		case R.id.close_button:

			if (!soundPanelOpen) {
				soundControlButton.setImageResource(R.drawable.gain_on);
				soundControlPanel.setVisibility(View.VISIBLE);
			} else {
				soundControlButton.setImageResource(R.drawable.gain_off);
				soundControlPanel.setVisibility(View.GONE);
			}
			soundPanelOpen = !soundPanelOpen;
			break;
			
		case R.id.cp_one:
			occasionDtmf("1");
			enterNumberText.setText(enterNumberText.getText() + "1");
			dtmfPlayer.playTone(1);
			break;
		case R.id.cp_two:
			occasionDtmf("2");
			enterNumberText.setText(enterNumberText.getText() + "2");
			dtmfPlayer.playTone(2);
			break;
		case R.id.cp_three:
			occasionDtmf("3");
			enterNumberText.setText(enterNumberText.getText() + "3");
			dtmfPlayer.playTone(3);
			break;
		case R.id.cp_four:
			occasionDtmf("4");
			enterNumberText.setText(enterNumberText.getText() + "4");
			dtmfPlayer.playTone(4);
			break;

		case R.id.cp_five:
			occasionDtmf("5");
			enterNumberText.setText(enterNumberText.getText() + "5");
			dtmfPlayer.playTone(5);
			break;
		case R.id.cp_six:
			occasionDtmf("6");
			enterNumberText.setText(enterNumberText.getText() + "6");
			dtmfPlayer.playTone(6);
			break;
			
		case R.id.cp_seven:
			occasionDtmf("7");
			enterNumberText.setText(enterNumberText.getText() + "7");
			dtmfPlayer.playTone(7);
			
			break;
		case R.id.cp_eight:
			occasionDtmf("8");
			enterNumberText.setText(enterNumberText.getText() + "8");
			dtmfPlayer.playTone(8);
			break;
		case R.id.cp_nine:
			occasionDtmf("9");
			enterNumberText.setText(enterNumberText.getText() + "9");
			dtmfPlayer.playTone(9);
			
			break;
		case R.id.cp_star:
			occasionDtmf("*");			
			enterNumberText.setText(enterNumberText.getText() + "*");
			dtmfPlayer.playTone(10);
			break;
		case R.id.cp_zero:
			occasionDtmf("0");
			enterNumberText.setText(enterNumberText.getText() + "0");
			dtmfPlayer.playTone(0);
			break;
		case R.id.cp_hash:
			occasionDtmf("#");
			enterNumberText.setText(enterNumberText.getText() + "#");
			dtmfPlayer.playTone(11);
			
			break;	
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		
		// Static call state is cleared first, so a new call screen does not inherit the speaker
		// flag, state or mode left by an earlier call.
		speakerActive = false;
		durationTickCount = 0;
		CallStateHolder.state = 0;
		AudioState.mode = 0;
		
		// Read before any setVolumeControlStream call in this method, so it holds the stream that
		// was active before this screen.
		savedVolumeStream = getVolumeControlStream();
		setContentView(R.layout.callframe);

		handler = new Handler();

		qualityBar = (LinearLayout) findViewById(R.id.quality_bar);
		qualityBar.setVisibility(View.INVISIBLE);
		qualityText = (TextView) findViewById(R.id.link_quality);
		qualityImage = (ImageView) findViewById(R.id.link_quality_image);

		soundControlButton = (ImageView) findViewById(R.id.sound_control_button);

		soundControlPanel = (LinearLayout) findViewById(R.id.sound_control_panel);
		dialpadDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.dialpad_drawer);
		
		dialpadHandle = (ImageView) findViewById(R.id.handle);
		
		
		
		dialpadDrawer.setOnDrawerOpenListener(new DtmfPadOpenListener(this));
		dialpadDrawer.setOnDrawerCloseListener(new DtmfPadCloseListener(this));
		
		endCallButtonSpace = (LinearLayout) findViewById(R.id.endcall_button_space);
		acceptDeclineButtonSpace = (LinearLayout) findViewById(R.id.accept_decline_button_space);
		statusText = (TextView) findViewById(R.id.statustview);
		timerText = (TextView) findViewById(R.id.timertview);
		numberText = (TextView) findViewById(R.id.numtview);
		nameText = (TextView) findViewById(R.id.nametview);
		enterNumberText = (TextView) findViewById(R.id.enternumber);
		contactImage = (ImageView) findViewById(R.id.contact_image);

		muteButton = (ToggleButton) findViewById(R.id.mute_button);
		muteButton.setOnCheckedChangeListener(new MuteCheckListener(this));
		
		bluetoothButton = (ToggleButton) findViewById(R.id.bluetooth_button);
		bluetoothButton.setOnCheckedChangeListener(new BluetoothCheckListener(this));
		
		speakerButton = (ToggleButton) findViewById(R.id.speaker_button);
		speakerButton.setOnCheckedChangeListener(new SpeakerCheckListener(this));

		soundButton = (ToggleButton) findViewById(R.id.sound_button);
		soundButton.setOnCheckedChangeListener(new SoundCheckListener(this));

		muteButtonBack = (LinearLayout) findViewById(R.id.mute_button_back);
		bluetoothButtonBack = (LinearLayout) findViewById(R.id.bluetooth_button_back);
		speakerButtonBack = (LinearLayout) findViewById(R.id.speaker_button_back);
		soundButtonBack = (LinearLayout) findViewById(R.id.sound_button_back);

		inControlBar = (SeekBar) findViewById(R.id.in_control);
		inControlBar.setOnSeekBarChangeListener(new InControlSeekListener(this));
		
		outControlBar = (SeekBar) findViewById(R.id.out_control);
		outControlBar.setOnSeekBarChangeListener(new OutControlSeekListener(this));
		

		// The controls shown depend on the platform level: below Gingerbread only mute and sound,
		// Gingerbread up to Honeycomb mute and bluetooth, Honeycomb and later mute, speaker and
		// bluetooth. The sound toggle appears only on the oldest level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			muteButtonBack.setVisibility(View.VISIBLE);
			soundButtonBack.setVisibility(View.VISIBLE);
			speakerButtonBack.setVisibility(View.GONE);
			bluetoothButtonBack.setVisibility(View.GONE);
			muteButton.setVisibility(View.VISIBLE);
			soundButton.setVisibility(View.VISIBLE);
			speakerButton.setVisibility(View.GONE);
			bluetoothButton.setVisibility(View.GONE);
			
			
		}

		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			muteButton.setVisibility(View.VISIBLE);
			speakerButton.setVisibility(View.GONE);
			bluetoothButton.setVisibility(View.VISIBLE);
			soundButton.setVisibility(View.GONE);
			muteButtonBack.setVisibility(View.VISIBLE);
			speakerButtonBack.setVisibility(View.GONE);
			bluetoothButtonBack.setVisibility(View.VISIBLE);
			soundButtonBack.setVisibility(View.GONE);
		}

		else {
			muteButton.setVisibility(View.VISIBLE);
			speakerButton.setVisibility(View.VISIBLE);
			bluetoothButton.setVisibility(View.VISIBLE);
			soundButton.setVisibility(View.GONE);
			muteButtonBack.setVisibility(View.VISIBLE);
			speakerButtonBack.setVisibility(View.VISIBLE);
			bluetoothButtonBack.setVisibility(View.VISIBLE);
			soundButtonBack.setVisibility(View.GONE);
		}

		dtmfPlayer = new DtmfTonePlayer(); 

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A device without bluetooth gets no bluetooth button.
		if (bluetoothAdapter == null) {
			bluetoothButtonBack.setVisibility(View.GONE);
		}
		// Default layout is accept/decline; the direction extra below may switch it to the
		// end-call button.
		acceptDeclineButtonSpace.setVisibility(View.VISIBLE);
		endCallButtonSpace.setVisibility(View.GONE);

		// Registered before the direction and contact handling and unregistered in onDestroy, so
		// dialer status can reach the screen for its whole life.
		LocalBroadcastManager.getInstance(this).registerReceiver(dialerReceiver, new IntentFilter("com.elvalio.dialer.broadcastfromdialer"));

		// checking call direction for in call gui changes
		String direction = getIntent().getStringExtra("from_dialer");
		
		// A missing direction extra leaves the status text and the accept/decline layout set
		// above. "incoming" makes the volume keys control the ring stream, while "outgoing" calls
		// showEndCallControls.
		if (direction != null) {
			if (direction.compareTo("incoming") == 0) {
				statusText.setText(getString(R.string.incoming_call));
				setVolumeControlStream(AudioManager.STREAM_RING);
				findViewById(R.id.endcall_button_space).setVisibility(View.INVISIBLE);
				findViewById(R.id.accept_decline_button_space).setVisibility(View.VISIBLE);
			} else if (direction.compareTo("outgoing") == 0) {
				statusText.setText(getString(R.string.calling));
				showEndCallControls();
			}
		}

		String num = getIntent().getStringExtra("number");
		numberText.setText(num);

		// A number with no contact match is shown under the localized "unknown" label.
		String contactName = ContactLookup.getContactName(this, num);

		if (contactName == null) {
			contactName = getString(R.string.unknown);
		}

		nameText.setText(contactName);

		// A decoded photo bitmap wins; otherwise a photo URI is tried; with neither, the image
		// keeps its layout default.
		Bitmap bmp = ContactLookup.getContactPhoto(this, num);
		if (bmp == null) {
			Uri photoUri = ContactLookup.getContactPhotoUri(this, num);
			if (photoUri != null)
				contactImage.setImageURI(photoUri);
		} else {
			contactImage.setImageBitmap(bmp);
		}

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

		// Failure to create the lock is swallowed, leaving wakeLock null; the acquire and release
		// below both check for that.
		try {
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MobileDialer");

		} catch (Exception ex) {

		}

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		// A true fromDialogue extra accepts the call at once, sending the accept broadcast before
		// the sensor and wake lock are set up.
		if (getIntent().getBooleanExtra("fromDialogue", false)) {
			acceptCall();
		}

		// Passing the handler created on the main thread delivers proximity events on that thread,
		// where onSensorChanged can touch views.
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL, handler);

		if (wakeLock != null) {
			wakeLock.acquire();
		}

		// Together these flags let the call screen appear over the lock screen, switch the display
		// on and keep it on while shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		// Resets the power manager's inactivity timer so the screen does not time out right after
		// the call screen appears.
		pm.userActivity(SystemClock.uptimeMillis(), true);
	}

	@Override
	protected void onDestroy() {
		// Teardown sends stop commands only for toggles still checked, so the dialer is not left
		// with speaker, mute or bluetooth active after the screen closes.
		this.setVolumeControlStream(savedVolumeStream);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dialerReceiver);
		if (speakerButton.isChecked()) {
			sendDialerBroadcast("from_call", "stop_speaker");
		}
		if (muteButton.isChecked()) {
			sendDialerBroadcast("from_call", "stop_mute");
		}
		
		if (bluetoothButton.isChecked()) {
			sendDialerBroadcast("from_call", "stop_bluetooth");
		}
				
		sensorManager.unregisterListener(this);

		// The isHeld check matters because releasing a wake lock that is not held throws.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// getNumber maps the hardware key to its dial character. Dial keys, star, hash and delete
		// are consumed with no action, the call key accepts and the end-call key rejects. Any
		// other key returns false and is treated as unhandled by this method.
		char pressedKey = KeyCharacterMap.load(event.getDeviceId()).getNumber(keyCode);
		if (pressedKey >= '0' && pressedKey <= '9' || pressedKey == '#' || pressedKey == '*'
				|| keyCode == KeyEvent.KEYCODE_DEL) {
			// dial pad keys are consumed without further action
		} else if (keyCode == KeyEvent.KEYCODE_CALL) {
			acceptCall();
		} else if (keyCode == KeyEvent.KEYCODE_ENDCALL) {
			rejectCall();
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Built when the activity object is constructed, before onCreate registers it, and holds a
	 * reference to this activity.
	 */
	private BroadcastReceiver dialerReceiver = new CallStatusReceiver(this);
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 100 matches the enable request in toggleBluetooth. On success the toggle is retried
		// with bluetooth now on; on refusal the button is unchecked.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				toggleBluetooth(true);
			} else {
				bluetoothButton.setChecked(false);
			}
		}
	}

	/**
	 * Turning bluetooth on with the adapter off only asks the system to enable it, and the flow
	 * resumes in onActivityResult. With the adapter on, Honeycomb and later request the headset
	 * profile proxy, whose listener receives the headset asynchronously. Older levels broadcast
	 * start_bluetooth directly.
	 */
	final void toggleBluetooth(boolean pressed) {
		if (pressed) {
			if (!bluetoothAdapter.isEnabled()) {
				Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(turnOn, 100);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					bluetoothListener = new BluetoothHeadsetListener(this);
					bluetoothAdapter.getProfileProxy(this, bluetoothListener, BluetoothProfile.HEADSET);
				}
				
				else {
					Toast.makeText(this, getString(R.string.bluetooth_on), 3000).show();
					sendDialerBroadcast("from_call", "start_bluetooth");
				}
			}

		} else {
			Toast.makeText(this, getString(R.string.bluetooth_off), Toast.LENGTH_SHORT).show();
			sendDialerBroadcast("from_call", "stop_bluetooth");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		ForegroundTracker.activityResumed();

		// A pending restore on Honeycomb and later, with bluetooth still on, requests a fresh
		// headset proxy. If bluetooth was turned off meanwhile, the button is unchecked instead.
		// The flag is cleared on every resume, so one mark causes at most one restore attempt.
		if (pendingBluetoothRestore && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& bluetoothAdapter.isEnabled()) {
			bluetoothListener = new BluetoothResumeListener(this);
			bluetoothAdapter.getProfileProxy(this, bluetoothListener, BluetoothProfile.HEADSET);
		}

		else if (pendingBluetoothRestore && !bluetoothAdapter.isEnabled()) {
			bluetoothButton.setChecked(false);
		}

		pendingBluetoothRestore = false;
	}



	private void acceptCall() {
		sendDialerBroadcast("from_call", "accept");
	}

	/**
	 * Besides telling the dialer to reject, this hides the link-quality bar, since no quality
	 * reading applies once the call ends.
	 */
	private void rejectCall() {
		sendDialerBroadcast("from_call", "reject");
		hideQualityBar();
	}

	// Restores the label of the previously selected gain level to white
	void resetControlLabel(SeekBar bar) {
		// Label ids are resolved by name at run time, so the layout must contain views named
		// in_control_N and out_control_N for every level the bars can report.
		String labelId;
		if (bar.getId() == R.id.in_control) {
			labelId = inControlId;
		} else {
			labelId = outControlId;
		}
		if (labelId != null) {
			((TextView) findViewById(getResources().getIdentifier(labelId, "id", getPackageName())))
					.setTextColor(Color.WHITE);
		}
	}

	// Remembers and highlights the label of the selected gain level
	void highlightControlLabel(SeekBar bar, int level) {
		String labelId;
		if (bar.getId() == R.id.in_control) {
			labelId = "in_control_" + level;
			inControlId = labelId;
		} else {
			labelId = "out_control_" + level;
			outControlId = labelId;
		}
		((TextView) findViewById(getResources().getIdentifier(labelId, "id", getPackageName())))
				.setTextColor(Color.GREEN);
	}

	/**
	 * speakerActive mirrors the command just sent, so readers of the static flag see the same
	 * state as the dialer.
	 */
	void toggleSpeaker(boolean on) {
		if (on) {
			sendDialerBroadcast("from_call", "start_speaker");
			speakerActive = true;
		} else {
			sendDialerBroadcast("from_call", "stop_speaker");
			speakerActive = false;
		}
	}

	void toggleMute(boolean on) {
		if (on) {
			sendDialerBroadcast("from_call", "start_mute");
		} else {
			sendDialerBroadcast("from_call", "stop_mute");
		}
	}

	/**
	 * The argument is inverted compared to the other toggles: true means silenced, so it sends
	 * stop_sound.
	 */
	void toggleSound(boolean silenced) {
		if (silenced) {
			sendDialerBroadcast("from_call", "stop_sound");
		} else {
			sendDialerBroadcast("from_call", "start_sound");
		}
	}

	/**
	 * Only raises the flag; the headset proxy is requested later in onResume.
	 */
	void markBluetoothPending() {
		pendingBluetoothRestore = true;
	}

	/**
	 * Averages the monitor's sum over the interval, then resets the monitor so the next reading
	 * starts from zero. With integer division a sum of 420 gives 84, which is good, while 399
	 * gives 79, which is medium. Below 60 counts as poor.
	 */
	void updateLinkQuality() {
		int quality = LinkQualityMonitor.getQualitySum() / qualityCheckInterval;
		LinkQualityMonitor.reset();
		Log.i("CallFrame", "quality is " + quality);
		if (quality >= 80) {
			qualityText.setText(getString(R.string.quality_good));
			qualityImage.setBackgroundResource(android.R.drawable.presence_online);
		} else if (quality >= 60) {
			qualityText.setText(getString(R.string.quality_medium));
			qualityImage.setBackgroundResource(android.R.drawable.presence_away);
		} else {
			qualityText.setText(getString(R.string.quality_poor));
			qualityImage.setBackgroundResource(android.R.drawable.presence_busy);
		}
	}

	// DTMF
		private void occasionDtmf(String digitString){
			// DTMF digits travel under the "send_dtmf" key instead of "from_call", so the dialer
			// can tell them apart from call commands.
			sendDialerBroadcast("send_dtmf", digitString);
		}
	
		/**
		 * Every command leaves through here as one extra on an intent with this action.
		 * LocalBroadcastManager keeps the intent inside the app's own process.
		 */
		final void sendDialerBroadcast(String key, String value) {
			final Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
			intent.putExtra(key, value);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	
		
	/**
	 * A reading of 0 counts as near: the content view is hidden and the window goes fullscreen, so
	 * the status bar disappears too and an invisible view takes no touches. Any positive reading,
	 * such as 5.0, counts as far and restores both.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		Window w = getWindow();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		ViewGroup contentView = (ViewGroup) w.getDecorView().findViewById(android.R.id.content);
		View childView = contentView.getChildAt(0);

		if (event.values[0] > 0) {

			params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			childView.setVisibility(View.VISIBLE);

		} else {

			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			childView.setVisibility(View.INVISIBLE);
		}

		w.setAttributes(params);

	}

	/**
	 * Required by SensorEventListener; changes in accuracy do not affect the near/far decision.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
