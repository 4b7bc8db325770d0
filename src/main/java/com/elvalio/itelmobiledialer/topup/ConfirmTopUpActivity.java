package com.elvalio.itelmobiledialer.topup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

/** Shows the amount of a pending top-up; confirming sends it. */
public class ConfirmTopUpActivity extends Activity {
    TopUpClient client;
    Handler handler;
    int networkIndex;
    String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_topup);
        handler = new Handler();
        client = TopUpSession.open(this);
        networkIndex = getIntent().getIntExtra("networkIndex", 0);
        phoneNumber = getIntent().getStringExtra("number");
        findViewById(R.id.submit).setOnClickListener(new TopUpPlanSelector(this));
        handler.post(new SetConfirmTopUpStatusRunnable(this, SIPProvider.registered ? R.drawable.active : R.drawable.inactive));
        handler.post(new SetConfirmTopUpInfoRunnable(this, phoneNumber + ": " + getString(R.string.amount) + client.currentTopUp.amount));
    }

    /** The server's replies go to the top-up screen in front, also after Back from another one. */
    @Override
    protected void onResume() {
        super.onResume();
        client.screen = this;
    }
}
