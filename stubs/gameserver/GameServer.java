/*
 * Stand-in for the game's account and payment server (ServerConfig.LOGIN_URL and CHARGE_URL), which
 * is not part of this project. A small HTTP server on a free port of 127.0.0.1: start() sets the
 * system proxy (http.proxyHost / http.proxyPort) that NetworkChecker.createClient follows, so the
 * client's requests for both hosts come here with their whole address. It speaks the client's
 * protocol (body: gzip of AES with AesUtil's key, JSON inside; r = RequestType code) and does the
 * work with accounts and orders held in memory.
 */
package gameserver;

import com.peldevik.overseas.sdk.core.AesUtil;
import com.peldevik.overseas.sdk.core.NetworkClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	/** Result codes (Result.a): 0 is success, 435 "email already bound" is the client's own. */
	public static final int OK = 0;
	public static final int BAD_REQUEST = 400;
	public static final int WRONG_LOGIN = 401;
	public static final int NO_SESSION = 403;
	public static final int NOT_FOUND = 404;
	public static final int NAME_TAKEN = 409;
	public static final int EMAIL_TAKEN = 435;

	/** One account as the server keeps it. */
	static class Account {
		String name;
		String password;
		String email = "";
		int id;
		int vipLevel;
		String token = "";
	}

	/** By user name in lower case: the SDK keeps saved names in lower case, so names match without regard to case. */
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private final SecureRandom random = new SecureRandom();
	private final byte[] signKey = new byte[20];
	private int nextId = 10001;
	private HttpServer server;
	private String termsUrl;
	private String channelCode;
	private String publicKey;
	private int minGameVersion;

	public GameServer() {
		random.nextBytes(signKey);
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			publicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public synchronized void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The terms page address handed out at init (GameLoginResp.g); null (none) by default. */
	public void setTermsUrl(String termsUrl) {
		this.termsUrl = termsUrl;
	}

	/** The channel code handed out at init (GameLoginResp.l.a), which shows the VK button; null by default. */
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	/** The oldest game version code (DevBase.d) still served; an older game is refused at init. 0 (all) by default. */
	public void setMinGameVersion(int minGameVersion) {
		this.minGameVersion = minGameVersion;
	}

	/** The Base64 RSA public key a charge order hands out for checking the store's purchase signature. */
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	/** Creates an account, as registering does; returns its user id. */
	public synchronized int addAccount(String name, String password, String email) {
		Account account = newAccount(name, password);
		account.email = email == null ? "" : email;
		return account.id;
	}

	/**
	 * An order as the server keeps it, or null: the ChargeOrder sent (a to f), user, feePointId,
	 * productId, and result (the ChargeResult reported for it, once there is one).
	 */
	public synchronized JSONObject getOrder(String orderId) {
		return orders.get(orderId);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] reply = null;
		try {
			byte[] body = AesUtil.decrypt(NetworkClient.gunzipBytes(exchange.getRequestBody()));
			String type = query(exchange.getRequestURI().getRawQuery(), "r");
			JSONObject result;
			synchronized (this) {
				result = body == null || type == null ? null : answer(Integer.parseInt(type), new JSONObject(new String(body, "utf-8")));
			}
			if (result != null) {
				reply = NetworkClient.gzipBytes(AesUtil.encrypt(result.toString().getBytes("utf-8")));
			}
		} catch (JSONException | NumberFormatException e) {
			reply = null;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(reply == null ? HttpURLConnection.HTTP_BAD_REQUEST : HttpURLConnection.HTTP_OK, reply == null ? -1 : reply.length);
		if (reply != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}
		exchange.close();
	}

	private static String query(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return null;
	}

	/** The reply to one request, or null for a type this server does not serve. */
	private JSONObject answer(int type, JSONObject request) throws JSONException {
		JSONObject session = request.optJSONObject("Session");
		Account user = session == null ? null : accounts.get(key(session.optString("a")));
		if (user != null && !user.token.equals(session.optString("b", null))) {
			user = null;
		}
		long now = System.currentTimeMillis();
		switch (type) {
		case 1: { // GAME_LOGIN: the SDK's settings for this game
			JSONObject device = request.optJSONObject("DevBase");
			if (device == null || device.optInt("d") < minGameVersion) {
				return result(BAD_REQUEST, "This game version is no longer supported, please update the game");
			}
			JSONObject settings = new JSONObject();
			settings.put("b", "service@sample-server.example");
			settings.putOpt("g", termsUrl);
			if (channelCode != null) {
				settings.put("l", new JSONObject().put("a", channelCode));
			}
			return result(OK, "").put("GameLoginResp", settings);
		}
		case 2: // GET_GENERATED_ACCOUNT
			return result(OK, "").put("GenerateAccountResp", new JSONObject().put("a", freeName()));
		case 3: { // USER_LOGIN: c 5 is a VK sign-in with the VK user id in a
			JSONObject login = request.getJSONObject("UserLogin");
			Account account;
			if (login.optInt("c") == 5) {
				String name = "vk" + login.optString("a");
				account = accounts.containsKey(key(name)) ? accounts.get(key(name)) : newAccount(name, "");
			} else {
				account = find(login.optString("a"));
				if (account == null || account.password.length() == 0 || !account.password.equals(login.optString("b"))) {
					return result(WRONG_LOGIN, "Wrong user name or password");
				}
			}
			return signIn(account).put("UserLoginResp", new JSONObject().put("a", "").put("b", now)
					.put("c", sign(account.id + "|" + now)));
		}
		case 4: { // USER_REGISTER (c carries the generated name; the account is a and b)
			JSONObject reg = request.getJSONObject("UserReg");
			String name = reg.optString("a");
			if (!name.matches("[a-zA-Z0-9]{6,20}") || reg.optString("b").length() == 0) {
				return result(BAD_REQUEST, "Invalid user name or password");
			}
			if (accounts.containsKey(key(name))) {
				return result(NAME_TAKEN, "This user name is already taken");
			}
			Account account = newAccount(name, reg.optString("b"));
			return signIn(account).put("UserRegResp", new JSONObject().put("a", String.valueOf(account.id))
					.put("b", now).put("c", sign(account.id + "|" + now)));
		}
		case 5: { // ONE_KEY_GAME: a new account with a generated name and password
			Account account = newAccount(freeName(), randomText(10));
			return signIn(account).put("OneKeyGameResp", new JSONObject().put("a", account.name)
					.put("b", account.password).put("c", account.token).put("d", now)
					.put("e", sign(account.id + "|" + now)));
		}
		case 7: { // MODIFY_PASSWORD: a user name or email, b old password, c new password
			JSONObject pwd = request.getJSONObject("UpdatePwd");
			Account account = find(pwd.optString("a"));
			if (account == null || account.password.length() == 0 || !account.password.equals(pwd.optString("b"))) {
				return result(WRONG_LOGIN, "Wrong user name or password");
			}
			if (pwd.optString("c").length() == 0) {
				return result(BAD_REQUEST, "Invalid password");
			}
			account.password = pwd.optString("c");
			return result(OK, "").put("Session", session(account));
		}
		case 8: { // BIND_RELATED: d 3 binds email b to account a, d 5 finds the password of email b
			JSONObject bind = request.getJSONObject("BindInfo");
			String email = bind.optString("b");
			Account owner = find(email);
			if (bind.optInt("d") == 5) {
				return owner == null || !email.contains("@") ? result(NOT_FOUND, "No account is bound to this email")
						: result(OK, "");
			}
			if (bind.optInt("d") != 3 || !email.matches(".+@.+")) {
				return result(BAD_REQUEST, "Invalid request");
			}
			if (user == null || !user.name.equalsIgnoreCase(bind.optString("a"))) {
				return result(NO_SESSION, "Please sign in to this account first");
			}
			if (owner != null && owner != user) {
				return result(EMAIL_TAKEN, "This email is already bound");
			}
			user.email = email;
			return result(OK, "").put("Session", session(user));
		}
		case 12: // VALID_USER
			return user == null ? result(NO_SESSION, "Not signed in") : result(OK, "");
		case 51: // GET_PAYLIST: one Google Play channel (pay type 51)
			if (user == null) {
				return result(NO_SESSION, "Not signed in");
			}
			return result(OK, "").put("PayListResp", new JSONObject().put("a", new JSONArray().put(new JSONObject().put("a", 51))));
		case 52: { // GET_CHARGE: a new order for the fee point; its Google Play product id is the fee point id
			JSONObject order = request.optJSONObject("ChargeOrder");
			String feePointId = request.has("ChargeInfo") ? request.getJSONObject("ChargeInfo").optString("a") : "";
			if (user == null) {
				return result(NO_SESSION, "Not signed in");
			}
			if (order == null || order.optInt("b") != 51 || feePointId.length() == 0) {
				return result(BAD_REQUEST, "Invalid order");
			}
			String orderId = now + "" + (orders.size() + 1);
			orders.put(orderId, new JSONObject(order.toString()).put("user", user.name).put("feePointId", feePointId)
					.put("productId", feePointId));
			JSONObject detail = new JSONObject().put("a", publicKey).put("b", feePointId);
			return result(OK, "").put("ChargeOrderResp", new JSONObject().put("a", orderId).put("b", detail.toString()));
		}
		case 53: { // RETURN_CHARGERESULT: a is the order id, or the store's with ours (the payload) in e
			JSONObject charge = request.optJSONObject("ChargeResult");
			JSONObject order = charge == null ? null : orders.get(charge.optString("a"));
			if (order == null && charge != null) {
				order = orders.get(charge.optString("e"));
			}
			if (order == null) {
				return result(NOT_FOUND, "No such order");
			}
			order.put("result", charge);
			return result(OK, "");
		}
		default:
			return null;
		}
	}

	private static JSONObject result(int code, String message) throws JSONException {
		return new JSONObject().put("Result", new JSONObject().put("a", code).put("b", message));
	}

	/** Success with a new session token for the account. */
	private JSONObject signIn(Account account) throws JSONException {
		account.token = randomText(32);
		return result(OK, "").put("Session", session(account));
	}

	/** The Session as the client reads it: a user name, b token, c user id, e VIP level, f bound email. */
	private static JSONObject session(Account account) throws JSONException {
		return new JSONObject().put("a", account.name).put("b", account.token).put("c", account.id)
				.put("e", account.vipLevel).put("f", account.email);
	}

	private Account newAccount(String name, String password) {
		Account account = new Account();
		account.name = name;
		account.password = password;
		account.id = nextId++;
		accounts.put(key(name), account);
		return account;
	}

	/** The account with this user name, else the one with this bound email. */
	private Account find(String nameOrEmail) {
		if (accounts.containsKey(key(nameOrEmail))) {
			return accounts.get(key(nameOrEmail));
		}
		for (Account account : accounts.values()) {
			if (account.email.length() > 0 && account.email.equalsIgnoreCase(nameOrEmail)) {
				return account;
			}
		}
		return null;
	}

	private String freeName() {
		String name;
		do {
			name = "u" + (1000000 + random.nextInt(9000000));
		} while (accounts.containsKey(key(name)));
		return name;
	}

	private static String key(String name) {
		return name.toLowerCase(Locale.ROOT);
	}

	private String randomText(int length) {
		String letters = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < length; i++) {
			text.append(letters.charAt(random.nextInt(letters.length())));
		}
		return text.toString();
	}

	/** HMAC-SHA1 (hex) of the text with this server's key: the sign a game server can check. */
	private String sign(String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(signKey, "HmacSHA1"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(text.getBytes("utf-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
