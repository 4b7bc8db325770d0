/*
 * Keeps a running sum of link quality values; the synchronized methods let several threads add to,
 * read and reset it.
 */
package com.elvalio.itelmobiledialer.media;

public final class LinkQualityMonitor {
	private static int qualitySum = 0;

	public static synchronized void add(int quality) {
		qualitySum += quality;
	}

	public static synchronized int getQualitySum() {
		return qualitySum;
	}

	public static synchronized void reset() {
		qualitySum = 0;
	}
}
