/*
 * Holds one process-wide mode number in a static field, starting at 0.
 */
package com.elvalio.itelmobiledialer.media;

public final class AudioState {
	public static int mode = 0;
}
