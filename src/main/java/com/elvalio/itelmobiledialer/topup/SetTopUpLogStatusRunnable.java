/*
 * When run, sets the stored drawable as the background of the TopUpLogReportActivity
 * registration_status ImageView; as a Runnable, work off the UI thread can post it.
 */
package com.elvalio.itelmobiledialer.topup;

import android.widget.ImageView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class SetTopUpLogStatusRunnable implements Runnable {
    final TopUpLogReportActivity activity;
    /**
     * A drawable resource id, applied with setBackgroundResource rather than as the image source.
     */
    private final int imageResId;

    SetTopUpLogStatusRunnable(TopUpLogReportActivity topUpLogReportActivity, int imageResId) {
        activity = topUpLogReportActivity;
        this.imageResId = imageResId;
    }

    public final void run() {
        ((ImageView) activity.findViewById(R.id.registration_status)).setBackgroundResource(imageResId);
    }
}
