/*
 * Calls showLog on the log screen; refreshLogList posts it so the list is rebuilt on the handler's
 * thread.
 */
package com.elvalio.itelmobiledialer.topup;

final class TopUpLogRefreshRunnable implements Runnable {
    final TopUpLogReportActivity activity;

    TopUpLogRefreshRunnable(TopUpLogReportActivity topUpLogReportActivity) {
        activity = topUpLogReportActivity;
    }

    public final void run() {
        activity.showLog();
    }
}
