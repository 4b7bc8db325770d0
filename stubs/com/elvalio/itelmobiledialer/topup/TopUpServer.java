/*
 * Stand-in for the operator's top-up (billing) server: a small TCP server on this machine that
 * speaks the top-up line protocol, one client at a time. It offers a catalog of networks, plans
 * and account options, takes confirmed top-ups as pending and reports them done when their status
 * is asked for.
 */
package com.elvalio.itelmobiledialer.topup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TopUpServer implements Runnable {
	/** Network code to name. */
	public final Map<String, String> networks = new LinkedHashMap<String, String>();
	/** "network|plan" to {name, amount}. */
	public final Map<String, String[]> plans = new LinkedHashMap<String, String[]>();
	/** Account option code to name. */
	public final Map<String, String> options = new LinkedHashMap<String, String>();
	public final String prefix = "acc-";
	private final Map<String, Integer> statuses = new HashMap<String, Integer>();
	private final ServerSocket server;
	private Socket client;

	public TopUpServer(int port) throws IOException {
		networks.put("n1", "NetOne");
		networks.put("n2", "NetTwo");
		plans.put("n1|p10", new String[] {"Ten", "10.00"});
		plans.put("n1|p20", new String[] {"Twenty", "20.00"});
		plans.put("n2|q5", new String[] {"Five", "5.00"});
		options.put("bal", "Balance");
		options.put("min", "Minutes");
		server = new ServerSocket(port, 5, InetAddress.getByName("localhost"));
		new Thread(this).start();
	}

	/** Ends the client's connection, as a server going away would. */
	public synchronized void dropClient() throws IOException {
		client.close();
	}

	public void stop() throws IOException {
		server.close();
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket socket = server.accept();
				synchronized (this) {
					client = socket;
				}
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
				try {
					for (String line; (line = in.readLine()) != null;) {
						answer(line.split("\\|", -1), out);
					}
				} catch (IOException ex) {
					// the client went away
				}
				socket.close();
			}
		} catch (IOException ex) {
			// stopped
		}
	}

	private synchronized void answer(String[] request, PrintWriter out) {
		String type = request[0];
		if (type.equals("LOGIN")) {
			if (request[1].isEmpty() || request[2].isEmpty()) {
				out.println("ERROR|Login failed");
			}
		} else if (type.equals("INFO")) {
			for (Map.Entry<String, String> network : networks.entrySet()) {
				out.println("NETWORK|" + network.getKey() + "|" + network.getValue());
			}
			for (Map.Entry<String, String[]> plan : plans.entrySet()) {
				out.println("PLAN|" + plan.getKey() + "|" + plan.getValue()[0]);
			}
			for (Map.Entry<String, String> option : options.entrySet()) {
				out.println("OPTION|" + prefix + "|" + option.getKey() + "|" + option.getValue());
			}
			out.println("INFO|Top-up for " + request[1]);
		} else if (type.equals("TOPUP")) {
			String[] plan = plans.get(request[2] + "|" + request[3]);
			if (plan == null || !request[1].matches("\\d{3,15}")) {
				out.println("ERROR|Invalid top-up");
			} else {
				out.println("PENDING|" + request[2] + "|" + request[1] + "|" + plan[1]);
			}
		} else if (type.equals("CONFIRM")) {
			String id = String.valueOf(statuses.size() + 1);
			statuses.put(id, 2);
			out.println("DONE|" + id + "|2");
			out.println("INFO|Top-up " + id + " of " + request[3] + " to " + request[2] + " accepted");
		} else if (type.equals("ACCOUNT")) {
			String option = options.get(request[2]);
			out.println(option == null || !request[1].startsWith(prefix) ? "ERROR|Invalid request"
					: "INFO|" + option + " request for " + request[1] + " sent");
		} else if (type.equals("STATUS")) {
			for (String id : request[2].split(",")) {
				if (statuses.containsKey(id)) {
					statuses.put(id, 1);
					out.println("LOG|" + id + "|1");
				}
			}
			out.println("INFO|Top-up status updated");
		} else {
			out.println("ERROR|Unknown request");
		}
	}
}
