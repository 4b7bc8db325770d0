/*
 * Runs a top-up confirmation off the UI thread. onPreExecute first shows a cancelable wait dialog
 * stored in the shared TopUpSession.progressDialog, then doInBackground connects if needed and
 * sends the selected network's code, the phone number and the current top-up amount. If it still
 * has no connection, it dismisses the dialog and posts ConfirmTopUpNotConnectedToast.
 */
package com.elvalio.itelmobiledialer.topup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class ConfirmTopUpTask extends AsyncTask<Object, Object, Object> {
    final TopUpPlanSelector owner;

    ConfirmTopUpTask(TopUpPlanSelector topUpPlanSelector) {
        owner = topUpPlanSelector;
    }

    protected final Object doInBackground(Object... params) {
        if (!owner.activity.client.isConnected()) {
            owner.activity.client.connect();
        }
        // connect() is tried once; this second check alone decides between sending and reporting
        // failure, with no retry.
        if (owner.activity.client.isConnected()) {
            TopUpRequest.confirmTopUp(owner.activity.client.getConnection(), owner.activity.client.networkData.networks.get(owner.activity.networkIndex).getCode(), owner.activity.phoneNumber, owner.activity.client.currentTopUp.amount);
        } else {
            TopUpSession.progressDialog.dismiss();
            owner.activity.handler.post(new ConfirmTopUpNotConnectedToast(this));
        }
        return null;
    }

    protected final void onPreExecute() {
        // The dialog an earlier task left in the shared field is closed before the reference is
        // replaced, so it is not left on screen without a handle.
        TopUpSession.progressDialog.dismiss();
        TopUpSession.progressDialog = ProgressDialog.show(owner.activity, "", owner.activity.getString(R.string.please_wait));
        TopUpSession.progressDialog.setCancelable(true);
    }
}
