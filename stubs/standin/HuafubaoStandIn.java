/*
 * Stand-in for the huafubao payment server (the cashier's ApiUrl endpoints under /hfwebbusi) and
 * for the dallanex fields of the platform's charge answer. Not the real server: it opens the body
 * the cashier's Encryptor sealed, keeps the orders it was given, and answers each request from
 * them. Orders stay unpaid ("0") until a test's own call (pay) settles one, as the carrier would
 * on receiving the pay SMS; verification codes it "sends" are kept for the test to read (code).
 * Replies carry the result code under "retCode" and under the blank key the cashier's
 * PayResultHelper reads it by.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuafubaoStandIn {
	/** The key the cashier's Encryptor shares with the server. */
	static final byte[] KEY = "dallanexhuafubao".getBytes(StandardCharsets.US_ASCII);
	/** The carrier's pay SMS number and the number the server's SMS come from. */
	static final String PAY_NUMBER = "10658008", SMS_NUMBER = "106580081";
	/** Orders above this amount (fen) take a second, confirming SMS. */
	static final int CONFIRM_ABOVE = 500;
	static final Map<String, JSONObject> orders = new ConcurrentHashMap<>(); // orderId -> order

	static void register(HttpServer http) {
		http.createContext("/hfwebbusi/", ex -> {
			String out;
			try {
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
				JSONObject req = new JSONObject(new String(cipher.doFinal(StandInServer.readAll(ex.getRequestBody())),
						StandardCharsets.UTF_8));
				String path = ex.getRequestURI().getPath();
				out = answer(path.substring(path.lastIndexOf('/') + 1), req).toString();
			} catch (Exception e) {
				out = "{\"\":\"9999\",\"retCode\":\"9999\"}";
			}
			StandInServer.reply(ex, out.getBytes(StandardCharsets.UTF_8));
		});
	}

	static JSONObject ret(String code) throws Exception {
		return new JSONObject().put("", code).put("retCode", code);
	}

	static JSONObject answer(String endpoint, JSONObject req) throws Exception {
		String orderId = req.optString("orderId");
		if (endpoint.equals("wxOrder.do")) {
			int amount = Integer.parseInt(req.optString("amount", "0"));
			JSONObject goods = goods(req.optString("goodsId"));
			JSONObject order = new JSONObject().put("amount", amount).put("goodsId", req.optString("goodsId"))
					.put("state", "0").put("queries", 0);
			orders.put(orderId, order);
			boolean confirm = amount > CONFIRM_ABOVE;
			return ret("0000").put("payChnl", "SDK").put("cid", req.optString("IMEI")).put("merName", "stand-in")
					.put("goodsName", goods == null ? "" : goods.getString("ProductName")).put("amount", String.valueOf(amount))
					.put("mo1Called", PAY_NUMBER).put("mo1Msg", "HF#" + orderId)
					.put("mo2Called", confirm ? PAY_NUMBER : "").put("mo2Msg", confirm ? "OK#" + orderId : "")
					.put("isDirectPay", confirm ? "0" : "1");
		}
		JSONObject order = orders.get(orderId);
		if (order == null) return ret("9999");
		switch (endpoint) {
		case "wxQueryOrder.do":
			order.put("queries", order.getInt("queries") + 1);
			return ret("0000").put("orderState", order.getString("state"));
		case "wxHforder.do":
			order.put("mobileId", req.optString("mobileId"));
			return ret("0000").put("orderState", order.getString("state")).put("mtNum", SMS_NUMBER);
		case "wxSms.do":
			return order.has("mobileId") ? ret("0000") : ret("9999");
		case "verifyCode.do":
			order.put("mobileId", req.optString("mobileId")).put("code", String.format("%06d", new Random().nextInt(1000000)));
			return ret("0000").put("orderState", order.getString("state"));
		case "verifyPay.do":
			boolean ok = order.optString("code").equals(req.optString("verifyCode"))
					&& order.optString("mobileId").equals(req.optString("mobileId"));
			if (ok) order.put("state", "2");
			return ret(ok ? "0000" : "1001").put("orderState", order.getString("state"));
		default:
			return ret("9999");
		}
	}

	static JSONObject goods(String productId) throws Exception {
		JSONObject all = new JSONObject(new String(StandInServer.readAll(StandInServer.class.getResourceAsStream("products.json")),
				StandardCharsets.UTF_8));
		for (String app : all.keySet()) {
			JSONArray list = all.getJSONArray(app);
			for (int i = 0; i < list.length(); i++) {
				if (list.getJSONObject(i).optString("ProductId").equals(productId))
					return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** The dallanex fields of the platform's charge answer: the cashier's order as thirdStatement. */
	static void orderFields(JSONObject product, JSONObject order) throws Exception {
		JSONObject goods = goods(product.optString("productid"));
		order.put("thirdStatement", new JSONObject().put("MerId", "M" + product.optString("appId"))
				.put("goodsId", product.optString("productid")).put("orderId", order.getString("statement"))
				.put("merDate", new SimpleDateFormat("yyyyMMdd").format(new Date()))
				.put("amount", String.valueOf(goods == null ? 0 : goods.getInt("Price") * 100))
				.put("merPriv", product.optString("roleName")).put("expand", product.optString("extendData"))
				.put("goodsInf", goods == null ? "" : goods.getString("ProductName")).put("Boolean", true).toString());
	}

	/** A test's call: the carrier reports the order's pay SMS, the order is paid. */
	public static void pay(String orderId) throws Exception {
		orders.get(orderId).put("state", "2");
	}

	/** A test's call: the verification code the server sent to the order's phone. */
	public static String code(String orderId) {
		return orders.get(orderId).optString("code");
	}

	/** A test's call: how many result queries the order had. */
	public static int queries(String orderId) throws Exception {
		return orders.get(orderId).getInt("queries");
	}
}
