/*
 * Each click starts a new TopUpSubmitTask built from this workflow, whose activity field gives the
 * task the top-up screen.
 */
package com.elvalio.itelmobiledialer.topup;

import android.view.View;

/** Submits the top-up. */
final class TopUpWorkflow implements View.OnClickListener {
    final MobileTopUpActivity activity;

    TopUpWorkflow(MobileTopUpActivity mobileTopUpActivity) {
        activity = mobileTopUpActivity;
    }

    public final void onClick(View v) {
        new TopUpSubmitTask(this).execute();
    }
}
