/*
 * Each click starts a new ConfirmTopUpTask built from this listener, whose activity field gives
 * the task the confirm screen.
 */
package com.elvalio.itelmobiledialer.topup;

import android.view.View;

/** Confirms the pending top-up. */
final class TopUpPlanSelector implements View.OnClickListener {
    final ConfirmTopUpActivity activity;

    TopUpPlanSelector(ConfirmTopUpActivity confirmTopUpActivity) {
        activity = confirmTopUpActivity;
    }

    public final void onClick(View v) {
        new ConfirmTopUpTask(this).execute();
    }
}
