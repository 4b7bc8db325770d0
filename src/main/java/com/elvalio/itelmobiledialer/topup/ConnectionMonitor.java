/*
 * Runs on its own thread, reading the top-up server's reply lines until the stream ends or fails,
 * then closes the client and posts a toast. Each line is split on "|", and its first field decides
 * what happens: fill the client's network, plan and option lists, record the pending top-up and
 * open the confirm screen, write the top-up log through ContactStore, or show a text on whichever
 * screen client.screen holds. View changes and screen starts go through a main-looper handler that
 * uses this object as its callback.
 */
package com.elvalio.itelmobiledialer.topup;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvalio.itelmobiledialer.database.ContactStore;

import java.io.BufferedReader;
import java.util.ArrayList;

/** Reads the top-up server's replies, keeps what they tell and shows it on the screen in front. */
final class ConnectionMonitor implements Runnable, Handler.Callback {
    final TopUpClient client;
    final Context context;
    private final BufferedReader reader;
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    /** Whether networks or options came since the offer was last shown. */
    private boolean offerChanged = false;

    ConnectionMonitor(TopUpClient topUpClient, Context ctx, BufferedReader in) {
        client = topUpClient;
        context = ctx;
        reader = in;
    }

    /**
     * Linear search by code that returns the network's index, or -1 when no network has that code.
     */
    private int networkIndex(String code) {
        for (int i = 0; i < client.networkData.networks.size(); i++) {
            if (client.networkData.networks.get(i).getCode().equals(code)) {
                return i;
            }
        }
        return -1;
    }

    private void show(String text) {
        TopUpSession.progressDialog.dismiss();
        // The screens set client.screen in onResume, so the text lands on whichever top-up screen
        // is in front.
        if (client.screen instanceof MobileTopUpActivity) {
            MobileTopUpActivity screen = (MobileTopUpActivity) client.screen;
            // The spinners are rebuilt once per shown text, not once for each NETWORK or OPTION
            // line.
            if (offerChanged) {
                handler.post(new TopUpOptionsRunnable(screen));
                offerChanged = false;
            }
            handler.post(new SetMobileTopUpInfoRunnable(screen, text));
        } else if (client.screen instanceof ConfirmTopUpActivity) {
            handler.post(new SetConfirmTopUpInfoRunnable((ConfirmTopUpActivity) client.screen, text));
        } else if (client.screen instanceof TopUpLogReportActivity) {
            TopUpLogReportActivity screen = (TopUpLogReportActivity) client.screen;
            screen.refreshLogList();
            handler.post(new SetTopUpLogInfoRunnable(screen, text));
        }
    }

    /** Takes one reply line. */
    final void onReply(String line) {
        // The -1 limit keeps trailing empty fields, so "INFO|" gives two fields with the second
        // empty. A line with fewer fields than its type reads throws, and the catch in run then
        // stops the reading.
        String[] field = line.split("\\|", -1);
        if (field[0].equals("NETWORK")) {
            client.networkData.networks.add(new TopUpOption(field[1], field[2]));
            // Adding an empty plan list with each network keeps plans.get(i) paired with
            // networks.get(i).
            client.networkData.plans.add(new ArrayList<TopUpOption>());
            offerChanged = true;
        } else if (field[0].equals("PLAN")) {
            // A PLAN line must come after the NETWORK line for its code, because its list is found
            // by that network's position.
            client.networkData.plans.get(networkIndex(field[1])).add(new TopUpOption(field[2], field[3]));
        } else if (field[0].equals("OPTION")) {
            client.accountData.prefix = field[1];
            client.accountData.options.add(new TopUpOption(field[2], field[3]));
            offerChanged = true;
        } else if (field[0].equals("PENDING")) {
            TopUpSession.progressDialog.dismiss();
            // Number and amount are kept here because the later DONE line carries only the id and
            // status, and the log entry needs all four.
            client.currentTopUp.number = field[2];
            client.currentTopUp.amount = field[3];
            Intent confirm = new Intent(context, ConfirmTopUpActivity.class);
            confirm.putExtra("networkIndex", networkIndex(field[1]));
            confirm.putExtra("number", field[2]);
            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The Intent is sent as message 0, and handleMessage starts it on the main thread.
            // NEW_TASK is set because this context is the application context, not an activity.
            handler.obtainMessage(0, confirm).sendToTarget();
        } else if (field[0].equals("DONE")) {
            ContactStore.getInstance(context).addTopUpLog(field[1], client.currentTopUp.number,
                    client.currentTopUp.amount, Integer.parseInt(field[2]));
        } else if (field[0].equals("LOG")) {
            ContactStore.getInstance(context).setTopUpLogStatus(field[1], Integer.parseInt(field[2]));
        } else if (field[0].equals("INFO") || field[0].equals("ERROR")) {
            show(field[1]);
        }
    }

    /** Opens a screen on the main thread. */
    @Override
    public final boolean handleMessage(Message message) {
        context.startActivity((Intent) message.obj);
        return true;
    }

    @Override
    public final void run() {
        try {
            for (String line; (line = reader.readLine()) != null;) {
                onReply(line);
            }
        } catch (Exception ex) {
            // the connection broke
        }
        // Closing the socket makes isConnected false, so a later connect opens a new connection
        // and a new reader.
        client.close();
        handler.post(new ConnectionClosedToast(this));
    }
}
