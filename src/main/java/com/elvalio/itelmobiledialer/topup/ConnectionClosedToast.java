/*
 * Shows a short connection-closed toast in the context held by the ConnectionMonitor it was built
 * with; as a Runnable, a monitor can post it to a Handler.
 */
package com.elvalio.itelmobiledialer.topup;

import android.widget.Toast;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/**
 * Tells the user the connection was closed.
 */
final class ConnectionClosedToast implements Runnable {
    final ConnectionMonitor task;

    ConnectionClosedToast(ConnectionMonitor connectionMonitor) {
        task = connectionMonitor;
    }

    public final void run() {
        Toast.makeText(task.context, R.string.connection_closed_alert, Toast.LENGTH_SHORT).show();
    }
}
