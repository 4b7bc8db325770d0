/*
 * One shared instance holds the socket to the top-up server, the writer that requests go through,
 * and the data parsed from replies. connect opens the socket to the host and port given in string
 * resources and starts a ConnectionMonitor thread that reads replies; screen must be set first, as
 * TopUpSession.open does, because connect takes the application context from it. login sends the
 * stored credentials as a LOGIN line. close closes the socket, which turns isConnected false.
 */
package com.elvalio.itelmobiledialer.topup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.elvalio.mobiledialer.haque_communication.green_call_31603.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** The connection to the top-up server that the top-up screens share, and what it told them. */
final class TopUpClient {
    static final class NetworkData {
        final List<TopUpOption> networks = new ArrayList<TopUpOption>();
        /** One list of plans per network, in the order of networks. */
        final List<ArrayList<TopUpOption>> plans = new ArrayList<ArrayList<TopUpOption>>();
    }

    static final class AccountData {
        String prefix = "";
        final List<TopUpOption> options = new ArrayList<TopUpOption>();
    }

    static final class CurrentTopUp {
        String number, amount;
    }

    private static TopUpClient instance;
    final NetworkData networkData = new NetworkData();
    final AccountData accountData = new AccountData();
    final CurrentTopUp currentTopUp = new CurrentTopUp();
    /** The top-up screen in front, which the server's replies are shown on. */
    Activity screen;
    private Socket socket;
    private PrintWriter connection;

    static synchronized TopUpClient getInstance() {
        if (instance == null) {
            instance = new TopUpClient();
        }
        return instance;
    }

    synchronized void connect() {
        if (isConnected()) {
            return;
        }
        // screen must be non-null here; the application context outlives the screen, which suits
        // the reader thread.
        Context context = screen.getApplicationContext();
        try {
            socket = new Socket(context.getString(R.string.topup_host), Integer.parseInt(context.getString(R.string.topup_port)));
            // With autoflush on, each println goes out at once, so request writers need no flush.
            connection = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
            new Thread(new ConnectionMonitor(this, context,
                    new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")))).start();
        } catch (IOException ex) {
            // Resetting to null makes isConnected report false, so the next connect tries again.
            socket = null;
        }
    }

    void login() {
        if (isConnected()) {
            // Missing preferences are sent as empty fields, for example "LOGIN||".
            SharedPreferences preferences = screen.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
            connection.println("LOGIN|" + preferences.getString("username", "") + "|" + preferences.getString("password", ""));
        }
    }

    synchronized boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    PrintWriter getConnection() {
        return connection;
    }

    synchronized void close() {
        try {
            socket.close();
        } catch (IOException ex) {
            // already closed
        }
    }
}
