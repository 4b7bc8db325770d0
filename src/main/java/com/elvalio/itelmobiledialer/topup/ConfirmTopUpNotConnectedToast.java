/*
 * Shows a long toast with the not-connected-to-server message, using the activity of the confirm
 * task's owner; ConfirmTopUpTask posts it to the activity handler from its worker thread.
 */
package com.elvalio.itelmobiledialer.topup;

import android.widget.Toast;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/**
 * Posted when confirming finds no server connection.
 */
final class ConfirmTopUpNotConnectedToast implements Runnable {
    final ConfirmTopUpTask task;

    ConfirmTopUpNotConnectedToast(ConfirmTopUpTask confirmTopUpTask) {
        task = confirmTopUpTask;
    }

    public final void run() {
        Toast.makeText(task.owner.activity, R.string.not_connected_to_server, Toast.LENGTH_LONG).show();
    }
}
