package com.elvalio.itelmobiledialer.topup;

import android.content.DialogInterface;

/** Cancelling the please-wait dialog stops the task and leaves the screen. */
final class MobileTopUpCancelListener implements DialogInterface.OnCancelListener {
    final MobileTopUpTask task;

    MobileTopUpCancelListener(MobileTopUpTask mobileTopUpTask) {
        task = mobileTopUpTask;
    }

    public final void onCancel(DialogInterface dialog) {
        task.cancel(true);
        task.activity.finish();
    }
}
