// Stand-in for the maker's app-list server: answers the app list and the camera-function check from apps.json, on loopback, as the app's HTTP proxy.
package appserver;

import com.bramerel.effect.collection.utils.MConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class AppListServer {

	/**
	 * Serves on 127.0.0.1 (port 0: any free one) from the folder holding apps.json and icon.png;
	 * the caller points http.proxyHost and http.proxyPort at it.
	 */
	public static HttpServer start(File folder, int port) throws Exception {
		final JSONObject answers = new JSONObject(
				new String(Files.readAllBytes(new File(folder, "apps.json").toPath()), StandardCharsets.UTF_8));
		final byte[] icon = Files.readAllBytes(new File(folder, "icon.png").toPath());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = answer(answers, icon, exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Tells the requests apart by the URLs the app's own MConfig builds. */
	private static byte[] answer(JSONObject answers, byte[] icon, String url) {
		String packageName = url.substring(url.indexOf('=') + 1);
		try {
			if (url.startsWith(MConfig.getPhotoEffectApiUrl(MConfig.urlCheckActiveCameraFunction))) {
				int active = answers.getJSONObject("camera").optInt(packageName);
				return new JSONObject().put("success", active).toString().getBytes(StandardCharsets.UTF_8);
			}
			if (url.startsWith(MConfig.getCommonApiUrl(MConfig.urlAds))
					|| url.startsWith(MConfig.getCommonApiUrl(MConfig.urlAdsSamsungStore))) {
				return answers.getJSONObject("apps").toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			return null;
		}
		return url.endsWith(".png") ? icon : null;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(new File(args.length > 0 ? args[0] : "stubs/appserver"), args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("App-list server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
