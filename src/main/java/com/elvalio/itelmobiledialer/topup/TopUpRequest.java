/*
 * Static writers of the request lines; each println sends one line whose first field names the
 * request and whose values follow in a fixed order.
 */
package com.elvalio.itelmobiledialer.topup;

import android.text.TextUtils;

import java.io.PrintWriter;

/** The requests to the top-up server, one line each with fields split by "|". */
final class TopUpRequest {
    static void requestTopUpInfo(PrintWriter connection, String account) {
        connection.println("INFO|" + account);
    }

    static void requestTopUp(PrintWriter connection, String number, String network, String plan) {
        connection.println("TOPUP|" + number + "|" + network + "|" + plan);
    }

    static void confirmTopUp(PrintWriter connection, String network, String number, String amount) {
        connection.println("CONFIRM|" + network + "|" + number + "|" + amount);
    }

    static void sendAccountRequest(PrintWriter connection, String account, String option) {
        connection.println("ACCOUNT|" + account + "|" + option);
    }

    static void requestLogStatus(PrintWriter connection, String[] requestIds, String account) {
        // Request ids are joined with commas: ids {"7","9"} with account "a" give "STATUS|a|7,9",
        // and an empty array gives "STATUS|a|".
        connection.println("STATUS|" + account + "|" + TextUtils.join(",", requestIds));
    }
}
