package com.elvalio.itelmobiledialer.util;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** Plays the local DTMF tone of a key: 0 to 9, 10 for star and 11 for hash. */
public final class DtmfTonePlayer {
	private final ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);

	public void playTone(int tone) {
		generator.startTone(tone, 150);
	}
}
