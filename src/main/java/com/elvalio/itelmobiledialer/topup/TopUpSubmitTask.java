/*
 * Submits a top-up off the UI thread. onPreExecute shows a cancelable wait dialog in
 * TopUpSession.progressDialog, and doInBackground connects if needed. It then finds the selected
 * network by name in networkData.networks and sends the entered number, that network's code and
 * the chosen plan's code. If it is still unconnected, it dismisses the dialog and posts
 * SubmitNotConnectedToast.
 */
package com.elvalio.itelmobiledialer.topup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.Iterator;

final class TopUpSubmitTask extends AsyncTask<Object, Object, Object> {
    final TopUpWorkflow owner;

    TopUpSubmitTask(TopUpWorkflow workflow) {
        owner = workflow;
    }

    protected final Object doInBackground(Object... params) {
        if (!owner.activity.client.isConnected()) {
            owner.activity.client.connect();
        }
        if (owner.activity.client.isConnected()) {
            Iterator<TopUpOption> it = owner.activity.client.networkData.networks.iterator();
            // networkPos counts the networks passed before the first one whose name equals the
            // spinner's selected text; a match at the third network leaves it at 2.
            int networkPos = 0;
            while (it.hasNext()) {
                if (it.next().getName().equals(owner.activity.networkSpinner.getSelectedItem().toString())) {
                    break;
                }
                networkPos++;
            }
            // networkPos indexes both networks and plans, so plans holds one plan list per network
            // in the same order. The plan spinner's position then picks from that network's list.
            TopUpRequest.requestTopUp(owner.activity.client.getConnection(), owner.activity.numberInput.getText().toString(), owner.activity.client.networkData.networks.get(networkPos).getCode(), owner.activity.client.networkData.plans.get(networkPos).get(owner.activity.planSpinner.getSelectedItemPosition()).getCode());
        } else {
            TopUpSession.progressDialog.dismiss();
            owner.activity.handler.post(new SubmitNotConnectedToast(this));
        }
        return null;
    }

    protected final void onPreExecute() {
        TopUpSession.progressDialog.dismiss();
        TopUpSession.progressDialog = ProgressDialog.show(owner.activity, "", owner.activity.getString(R.string.please_wait));
        TopUpSession.progressDialog.setCancelable(true);
    }
}
