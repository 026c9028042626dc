/*
 * Stand-in for the ECS server, which can't be had here: a small working replacement that speaks
 * the app's XML protocol over HTTP on this machine. Users are kept in memory by their phone
 * number, each property stored as received (Base64); panic alerts are recorded and printed; a
 * banner, once set, is announced and its image (a plain placeholder PNG) served.
 * Runs alone with: java stubs/ecs/EcsServer.java [port] [banner link]
 */
package ecs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class EcsServer {

	static final Pattern REQUEST = Pattern.compile("<request>(.*?)</request>");
	static final Pattern PROPERTY = Pattern.compile("<property name=\"(\\w+)\">([^<]*)</property>");

	final HttpServer server;
	final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
	final List<Map<String, String>> alerts = new ArrayList<Map<String, String>>();
	String bannerLink;

	public EcsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Announces a banner that links to link; null takes it down. */
	public synchronized void setBanner(String link) {
		bannerLink = link;
	}

	/** The stored properties of the user with this phone, decoded, or null. */
	public synchronized Map<String, String> user(String phone) {
		Map<String, String> stored = users.get(phone);
		return stored == null ? null : decoded(stored);
	}

	/** The panic alerts received so far, decoded, oldest first. */
	public synchronized List<Map<String, String>> alerts() {
		return new ArrayList<Map<String, String>>(alerts);
	}

	void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		String type = "text/xml; charset=utf-8";
		if (exchange.getRequestURI().getPath().endsWith("/banner.png")) {
			reply = bannerImage();
			type = "image/png";
		} else {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String host = exchange.getRequestHeaders().getFirst("Host");
			reply = answer(body, "http://" + host + "/banner.png").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	synchronized String answer(String body, String imageUrl) {
		Matcher m = REQUEST.matcher(body);
		String request = m.find() ? m.group(1).trim() : "";
		Map<String, String> props = new LinkedHashMap<String, String>();
		Matcher p = PROPERTY.matcher(body);
		while (p.find())
			props.put(p.group(1), p.group(2).trim());
		String phone = decode(props.get("phone_number"));
		Map<String, String> user = users.get(phone);
		String result = "";
		boolean ok;
		switch (request) {
		case "ecs_user_registration":
			ok = !phone.isEmpty() && user == null;
			if (ok)
				users.put(phone, props);
			break;
		case "ecs_user_info":
			ok = user != null;
			if (ok) {
				StringBuilder fields = new StringBuilder();
				for (Map.Entry<String, String> e : user.entrySet())
					fields.append("<" + e.getKey() + ">" + e.getValue() + "</" + e.getKey() + ">");
				result = "<result>" + fields + "</result>";
			}
			break;
		case "ecs_user_update":
			ok = user != null;
			if (ok)
				users.put(phone, props);
			break;
		case "ecs_user_panic_data":
			Map<String, String> alert = decoded(props);
			alerts.add(alert);
			System.out.println("ECS panic alert: " + alert);
			ok = user != null;
			break;
		case "banner_data":
			request = "banner-data";
			ok = bannerLink != null;
			if (ok)
				result = "<result><image>" + encode(imageUrl) + "</image><link>" + encode(bannerLink)
						+ "</link></result>";
			break;
		default:
			ok = false;
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><ecs version=\"1.0.0.0\"><response>" + request
				+ "</response><fileids><code>" + (ok ? 1 : 0) + "</code>" + result + "</fileids></ecs>";
	}

	static byte[] bannerImage() throws IOException {
		BufferedImage image = new BufferedImage(160, 40, BufferedImage.TYPE_INT_RGB);
		int teal = new Color(0, 121, 107).getRGB();
		for (int x = 0; x < 160; x++)
			for (int y = 0; y < 40; y++)
				image.setRGB(x, y, teal);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	static Map<String, String> decoded(Map<String, String> props) {
		Map<String, String> plain = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : props.entrySet())
			plain.put(e.getKey(), decode(e.getValue()));
		return plain;
	}

	static String decode(String base64) {
		return base64 == null ? "" : new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	static String encode(String plain) {
		return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws IOException {
		EcsServer ecs = new EcsServer(args.length > 0 ? Integer.parseInt(args[0]) : 48613);
		if (args.length > 1)
			ecs.setBanner(args[1]);
		System.out.println("ECS stand-in listening on " + ecs.server.getAddress());
	}
}
