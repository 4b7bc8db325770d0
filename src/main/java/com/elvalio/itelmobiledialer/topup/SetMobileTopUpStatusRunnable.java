/*
 * When run, sets the stored drawable as the background of the MobileTopUpActivity
 * registration_status ImageView; as a Runnable, work off the UI thread can post it.
 */
package com.elvalio.itelmobiledialer.topup;

import android.widget.ImageView;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class SetMobileTopUpStatusRunnable implements Runnable {
    final MobileTopUpActivity activity;
    /**
     * A drawable resource id, applied as a background rather than as the image source.
     */
    private final int imageResId;

    SetMobileTopUpStatusRunnable(MobileTopUpActivity mobileTopUpActivity, int imageResId) {
        activity = mobileTopUpActivity;
        this.imageResId = imageResId;
    }

    public final void run() {
        ((ImageView) activity.findViewById(R.id.registration_status)).setBackgroundResource(imageResId);
    }
}
