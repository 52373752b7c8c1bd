/*
 * The stub server: stands in for the bakery's servers and for the Graph service of the Facebook
 * stand-in, on 127.0.0.1:80 (stubs/hosts sends the app's host names there). GET serves the files
 * of a folder (stubs/www unless another is given; a folder's index.json for a folder). POST
 * records its path and form fields, in StubServer.posts for a run in the same JVM and on standard
 * output, and answers 200 with {"id": "<number of the record>"}.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class StubServer {
	/** Each POST as "path field=value&...", in the order they arrived. */
	public static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start(80, new File(args.length > 0 ? args[0] : "stubs/www"));
		System.out.println("stub server on 127.0.0.1:80");
	}

	/** Starts the server once per JVM. */
	public static synchronized void start(int port, final File root) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				if (exchange.getRequestMethod().equals("POST")) {
					String form = new String(readAll(exchange.getRequestBody()), "UTF-8");
					String record = path + " " + URLDecoder.decode(form, "UTF-8");
					int id;
					synchronized (posts) {
						posts.add(record);
						id = posts.size();
					}
					System.out.println("stub server POST " + record);
					send(exchange, 200, ("{\"id\": \"" + id + "\"}").getBytes("UTF-8"));
					return;
				}
				File file = new File(root, path);
				if (file.isDirectory()) {
					file = new File(file, "index.json");
				}
				if (path.contains("..") || !file.isFile()) {
					send(exchange, 404, "not found".getBytes("UTF-8"));
				} else {
					send(exchange, 200, Files.readAllBytes(file.toPath()));
				}
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
