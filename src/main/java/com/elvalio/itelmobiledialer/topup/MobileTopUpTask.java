/*
 * Opens the mobile top-up session off the UI thread. onPreExecute shows a cancelable wait dialog
 * whose cancel listener is a MobileTopUpCancelListener, then doInBackground connects, logs in and
 * requests top-up info for TopUpSession.accountName. If there is no connection, it dismisses the
 * dialog, posts MobileTopUpNotConnectedToast and finishes the activity.
 */
package com.elvalio.itelmobiledialer.topup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class MobileTopUpTask extends AsyncTask<Object, Object, Object> {
    final MobileTopUpActivity activity;

    MobileTopUpTask(MobileTopUpActivity mobileTopUpActivity) {
        activity = mobileTopUpActivity;
    }

    protected final Object doInBackground(Object... params) {
        // Unlike the other tasks here, this one connects and logs in every time, with no prior
        // isConnected check.
        activity.client.connect();
        activity.client.login();
        if (activity.client.isConnected()) {
            TopUpRequest.requestTopUpInfo(activity.client.getConnection(), TopUpSession.accountName);
        } else {
            TopUpSession.progressDialog.dismiss();
            activity.handler.post(new MobileTopUpNotConnectedToast(this));
            activity.finish();
        }
        return null;
    }

    protected final void onPreExecute() {
        TopUpSession.progressDialog.dismiss();
        TopUpSession.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait), false, true, new MobileTopUpCancelListener(this));
        TopUpSession.progressDialog.setCancelable(true);
    }
}
