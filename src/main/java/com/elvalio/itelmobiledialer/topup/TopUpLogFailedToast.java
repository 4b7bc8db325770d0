/*
 * Shows a long toast with the update-failed message on the TopUpLogLoadTask's activity; the task
 * posts it through the activity handler when it cannot connect.
 */
package com.elvalio.itelmobiledialer.topup;

import android.widget.Toast;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/**
 * Posted when log statuses cannot be fetched.
 */
final class TopUpLogFailedToast implements Runnable {
    final TopUpLogLoadTask task;

    TopUpLogFailedToast(TopUpLogLoadTask topUpLogLoadTask) {
        task = topUpLogLoadTask;
    }

    public final void run() {
        Toast.makeText(task.activity, R.string.update_failed_alert, Toast.LENGTH_LONG).show();
    }
}
