package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the kiss server and for the graph service, the sign-in provider, on the JDK's HTTP
 * server. The kiss API lies under /v1/: POST here records a check-in (user_id, google_id), POST
 * kiss answers code 200 when receiver_id has checked in and 403 when not. The graph lies under
 * /graph/: me, me/friends and {id}/picture, read from an account folder (me.json, friends.json,
 * picture.png).
 */
public class StandInServer implements HttpHandler {

	private final File account;

	private final HttpServer server;

	/** The google_id of each user_id that has checked in. */
	private final Map<String, String> checkIns = new ConcurrentHashMap<String, String>();

	/** The form of each kiss that was delivered. */
	private final List<Map<String, String>> kisses = new CopyOnWriteArrayList<Map<String, String>>();

	/** The path and query of each request, in order. */
	private final List<String> requests = new CopyOnWriteArrayList<String>();

	public StandInServer(File account, int port) throws IOException {
		this.account = account;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String api() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
	}

	public String graph() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/graph/";
	}

	public Map<String, String> checkIns() {
		return checkIns;
	}

	public List<Map<String, String>> kisses() {
		return kisses;
	}

	public List<String> requests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(exchange.getRequestURI().toString());
		if (path.equals("/v1/here")) {
			Map<String, String> form = form(exchange);
			checkIns.put(form.get("user_id"), form.get("google_id"));
			answer(exchange, 200, "application/json", "{\"code\":200,\"message\":\"checked in\"}");
		} else if (path.equals("/v1/kiss")) {
			Map<String, String> form = form(exchange);
			if (checkIns.containsKey(form.get("receiver_id"))) {
				kisses.add(form);
				answer(exchange, 200, "application/json", "{\"code\":200,\"message\":\"sent\"}");
			} else {
				answer(exchange, 403, "application/json", "{\"code\":403,\"message\":\"not checked in\"}");
			}
		} else if (path.equals("/graph/me")) {
			// Answers from me.json whatever token the request carries or lacks, unlike the graph
			// service, which needs an access token for me and me/friends.
			answerFile(exchange, "me.json", "application/json");
		} else if (path.equals("/graph/me/friends")) {
			answerFile(exchange, "friends.json", "application/json");
		} else if (path.startsWith("/graph/") && path.endsWith("/picture")) {
			answerFile(exchange, "picture.png", "image/png");
		} else {
			answer(exchange, 404, "text/plain", "not found");
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "ISO-8859-1"),
						URLDecoder.decode(pair.substring(equals + 1), "ISO-8859-1"));
			}
		}
		return form;
	}

	private void answerFile(HttpExchange exchange, String name, String type) throws IOException {
		answer(exchange, 200, type, Files.readAllBytes(new File(account, name).toPath()));
	}

	private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
		answer(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * Arguments: the account folder and the port.
	 */
	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("kissme.api=" + server.api());
		System.out.println("kissme.graph=" + server.graph());
	}
}
