// Stand-in for the quiz server that the app's URLs name (quizapp.example, quizhost.example),
// which cannot be had here. It serves the six endpoints from the rows in stubs/quiz-data.json,
// selecting them by the id parameter. The app reaches it through the JVM's http.proxyHost and
// http.proxyPort, so the request line carries the absolute URL and only its path is matched.
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizServer {

	private final HttpServer server;
	private final JSONObject data;

	private QuizServer(HttpServer server, JSONObject data) {
		this.server = server;
		this.data = data;
	}

	/**
	 * Starts the server on 127.0.0.1 (port 0 picks a free one) and points the JVM's HTTP proxy
	 * setting at it.
	 */
	public static QuizServer start(int port) throws IOException, JSONException {
		String json = new String(Files.readAllBytes(Paths.get("stubs", "quiz-data.json")), StandardCharsets.UTF_8);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		QuizServer quizServer = new QuizServer(http, new JSONObject(json));
		for (String family : new String[] {"GK", "SSC"}) {
			String suffix = family.equals("SSC") ? "_ssc" : "";
			quizServer.serve("/android/admin/eng_mainCat_GK" + suffix + ".php", family, "mainCat", null);
			quizServer.serve("/android/admin/eng_subCat_GK" + suffix + ".php", family, "subCat", "main_id");
			quizServer.serve("/android/admin/eng_quiz_GK" + suffix + ".php", family, "quiz", "sub_id");
		}
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		return quizServer;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Answers path with {"data":[...]}: the family's rows of that table whose key equals the id
	 * parameter, or all of them when key is null.
	 */
	private void serve(String path, final String family, final String table, final String key) {
		server.createContext(path, exchange -> {
			byte[] body;
			int status = 200;
			try {
				String id = queryParameter(exchange, "id");
				JSONArray rows = data.getJSONObject(family).getJSONArray(table);
				JSONArray selected = new JSONArray();
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					if (key == null || row.getString(key).equals(id)) {
						selected.put(row);
					}
				}
				body = new JSONObject().put("data", selected).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				status = 500;
				body = e.toString().getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	private static String queryParameter(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] parts = pair.split("=", 2);
				if (parts[0].equals(name) && parts.length == 2) {
					return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}
}
