/*
 * Drives the call screen that the main screen opens. It places and receives calls, works the
 * keypad, audio, Bluetooth, sound and proximity controls, and checks the texts shown and the
 * commands recorded in sip.sent. Time passes only when idle is called, so each status change is
 * tied to a set number of idled seconds.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvalio.itelmobiledialer.AppTest;
import com.elvalio.itelmobiledialer.media.LinkQualityMonitor;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowSensor;

public class CallScreenTest extends AppTest {
	private CallFrameGUIActivity call;

	/**
	 * Reads the activity that the main screen last started, so a call must be placed or received
	 * first.
	 */
	private void openCallScreen() {
		call = next(gui, CallFrameGUIActivity.class);
	}

	/**
	 * Runs the main looper after the click so that posted updates reach the views before the
	 * assertions.
	 */
	private void click(int id) {
		call.findViewById(id).performClick();
		idle(0);
	}

	private static void assertText(Activity activity, String expected, int id) {
		assertEquals(expected, text(activity, id));
	}

	private void assertStatus(int text) {
		assertText(call, call.getString(text), R.id.statustview);
	}

	@Test
	public void outgoingCallConnectsCountsAndEnds() {
		((TextView) gui.findViewById(R.id.number)).setText("5551234");
		gui.findViewById(R.id.call_button).performClick();
		openCallScreen();
		assertText(call, "5551234", R.id.numtview);
		assertStatus(R.string.calling);
		assertTrue(call.findViewById(R.id.endcall_button).isShown());
		// One second after dialling, the status moves to progressing, and one second later to
		// connected. The timer counts from connection, so three more seconds show 00:03.
		idle(1);
		assertStatus(R.string.call_progressing);
		idle(1);
		assertStatus(R.string.connected);
		idle(3);
		assertText(call, "00:03", R.id.timertview);
		// After two further seconds the quality label is expected. The call has now been connected
		// for five seconds, which the main screen shows as the duration after hang-up.
		idle(2);
		assertText(call, call.getString(R.string.quality_good), R.id.link_quality);
		assertTrue(call.findViewById(R.id.quality_bar).isShown());

		click(R.id.endcall_button);
		assertStatus(R.string.call_end);
		assertText(gui, gui.getString(R.string.rate) + gui.getString(R.string.call_rate), R.id.rate);
		assertText(gui, gui.getString(R.string.duration) + "00:05", R.id.duration);
		assertEquals("[CALL 5551234, BYE]", sip.sent.toString());

		((TextView) gui.findViewById(R.id.number)).setText("5559876");
		gui.findViewById(R.id.call_button).performClick();
		openCallScreen();
		// Hanging up before the call connects leaves a duration of 00:00, and idling afterwards
		// keeps the ended status.
		click(R.id.endcall_button);
		idle(2);
		assertStatus(R.string.call_end);
		assertText(gui, gui.getString(R.string.duration) + "00:00", R.id.duration);
	}

	@Test
	public void incomingCallIsAcceptedThenDeclined() {
		sip.receiveCall("5551234");
		openCallScreen();
		assertStatus(R.string.incoming_call);
		click(R.id.accept_button);
		assertStatus(R.string.connected);
		assertTrue(call.findViewById(R.id.endcall_button).isShown());
		// The decline button also ends an accepted call, sending BYE after ACCEPT.
		click(R.id.decline_button);
		assertStatus(R.string.call_end);
		assertEquals("[ACCEPT, BYE]", sip.sent.toString());
	}

	@Test
	public void inCallControlsReachTheDialer() {
		sip.receiveCall("5551234");
		openCallScreen();
		AudioManager audio = (AudioManager) gui.getSystemService(Activity.AUDIO_SERVICE);
		View pad = call.findViewById(R.id.content);
		// The handle toggles the DTMF pad and swaps its icon. Keys typed on the pad show in the
		// number field and go out as DTMF commands.
		click(R.id.handle);
		assertTrue(pad.isShown());
		assertEquals(R.drawable.ic_callframe_dtmfpad_open,
				shadowOf(((android.widget.ImageView) call.findViewById(R.id.handle)).getDrawable()).getCreatedFromResId());
		click(R.id.cp_five);
		click(R.id.cp_hash);
		assertText(call, "5#", R.id.enternumber);
		assertEquals("[DTMF 5, DTMF #]", sip.sent.toString());
		click(R.id.handle);
		assertFalse(pad.isShown());

		((ToggleButton) call.findViewById(R.id.mute_button)).setChecked(true);
		((ToggleButton) call.findViewById(R.id.speaker_button)).setChecked(true);
		// toggleSound is called directly after both toggles are checked; the test expects
		// microphone mute, speakerphone and a muted voice-call stream.
		call.toggleSound(true);
		idle(0);
		assertTrue(audio.isMicrophoneMute() && audio.isSpeakerphoneOn());
		assertTrue(audio.isStreamMute(AudioManager.STREAM_VOICE_CALL));

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// With the adapter off, checking Bluetooth asks the user to enable it, and a cancelled
		// answer unchecks the toggle again.
		shadowOf(adapter).setEnabled(false);
		ToggleButton bluetooth = (ToggleButton) call.findViewById(R.id.bluetooth_button);
		bluetooth.setChecked(true);
		Intent ask = shadowOf(call).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
		shadowOf(call).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertFalse(bluetooth.isChecked());
		// A headset proxy with one connected device, plus an enabled adapter, lets the second
		// check turn on Bluetooth SCO audio.
		BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
		shadowOf(headset).addConnectedDevice(adapter.getRemoteDevice("00:11:22:33:44:55"));
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
		shadowOf(adapter).setEnabled(true);
		bluetooth.setChecked(true);
		idle(0);
		assertTrue(audio.isBluetoothScoOn());

		click(R.id.sound_control_button);
		SeekBar in = (SeekBar) call.findViewById(R.id.in_control);
		// Progress 3 lights the fourth level label green and leaves the first one white, and the
		// command sent reports level 4. Index 2 holds that command because this call was never
		// accepted, so only the two DTMF commands come before it.
		in.setProgress(3);
		shadowOf(in).getOnSeekBarChangeListener().onStopTrackingTouch(in);
		idle(0);
		assertEquals(Color.GREEN, ((TextView) call.findViewById(R.id.in_control_4)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) call.findViewById(R.id.in_control_1)).getCurrentTextColor());
		assertEquals("GAIN in_control 4", sip.sent.get(2));
		click(R.id.close_button);
		assertFalse(call.findViewById(R.id.sound_control_panel).isShown());

		// A proximity reading of 0 hides the activity's content view.
		call.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY))
				.setValues(new float[] {0}).build());
		assertFalse(((ViewGroup) call.findViewById(android.R.id.content)).getChildAt(0).isShown());
	}

	@Test
	public void noBluetoothButtonWithoutAdapter() {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		sip.receiveCall("5551234");
		openCallScreen();
		assertFalse(call.findViewById(R.id.bluetooth_button).isShown());
	}

	@Test
	public void linkQualityThresholds() {
		sip.receiveCall("5551234");
		openCallScreen();
		// The values test the edges: 400 shows good, 399 and 300 show medium, and 299 shows poor.
		int[] sums = {400, 399, 300, 299};
		int[] texts = {R.string.quality_good, R.string.quality_medium, R.string.quality_medium, R.string.quality_poor};
		for (int i = 0; i < sums.length; i++) {
			LinkQualityMonitor.add(sums[i]);
			call.updateLinkQuality();
			assertText(call, call.getString(texts[i]), R.id.link_quality);
		}
	}
}
