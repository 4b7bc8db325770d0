package com.elvalio.itelmobiledialer.media;

/** 0 while idle, 1 while a call is connected. */
public final class CallStateHolder {
	public static volatile int state = 0;
}
