/*
 * Builds the top-up screen over the shared TopUpClient. It clears the client's networks, plans and
 * account options so that the server's offer fills them afresh, then wires the network spinner to
 * refill the plan spinner, the submit button to TopUpWorkflow and the request button to
 * TopUpFormController, and starts MobileTopUpTask. When networks or options have arrived,
 * ConnectionMonitor posts TopUpOptionsRunnable on the main looper, which calls showOptions.
 */
package com.elvalio.itelmobiledialer.topup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.util.ArrayList;
import java.util.List;

/** Tops up a phone number: network and plan from the server's offer; also sends account requests. */
public class MobileTopUpActivity extends Activity implements AdapterView.OnItemSelectedListener {
    TopUpClient client;
    Handler handler;
    EditText numberInput;
    Spinner networkSpinner, planSpinner, optionSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_topup);
        handler = new Handler();
        client = TopUpSession.open(this);
        // These lists are cleared before MobileTopUpTask runs because NETWORK and OPTION lines
        // only append; without this, a second visit would list every network and option twice.
        client.networkData.networks.clear();
        client.networkData.plans.clear();
        client.accountData.options.clear();
        numberInput = (EditText) findViewById(R.id.number);
        networkSpinner = (Spinner) findViewById(R.id.network);
        planSpinner = (Spinner) findViewById(R.id.plan);
        optionSpinner = (Spinner) findViewById(R.id.option);
        networkSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.submit).setOnClickListener(new TopUpWorkflow(this));
        findViewById(R.id.request).setOnClickListener(new TopUpFormController(this));
        handler.post(new SetMobileTopUpStatusRunnable(this, SIPProvider.registered ? R.drawable.active : R.drawable.inactive));
        new MobileTopUpTask(this).execute();
    }

    /** The server's replies go to the top-up screen in front, also after Back from another one. */
    @Override
    protected void onResume() {
        super.onResume();
        client.screen = this;
    }

    private ArrayAdapter<TopUpOption> adapter(List<TopUpOption> options) {
        ArrayAdapter<TopUpOption> adapter = new ArrayAdapter<TopUpOption>(this, android.R.layout.simple_spinner_item,
                new ArrayList<TopUpOption>(options));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** Shows the networks and account options the server offers. */
    final void showOptions() {
        networkSpinner.setAdapter(adapter(client.networkData.networks));
        optionSpinner.setAdapter(adapter(client.accountData.options));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes plans directly, which depends on plans holding one list per network
        // in the same order as the network spinner's adapter.
        planSpinner.setAdapter(adapter(client.networkData.plans.get(position)));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
