/*
 * Each click starts a new TopUpRequestTask built from this controller, whose activity field gives
 * the task the top-up screen.
 */
package com.elvalio.itelmobiledialer.topup;

import android.view.View;

/** Sends the account request. */
final class TopUpFormController implements View.OnClickListener {
    final MobileTopUpActivity activity;

    TopUpFormController(MobileTopUpActivity mobileTopUpActivity) {
        activity = mobileTopUpActivity;
    }

    public final void onClick(View v) {
        new TopUpRequestTask(this).execute();
    }
}
