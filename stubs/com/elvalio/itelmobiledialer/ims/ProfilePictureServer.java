/*
 * Stand-in for the operator's profile-picture server: a small HTTP server on this machine.
 * POST <base>/<account> stores the body as that account's picture, GET <base>/<account> returns it.
 */
package com.elvalio.itelmobiledialer.ims;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public final class ProfilePictureServer implements HttpHandler {
	public final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private final HttpServer server;

	public ProfilePictureServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/profile/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String account = exchange.getRequestURI().getPath().substring("/profile/".length());
		byte[] answer = new byte[0];
		int status = 200;
		if (exchange.getRequestMethod().equals("POST")) {
			ByteArrayOutputStream picture = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				picture.write(buffer, 0, n);
			}
			synchronized (pictures) {
				pictures.put(account, picture.toByteArray());
			}
		} else {
			synchronized (pictures) {
				answer = pictures.get(account);
			}
			if (answer == null) {
				answer = new byte[0];
				status = 404;
			}
		}
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}
}
