/*
 * When run, sets the stored text on the ConfirmTopUpActivity TextView with id info; wrapping the
 * update in a Runnable lets code off the UI thread hand it to a Handler.
 */
package com.elvalio.itelmobiledialer.topup;

import android.widget.TextView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class SetConfirmTopUpInfoRunnable implements Runnable {
    final ConfirmTopUpActivity activity;
    private final CharSequence text;

    SetConfirmTopUpInfoRunnable(ConfirmTopUpActivity confirmTopUpActivity, CharSequence charSequence) {
        activity = confirmTopUpActivity;
        text = charSequence;
    }

    public final void run() {
        ((TextView) activity.findViewById(R.id.info)).setText(text);
    }
}
