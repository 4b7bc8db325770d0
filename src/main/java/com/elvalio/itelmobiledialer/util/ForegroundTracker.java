package com.elvalio.itelmobiledialer.util;

/** Tells whether one of the app's screens is in front. */
public final class ForegroundTracker {
	public static volatile boolean inForeground = false;

	public static void activityResumed() {
		inForeground = true;
	}

	public static void userLeaving() {
		inForeground = false;
	}
}
