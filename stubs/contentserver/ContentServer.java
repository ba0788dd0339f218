package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's content servers (demo.festival-app.example and media.example), which
 * can't be had here. It serves the data folder beside this file on a free loopback port; the
 * app reaches it through the JVM's proxy setting. /diwali2014/NAME.php answers
 * {"images":[{"image":"http://HOST/diwali2014/NAME/FILE"},...]} for the files of folder NAME;
 * any other path answers that file's bytes, or 404.
 */
public class ContentServer {

	public static final File DATA = new File("stubs/contentserver/data");

	/** Starts the server on a free loopback port and returns it. */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ContentServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/octet-stream";
		if (path.endsWith(".php")) {
			String folder = path.substring(0, path.length() - 4);
			String[] files = new File(DATA, folder).list();
			if (files != null) {
				Arrays.sort(files);
				StringBuilder json = new StringBuilder("{\"images\":[");
				for (int i = 0; i < files.length; i++) {
					json.append(i == 0 ? "" : ",").append("{\"image\":\"http://")
							.append(exchange.getRequestHeaders().getFirst("Host"))
							.append(folder).append('/').append(files[i]).append("\"}");
				}
				body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
				type = "application/json";
			}
		} else {
			File file = new File(DATA, path);
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
