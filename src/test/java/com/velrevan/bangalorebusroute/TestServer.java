/*
 * Runs an embedded HttpServer on loopback that records each request and replies 200 with the
 * current body. A test sets body before calling, reads requests afterwards and calls stop when
 * done.
 */
package com.velrevan.bangalorebusroute;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A route server on 127.0.0.1 for the tests: it answers every request with body, and keeps each
 * request as "METHOD query body".
 */
public class TestServer {
	/**
	 * Synchronized and volatile because the handler runs on the server's thread while the test
	 * thread writes body and reads requests.
	 */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	public volatile String body = "[]";
	private final HttpServer server;

	public TestServer() throws IOException {
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A URL without a query records "null", and an empty body leaves a trailing space, as
			// in "GET from=Hebbal&to=Domlur ".
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// A body of "" would give length 0, which HttpServer treats as a chunked reply rather
			// than an empty one.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** A URL on a port where nothing listens. */
	public static String deadUrl() throws IOException {
		// The port was free a moment ago and the socket closes when the try ends, so nothing
		// listens there and connections are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}
}
