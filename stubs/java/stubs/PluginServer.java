package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the plugin download server: serves the plugin stand-in's
 * archive (target/plugin.jar) on 127.0.0.1 and points the SDK at it through
 * the system property ixvonex.plugin.url; other paths answer 404. A restart
 * keeps the port.
 */
public class PluginServer {
	private static HttpServer server;
	private static int port = 0;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		port = server.getAddress().getPort();
		server.createContext("/plugin.jar", exchange -> {
			byte[] jar = Files.readAllBytes(Paths.get("target/plugin.jar"));
			exchange.sendResponseHeaders(200, jar.length);
			exchange.getResponseBody().write(jar);
			exchange.close();
		});
		server.start();
		System.setProperty("ixvonex.plugin.url", "http://127.0.0.1:" + port + "/plugin.jar");
	}

	public static void stop() {
		server.stop(0);
	}
}
