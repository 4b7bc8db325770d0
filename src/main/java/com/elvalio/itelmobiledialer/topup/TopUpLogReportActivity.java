package com.elvalio.itelmobiledialer.topup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.elvalio.itelmobiledialer.database.ContactStore;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** The top-ups made, by day; opening it asks the server how the pending ones went. */
public class TopUpLogReportActivity extends Activity {
    TopUpClient client;
    Handler handler;
    String[] requestIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup_log);
        handler = new Handler();
        client = TopUpSession.open(this);
        requestIds = ContactStore.getInstance(this).getPendingTopUpIds();
        handler.post(new SetTopUpLogStatusRunnable(this, SIPProvider.registered ? R.drawable.active : R.drawable.inactive));
        showLog();
        new TopUpLogLoadTask(this).execute();
    }

    /** The server's replies go to the top-up screen in front, also after Back from another one. */
    @Override
    protected void onResume() {
        super.onResume();
        client.screen = this;
    }

    /** May be called from any thread. */
    final void refreshLogList() {
        handler.post(new TopUpLogRefreshRunnable(this));
    }

    final void showLog() {
        ((ListView) findViewById(android.R.id.list)).setAdapter(
                new TopUpLogAdapter(this, ContactStore.getInstance(this).getTopUpLog(), "date"));
    }
}
