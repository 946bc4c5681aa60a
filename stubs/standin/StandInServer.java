/*
 * Stand-in for the game platform's server (login, register, game info, charge orders, order
 * query, change password, shop list, update check and download). Not the real server: a small
 * loopback HTTP server that tests, the example and a person (main) run. It answers each request
 * from what the request holds: users it registered, orders it made, products from
 * stubs/standin/products.json.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {
	public static final int PORT = 18080;
	/** The apps the platform knows (the manifest's THRAN_APPID). */
	static final Set<String> APPS = Set.of("1001");
	/** The version the update check publishes, and the file served for it. */
	public static int publishedVersion = 1002;
	public static String publishedFile = "target/resources.ap_";

	final Map<String, String[]> users = new ConcurrentHashMap<>(); // name -> {password, role, token}
	final Map<String, JSONObject> orders = new ConcurrentHashMap<>(); // statement -> order
	final AtomicInteger sequence = new AtomicInteger(1000);
	private final HttpServer server;

	private StandInServer(HttpServer server) {
		this.server = server;
	}

	/** Starts on 127.0.0.1:PORT, waiting up to five minutes while another run holds the port. */
	public static StandInServer start() throws IOException, InterruptedException {
		for (int tries = 0;; tries++) {
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
				StandInServer s = new StandInServer(http);
				s.route("/login", s::login);
				s.route("/reg", s::register);
				s.route("/bind", s::bind);
				s.route("/gameinfo", s::gameInfo);
				s.route("/charge", s::charge);
				s.route("/order", s::orderQuery);
				s.route("/changepassword", s::changePassword);
				s.route("/GetShopList", s::shopList);
				// the bank's page for an icbc order: paying or leaving calls the SDK's charge.notify
				s.route("/icbc", q -> "<html><body><p>" + q.get("statement") + "</p><button onclick=\"charge.notify(1)\">"
						+ "pay</button><button onclick=\"charge.notify(0)\">cancel</button></body></html>");
				s.route("/update", q -> new JSONObject().put("verCode", publishedVersion)
						.put("updateInfo", "version " + publishedVersion).put("force", false).toString());
				HuafubaoStandIn.register(http);
				http.createContext("/download", ex -> reply(ex, Files.readAllBytes(Paths.get(publishedFile))));
				http.start();
				return s;
			} catch (BindException e) {
				if (tries >= 600) throw e;
				Thread.sleep(500);
			}
		}
	}

	public void stop() {
		server.stop(0);
	}

	interface Answer {
		String answer(Map<String, String> form) throws Exception;
	}

	/** Registers a form-answering endpoint (POST body or GET query, url-encoded). */
	public void route(String path, Answer answer) {
		server.createContext(path, ex -> {
			String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			String query = ex.getRequestURI().getRawQuery();
			Map<String, String> form = parseForm(query == null ? body : query + "&" + body);
			String out;
			try {
				out = answer.answer(form);
			} catch (Exception e) {
				out = "{\"result\":1}";
			}
			reply(ex, out.getBytes(StandardCharsets.UTF_8));
		});
	}

	// ---- the platform's answers

	/**
	 * The JSON under {@code key}, or null when it names no known app. The SDK's "sign" is not
	 * checked: PayUtils.getMd5 asks MessageDigest for a blank (hidden) algorithm name, so every
	 * request goes out without one.
	 */
	static JSONObject signed(Map<String, String> form, String key) throws Exception {
		JSONObject js = new JSONObject(form.get(key));
		return APPS.contains(js.optString("appId")) ? js : null;
	}

	/** Synchronized: a test holding the server's lock keeps a login in flight. */
	synchronized String login(Map<String, String> form) throws Exception {
		JSONObject js = signed(form, "login");
		if (js == null) return refused(2);
		String name = js.optString("username");
		if (js.optInt("loginType") == 0) { // a guest: the name sent beside it is no account
			name = "guest" + js.optString("secureId");
			users.putIfAbsent(name, new String[] {"", name, ""});
		}
		String[] user = users.get(name);
		if (user == null) return refused(3);
		if (!user[0].equals(js.optString("password"))) return refused(4);
		user[2] = UUID.randomUUID().toString();
		return new JSONObject().put("result", 0).put("roleName", user[1]).put("token", user[2]).toString();
	}

	String register(Map<String, String> form) throws Exception {
		JSONObject js = signed(form, "reg");
		if (js == null) return result(2);
		String name = js.optString("username");
		if (name.isEmpty()) return result(3);
		String[] user = {js.optString("password"), name, UUID.randomUUID().toString()};
		if (users.putIfAbsent(name, user) != null) return result(1);
		return new JSONObject().put("result", 0).put("roleName", name).put("token", user[2]).toString();
	}

	/**
	 * Binds a renren, oppo or baidu login to a platform role named from the third-party id it is
	 * sent (the user id, else the sign-in's token); the role is kept as a user for game info.
	 */
	String bind(Map<String, String> form) throws Exception {
		JSONObject js = signed(form, "login");
		if (js == null) return refused(2);
		String id = js.optString("username", js.optString("thirdDigitalName"));
		if (id.isEmpty()) return refused(3);
		String role = "t" + js.optInt("loginType") + "_" + Integer.toHexString(id.hashCode());
		String[] user = users.computeIfAbsent(role, r -> new String[] {UUID.randomUUID().toString(), r, ""});
		user[2] = UUID.randomUUID().toString();
		return new JSONObject().put("result", 0).put("roleName", role).put("token", user[2]).toString();
	}

	String gameInfo(Map<String, String> form) throws Exception {
		String role = form.get("roleName");
		for (String[] user : users.values()) {
			if (user[1].equals(role) && user[2].equals(form.get("cert"))) {
				return new JSONObject().put("Result", 1).put("roleName", role)
						.put("appId", form.get("appId")).put("verId", form.get("verId")).toString();
			}
		}
		return new JSONObject().put("Result", 0).toString();
	}

	String charge(Map<String, String> form) throws Exception {
		JSONObject product = signed(form, "product");
		if (product == null) return result(5);
		String statement = "S" + sequence.incrementAndGet();
		JSONObject order = new JSONObject().put("result", 0).put("statement", statement)
				.put("payType", product.getString("payType")).put("productid", product.optString("productid"))
				.put("orderId", product.optString("orderId")).put("roleName", product.optString("roleName"))
				.put("clientExData", new JSONObject().put("extendData", product.optString("extendData")))
				.put("status", 2);
		channelFields(product, order);
		orders.put(statement, order);
		return order.toString();
	}

	/** What each channel's module reads from the order answer beside the common fields. */
	void channelFields(JSONObject product, JSONObject order) throws Exception {
		String statement = order.getString("statement"), base = "http://127.0.0.1:" + PORT;
		// the product's price and index in products.json make its cost and pay codes
		JSONObject item = new JSONObject();
		JSONArray all = new JSONObject(new String(readAll(StandInServer.class.getResourceAsStream("products.json")),
				StandardCharsets.UTF_8)).optJSONArray(product.getString("appId"));
		for (int i = 0; all != null && i < all.length(); i++) {
			if (all.getJSONObject(i).getString("ProductId").equals(product.optString("productid"))) item = all.getJSONObject(i);
		}
		String code = product.getString("appId") + String.format("%03d", item.optInt("ProductIndex"));
		JSONObject third = new JSONObject().put("notifyURL", base + "/notify?statement=" + statement)
				.put("productDesc", item.optString("ProductName"));
		order.put("cost", item.optInt("Price")).put("coins", item.optInt("ChargeNum")).put("count", 1);
		switch (product.getString("payType")) {
		case "YDBASE_SDK", "YDMM", "YDMM_R":
			order.put("sendCode", "").put("payCode", code);
			break;
		case "ICBC":
			order.put("thirdStatement", base + "/icbc?statement=" + statement);
			break;
		case "PAYYALM_BANK", "PAYYALM_CREDIT":
			order.put("thirdStatement", "PP" + statement).put("thirdAppId", "pp" + product.getString("appId"));
			break;
		case "SENDSMS":
			order.put("thirdStatement", statement).put("type", 0).put("sendCode", "10658" + code)
					.put("payCode", "PAY" + code + " " + statement).put("sendCode2", "").put("payCode2", "").put("dialog", "");
			break;
		case "OPPO", "UNIPAY":
			order.put("thirdStatement", third.toString()).put("sendCode", "").put("payCode", "vac" + code + "," + statement);
			break;
		case "DALLANEX":
			HuafubaoStandIn.orderFields(product, order);
			break;
		case "ALIPAY": // the order for the Alipay app; unsigned: the stand-in holds no merchant key
			order.put("thirdStatement", "out_trade_no=\"" + order.getString("statement") + "\"&subject=\""
					+ product.optString("productid") + "\"&sign_type=\"RSA\"&sign=");
			break;
		default:
			break;
		}
	}

	/** The orders made so far, by statement. */
	public Map<String, JSONObject> orders() {
		return orders;
	}

	/** Settles an order, as the platform does when its channel reports it (3, 1 or 4). */
	public void settle(String statement, int status) throws Exception {
		orders.get(statement).put("status", status);
	}

	String orderQuery(Map<String, String> form) throws Exception {
		JSONObject js = signed(form, "order");
		if (js == null) return result(2);
		String statement = js.optString("statement");
		JSONObject order = orders.get(statement);
		// sendsms posts its order with the SMS type once the pay SMS went out
		if (order != null && js.has("type")) order.put("smsSent", js.getInt("type"));
		return new JSONObject().put("statement", statement).put("result", order == null ? 4 : order.getInt("status"))
				.toString();
	}

	String changePassword(Map<String, String> form) throws Exception {
		JSONObject js = signed(form, "change");
		if (js == null) return result(2);
		String[] user = users.get(js.optString("username"));
		if (user == null || !user[0].equals(js.optString("password"))) return result(1);
		user[0] = js.optString("newPassword");
		return result(0);
	}

	String shopList(Map<String, String> form) throws Exception {
		JSONObject all = new JSONObject(new String(readAll(StandInServer.class.getResourceAsStream("products.json")),
				StandardCharsets.UTF_8));
		JSONArray products = all.optJSONArray(form.get("appId"));
		if (products == null) return new JSONObject().put("Status", 6).toString();
		return new JSONObject().put("Status", 1).put("Info", products.length() + " products")
				.put("IsRefresh", 1).put("CacheSec", 600).put("ProductList", products).toString();
	}

	// ---- plumbing

	/** A refused login: the SDK reads roleName before result, so it is there, empty. */
	static String refused(int code) throws Exception {
		return new JSONObject().put("result", code).put("roleName", "").toString();
	}

	static String result(int code) throws Exception {
		return new JSONObject().put("result", code).toString();
	}

	static Map<String, String> parseForm(String text) {
		Map<String, String> form = new HashMap<>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static void reply(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on http://127.0.0.1:" + PORT);
	}
}
