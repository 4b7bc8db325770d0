/*
 * Shows a long toast with the not-connected-to-server message on the MobileTopUpTask's activity;
 * the task posts it through the activity handler when connecting fails.
 */
package com.elvalio.itelmobiledialer.topup;

import android.widget.Toast;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/**
 * Posted by MobileTopUpTask when connecting fails.
 */
final class MobileTopUpNotConnectedToast implements Runnable {
    final MobileTopUpTask task;

    MobileTopUpNotConnectedToast(MobileTopUpTask mobileTopUpTask) {
        task = mobileTopUpTask;
    }

    public final void run() {
        Toast.makeText(task.activity, R.string.not_connected_to_server, Toast.LENGTH_LONG).show();
    }
}
