package com.elvalio.itelmobiledialer.topup;

import android.app.Activity;
import android.app.ProgressDialog;

/** What the three top-up screens share: the account and the please-wait dialog. */
final class TopUpSession {
    static ProgressDialog progressDialog;
    static String accountName = "";
    static String accountSuffix = "";

    /** Makes the screen the one in front of the shared client, before its tasks run. */
    static TopUpClient open(Activity screen) {
        accountName = screen.getSharedPreferences("MobileDialer", Activity.MODE_PRIVATE).getString("username", "");
        progressDialog = new ProgressDialog(screen);
        TopUpClient client = TopUpClient.getInstance();
        client.screen = screen;
        return client;
    }
}
