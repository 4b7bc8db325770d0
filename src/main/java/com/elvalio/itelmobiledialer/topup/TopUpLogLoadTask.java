/*
 * Refreshes top-up log statuses off the UI thread. onPreExecute shows a cancelable getting-data
 * dialog in TopUpSession.progressDialog, and doInBackground connects if needed. With pending
 * request ids, it requests their statuses for TopUpSession.accountName. With none, it refreshes
 * the list and dismisses the dialog. Without a connection, it dismisses the dialog and posts
 * TopUpLogFailedToast.
 */
package com.elvalio.itelmobiledialer.topup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class TopUpLogLoadTask extends AsyncTask<Object, Object, Object> {
    final TopUpLogReportActivity activity;

    TopUpLogLoadTask(TopUpLogReportActivity topUpLogReportActivity) {
        activity = topUpLogReportActivity;
    }

    protected final Object doInBackground(Object... params) {
        if (!activity.client.isConnected()) {
            activity.client.connect();
        }
        if (activity.client.isConnected()) {
            // When ids are sent, this task does not dismiss the dialog on that path.
            if (activity.requestIds.length > 0) {
                TopUpRequest.requestLogStatus(activity.client.getConnection(), activity.requestIds, TopUpSession.accountName);
            } else {
                activity.refreshLogList();
                TopUpSession.progressDialog.dismiss();
            }
        } else {
            TopUpSession.progressDialog.dismiss();
            activity.handler.post(new TopUpLogFailedToast(this));
        }
        return null;
    }

    protected final void onPreExecute() {
        TopUpSession.progressDialog.dismiss();
        TopUpSession.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.getting_data), activity.getString(R.string.please_wait));
        TopUpSession.progressDialog.setCancelable(true);
    }
}
