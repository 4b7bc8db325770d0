/*
 * Shows a long toast with the not-connected-to-server message on the activity of the request
 * task's owner; TopUpRequestTask posts it through the activity handler.
 */
package com.elvalio.itelmobiledialer.topup;

import android.widget.Toast;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/**
 * Posted when the account request finds no server connection.
 */
final class TopUpRequestNotConnectedToast implements Runnable {
    final TopUpRequestTask task;

    TopUpRequestNotConnectedToast(TopUpRequestTask topUpRequestTask) {
        task = topUpRequestTask;
    }

    public final void run() {
        Toast.makeText(task.owner.activity, R.string.not_connected_to_server, Toast.LENGTH_LONG).show();
    }
}
