/*
 * Calls showOptions on the top-up screen; ConnectionMonitor posts it to the main looper, so the
 * spinners change on that thread.
 */
package com.elvalio.itelmobiledialer.topup;

final class TopUpOptionsRunnable implements Runnable {
    final MobileTopUpActivity activity;

    TopUpOptionsRunnable(MobileTopUpActivity mobileTopUpActivity) {
        activity = mobileTopUpActivity;
    }

    public final void run() {
        activity.showOptions();
    }
}
