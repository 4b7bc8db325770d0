/*
 * Sends an account request off the UI thread after showing a cancelable wait dialog in
 * TopUpSession.progressDialog. doInBackground connects if needed, then sends the full account name
 * and the code of the option chosen in the activity's option spinner. If it is still unconnected,
 * it dismisses the dialog and posts TopUpRequestNotConnectedToast.
 */
package com.elvalio.itelmobiledialer.topup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

final class TopUpRequestTask extends AsyncTask<Object, Object, Object> {
    final TopUpFormController owner;

    TopUpRequestTask(TopUpFormController topUpFormController) {
        owner = topUpFormController;
    }

    protected final Object doInBackground(Object... params) {
        if (!owner.activity.client.isConnected()) {
            owner.activity.client.connect();
        }
        if (owner.activity.client.isConnected()) {
            // The account name is plain concatenation of prefix, TopUpSession.accountName and
            // accountSuffix; for example "A", "123" and "B" give "A123B". The spinner position
            // indexes accountData.options directly, so both must list options in the same order.
            TopUpRequest.sendAccountRequest(owner.activity.client.getConnection(), owner.activity.client.accountData.prefix + TopUpSession.accountName + TopUpSession.accountSuffix, owner.activity.client.accountData.options.get(owner.activity.optionSpinner.getSelectedItemPosition()).getCode());
        } else {
            TopUpSession.progressDialog.dismiss();
            owner.activity.handler.post(new TopUpRequestNotConnectedToast(this));
        }
        return null;
    }

    protected final void onPreExecute() {
        TopUpSession.progressDialog.dismiss();
        TopUpSession.progressDialog = ProgressDialog.show(owner.activity, "", owner.activity.getString(R.string.please_wait));
        TopUpSession.progressDialog.setCancelable(true);
    }
}
