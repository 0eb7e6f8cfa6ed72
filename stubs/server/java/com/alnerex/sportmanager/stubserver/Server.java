/*
 * Stand-in for the app's backend server, which can't be had. Not part of the app: a small HTTP
 * server (JDK httpserver + Gson) that answers the services the app posts to
 * <server>httpService/sportService/<name> from an in-memory Store loaded from
 * stubserver/seed.json, and serves the stored files (upload/...) and the terms pages.
 * Tests start it in-process (support.Backend); main() serves on port 8080 for a run by hand.
 */
package com.alnerex.sportmanager.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The frame: routes service names to the area handlers, parses form and multipart bodies, wraps
 * answers in the envelope {"resultStatus":…,"resultInfo":…} (HTTP 200 also when a request is
 * refused, UTF-8) and serves files.
 */
public class Server {

	public static final String CONTEXT = "/SportManager_xin/";
	static final String SERVICES = "httpService/sportService/";
	/** Rows per page; the app sends "limit" as the page index (0, 1, 2 …). */
	static final int PAGE_SIZE = 10;
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	/** One service: computes the envelope from the store and the request. */
	interface Service {
		JsonObject answer(Store store, Req req);
	}

	private final Map<String, Service> routes = new HashMap<>();
	private final Store store;
	private HttpServer http;

	public Server() {
		this(Store.load());
	}

	public Server(Store store) {
		this.store = store;
		ItemHandlers.register(routes);
		AccountHandlers.register(routes);
		OrderHandlers.register(routes);
		PostHandlers.register(routes);
		TogetherHandlers.register(routes);
	}

	public Store store() {
		return store;
	}

	/** Serves on 127.0.0.1:port (0 = a free port) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The server address the app takes as its setting, e.g. http://127.0.0.1:8080/SportManager_xin/. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in serving " + server.url());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			path = path.startsWith(CONTEXT) ? path.substring(CONTEXT.length()) : path.substring(1);
			if (path.startsWith(SERVICES)) {
				Service service = routes.get(path.substring(SERVICES.length()));
				if (service == null) {
					send(ex, 404, "text/plain;charset=UTF-8", "no such service".getBytes(StandardCharsets.UTF_8));
					return;
				}
				Req req = Req.parse(ex);
				JsonObject reply;
				synchronized (store) {
					reply = service.answer(store, req);
				}
				send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] body = store.file(path);
				if (body == null) {
					send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, type(path), body);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String type(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
		if (p.endsWith(".html")) return "text/html;charset=UTF-8";
		return "application/octet-stream";
	}

	// ---- envelope ----

	static JsonObject ok(Object info) {
		JsonObject o = new JsonObject();
		o.addProperty("resultStatus", 1);
		o.add("resultInfo", info instanceof JsonElement ? (JsonElement) info : GSON.toJsonTree(info));
		return o;
	}

	static JsonObject refuse(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("resultStatus", 0);
		o.addProperty("resultInfo", message);
		return o;
	}

	/**
	 * A list answer. Paths whose callers test the raw resultInfo for "" (the app's "no data" mark)
	 * get "" when there are no rows; the others get [].
	 */
	static JsonObject rows(List<JsonObject> rows, boolean emptyAsText) {
		if (rows.isEmpty() && emptyAsText) {
			return ok("");
		}
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return ok(a);
	}

	/** Page "limit" (0-based page index, default 0) of PAGE_SIZE rows. */
	static <T> List<T> page(List<T> all, Req req) {
		int from = Math.max(0, req.num("limit", 0)) * PAGE_SIZE;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
	}

	// ---- requests ----

	/** A file part of a multipart body. */
	public static class Upload {
		public final String fileName;
		public final byte[] data;

		Upload(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	/** The parameters of one request: query string plus form or multipart body; all optional text. */
	static class Req {
		final Map<String, String> fields = new HashMap<>();
		final Map<String, List<Upload>> files = new HashMap<>();
		/** The server address as the client reached it, e.g. http://127.0.0.1:8080/SportManager_xin/. */
		String base;

		String get(String name) {
			String v = fields.get(name);
			return v == null ? "" : v;
		}

		boolean has(String name) {
			return !get(name).trim().isEmpty();
		}

		int num(String name, int def) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		List<Upload> files(String name) {
			List<Upload> l = files.get(name);
			return l == null ? new ArrayList<Upload>() : l;
		}

		static Req parse(HttpExchange ex) throws IOException {
			Req req = new Req();
			req.base = "http://" + ex.getRequestHeaders().getFirst("Host") + CONTEXT;
			form(req, ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
			if (type != null && type.toLowerCase().startsWith("multipart/form-data") && m.find()) {
				multipart(req, body, m.group(1));
			} else {
				form(req, new String(body, StandardCharsets.UTF_8));
			}
			return req;
		}

		private static void form(Req req, String text) {
			if (text == null || text.isEmpty()) return;
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				req.fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}

		private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
		private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

		private static void multipart(Req req, byte[] b, String boundary) {
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(b, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
				start += 2;
				int next = indexOf(b, delim, start);
				int head = indexOf(b, headEnd, start);
				if (next < 0 || head < 0 || head > next) break;
				String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
				byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
				Matcher name = NAME.matcher(headers);
				Matcher fileName = FILE_NAME.matcher(headers);
				if (name.find()) {
					if (fileName.find()) {
						req.files.computeIfAbsent(name.group(1), k -> new ArrayList<Upload>()).add(new Upload(fileName.group(1), data));
					} else {
						req.fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
					}
				}
				pos = next;
			}
		}

		private static int indexOf(byte[] b, byte[] what, int from) {
			outer:
			for (int i = from; i <= b.length - what.length; i++) {
				for (int j = 0; j < what.length; j++) {
					if (b[i + j] != what[j]) continue outer;
				}
				return i;
			}
			return -1;
		}
	}
}
