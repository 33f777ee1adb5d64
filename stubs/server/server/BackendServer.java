// Stands in for the app's backend: the server behind cn.weldetro.http.DataApi (its 31 calls), run on this machine.
// Accounts, scenes and uploaded files live in memory; the lists start from seed.json beside this file.
// Verification codes cannot go out by SMS or mail here: each is printed to stdout and lastCode(account) returns it.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Each request goes through handle, which gathers query, form or multipart parameters and then,
 * under the lock on this object, serves a stored file, a scene preview page, or the JSON built by
 * reply. A Fail thrown anywhere becomes an errcode/errmsg body. All state lives in the maps below
 * and is lost when the process ends.
 */
public class BackendServer implements HttpHandler {

	/** The key the app signs and encrypts its request token with (animation/CryptoUtils). */
	static final String KEY = "REPLACE_WITH_SECRET_KEY";
	/**
	 * Used by obj to turn plain Java values into JSON trees.
	 */
	static final Gson gson = new Gson();
	static final java.nio.charset.Charset UTF8 = StandardCharsets.UTF_8;

	/** What checkupdate offers: a client older than version gets type (2 optional, 3 forced), any other type 1. */
	public volatile String version;
	public volatile int type;
	public volatile String desc;
	/** While set, scene/recommend answers an error. */
	public volatile boolean recommendFails;

	/**
	 * mobile_token is replaced at every signIn and login, so secrets built from an earlier token
	 * stop passing user(); telephone starts as "" so the equals checks in user/send and sendCode
	 * never meet null.
	 */
	static class User {
		int uid, is_verify;
		String username, password, mobile_token, telephone = "";
	}

	/**
	 * An uploaded or generated file. id is a decimal string taken from seq and is its key in
	 * files. A null musicType marks a picture and a non-null one a music item. uid 0 marks seeded
	 * files.
	 */
	static class Stored {
		String id, contentType, name, musicType;
		int uid, classId, createAt;
		byte[] bytes;
	}

	/**
	 * json is what the API hands back. uid 0 marks a seeded public scene; classId, tag and
	 * recommend are set only for seeded scenes.
	 */
	static class Scene {
		JsonObject json;
		int uid, classId;
		String tag;
		boolean recommend;
	}

	/**
	 * code becomes the errcode of the reply; "404" also makes the HTTP status 404, any other code
	 * keeps 200.
	 */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private HttpServer http;
	private final Random random = new Random();
	/**
	 * One counter feeds user, scene, page, element, file and app ids alike, so the first id handed
	 * out is 101 and no two ids of any kind repeat.
	 */
	private int seq = 100;
	private JsonObject seed;
	private String updateFile;
	private final Map<Integer, User> users = new LinkedHashMap<>();
	/**
	 * Sorted by id, and ids only grow, so iteration is creation order and descendingMap gives
	 * newest first.
	 */
	private final TreeMap<Integer, Scene> scenes = new TreeMap<>();
	private final Map<String, Stored> files = new LinkedHashMap<>();
	/**
	 * Colour string -> file id, so each colour's PNG is stored once however often it is asked for.
	 */
	private final Map<String, String> colorFiles = new HashMap<>();
	/** account (phone or e-mail) -> last code sent to it */
	private final Map<String, String> codes = new HashMap<>();
	/** uid -> phone waiting for user/active */
	private final Map<Integer, String> activating = new HashMap<>();
	/** account -> uid whose password it may reset; reset code -> uid */
	private final Map<String, Integer> resetting = new HashMap<>();
	/**
	 * Reset codes are one-use: checkCode adds them and reset removes them.
	 */
	private final Map<String, Integer> resetCodes = new HashMap<>();

	/**
	 * Binds to loopback only. The seed is loaded before http.start, so the first request already
	 * sees the seeded lists.
	 */
	public static BackendServer start(int port) {
		try {
			BackendServer s = new BackendServer();
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			s.http.createContext("/", s);
			// Handler threads are daemons, so they alone do not keep the JVM running.
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			});
			s.http.setExecutor(pool);
			s.loadSeed();
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		// Port from the first argument, else 0, which lets the system pick a free one.
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.baseUrl());
	}

	public String baseUrl() {
		// Reads the port actually bound, so the URL is right even when started on port 0.
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** The last verification code made for this phone or e-mail, or null. */
	public synchronized String lastCode(String account) {
		// Synchronized on the same object as request handling, so a code is never read while a
		// handler is changing the map.
		return codes.get(account);
	}

	// ---- HTTP ----

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String contentType = "application/json; charset=utf-8";
		byte[] out;
		try {
			// Leading slashes are stripped, so "/scene/show" and "scene/show" route alike.
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			Map<String, String> p = new HashMap<>();
			Map<String, Stored> parts = new HashMap<>();
			// Query parameters go in first; body parameters with the same name then overwrite
			// them.
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data")) {
				// The regex takes the boundary value whether or not it is quoted.
				multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, parts);
			} else if (body.length > 0) {
				// Any other non-empty body is read as a URL-encoded form.
				form(new String(body, UTF8), p);
			}
			// Parsing runs outside the lock; only the part that touches shared state runs under
			// it.
			synchronized (this) {
				if (path.startsWith("files/")) {
					Stored f = files.get(path.substring(6));
					if (f == null) {
						throw new Fail("404", "文件不存在");
					}
					contentType = f.contentType;
					out = f.bytes;
				} else if (path.startsWith("scene/preview/")) {
					contentType = "text/html; charset=utf-8";
					// Both "scene/preview/12" and "scene/preview/scene_id/12" reduce to the id
					// "12".
					out = preview(path.substring(14).replaceFirst("^scene_id/", "")).getBytes(UTF8);
				} else {
					out = reply(path, p, parts).toString().getBytes(UTF8);
				}
			}
		} catch (Fail f) {
			// Application errors keep HTTP 200 and carry their code in the body; only "404"
			// changes the status.
			status = "404".equals(f.code) ? 404 : 200;
			out = obj("errcode", f.code, "errmsg", f.getMessage()).toString().getBytes(UTF8);
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			out = obj("errcode", "500", "errmsg", String.valueOf(e)).toString().getBytes(UTF8);
		}
		ex.getResponseHeaders().set("Content-Type", contentType);
		// A length of -1 tells HttpExchange there is no body, which is how an empty stored file is
		// sent.
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/**
	 * Pairs without '=' get an empty value; a repeated name keeps its last value. URLDecoder also
	 * turns '+' into a space.
	 */
	static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			p.put(URLDecoder.decode(k, UTF8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF8));
		}
	}

	/**
	 * Walks the body from one delimiter to the next. A part's headers start two bytes (CRLF) after
	 * its delimiter and end at the blank line, and its content ends two bytes before the next
	 * delimiter. For "--B\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\nx\r\n--B--" the
	 * content is "x". Parsing stops at "--" after a delimiter or at the first part it cannot
	 * frame.
	 */
	static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, Stored> parts) {
		byte[] delim = ("--" + boundary).getBytes(UTF8);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, UTF8);
			// The Math.max keeps the range from going negative when a part is shorter than its
			// trailing CRLF.
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			// The leading ';' or space keeps "filename=" from being read as the field name.
			String name = match(head, "(?i)[; ]name=\"([^\"]*)\"");
			String filename = match(head, "(?i)filename=\"([^\"]*)\"");
			// A part with a filename goes to parts under its field name; a part without one
			// becomes a text parameter.
			if (filename != null) {
				Stored f = new Stored();
				f.name = filename;
				f.bytes = content;
				String type = match(head, "(?i)Content-Type:\\s*([^\\s;]+)");
				f.contentType = type != null ? type : "application/octet-stream";
				parts.put(name, f);
			} else if (name != null) {
				p.put(name, new String(content, UTF8));
			}
			pos = next;
		}
	}

	/**
	 * Plain byte search; gives -1 when b does not occur at or after from, including when b is
	 * longer than what remains.
	 */
	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/**
	 * First group of the first match, or null when nothing matches.
	 */
	static String match(String s, String regex) {
		Matcher m = Pattern.compile(regex).matcher(s);
		return m.find() ? m.group(1) : null;
	}

	// ---- token (entity/SecretEntity: Base64 of DESede(JSON {uid, stamp, secret, app_id, client_type, version})) ----

	static JsonObject token(Map<String, String> p) {
		try {
			// Spaces go back to '+' because form decoding turned them into spaces. The MIME
			// decoder tolerates the line breaks Base64 encoders may insert.
			byte[] raw = Base64.getMimeDecoder().decode(p.getOrDefault("token", "").replace(' ', '+'));
			Cipher c = Cipher.getInstance("DESede");
			// The key bytes are padded or cut to the 24 bytes DESede needs.
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(UTF8), 24), "DESede"));
			JsonObject t = JsonParser.parseString(new String(c.doFinal(raw), UTF8)).getAsJsonObject();
			// A token is accepted only if its stamp equals the request's stamp parameter.
			if (t.has("stamp") && t.get("stamp").getAsString().equals(p.get("stamp"))) {
				return t;
			}
		} catch (Exception e) {
			// falls through: not a token this app made
		}
		// Any decryption, parse or stamp failure ends here with 10001.
		throw new Fail("10001", "非法请求");
	}

	/**
	 * Lowercase hex, 32 characters.
	 */
	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8))) {
				b.append(String.format("%02x", x & 0xFF));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user the token names, if its secret matches that user's current mobile_token for this action. */
	private User user(JsonObject t, String action) {
		User u = t.has("uid") ? users.get(t.get("uid").getAsInt()) : null;
		// The secret must be md5(mobile_token + KEY + action), and the action is the request path.
		// A secret made for one path therefore fails on another, and one made before the last
		// login fails everywhere.
		if (u == null || !md5(u.mobile_token + KEY + action).equals(s(t, "secret"))) {
			throw new Fail("10004", "登录已失效");
		}
		return u;
	}

	// ---- endpoints ----

	private JsonElement reply(String path, Map<String, String> p, Map<String, Stored> parts) {
		// Every JSON endpoint needs a valid token, signin and login included; only the default
		// branch also needs a signed-in user.
		JsonObject t = token(p);
		switch (path) {
		case "checkupdate":
			// With the server at "1.2.0", a client at "1.1.9" gets the configured type and a
			// client at "1.2.0" gets 1.
			return ok(obj("desc", desc, "download_url", url(updateFile), "version", version,
					"type", newer(version, s(t, "version")) ? type : 1));
		case "signin":
			return signIn(p);
		case "login":
			return login(p);
		case "user/sendcode":
			return sendCode(p);
		case "user/checkcode":
			return checkCode(p);
		case "user/reset":
			return reset(p);
		case "scene/recommend":
			return recommend();
		case "templates/class":
			// The second argument is the type number written into every class entry of that list.
			return classes("templateClasses", 1);
		case "templates/show":
			return templates(num(p, "class_id", 0));
		case "images/class":
			return classes("imageClasses", 3);
		case "images/show":
			return pictures(p);
		case "app/classlist":
			return classes("appClasses", 2);
		case "app/show":
			return apps(p);
		case "company/classlist":
			return classes("companyClasses", 4);
		case "company/scene":
			return companyScenes(p);
		case "music/show":
			return music(p, t);
		default:
			// The path itself is the action the secret must be made for.
			return userCall(path, p, parts, user(t, path));
		}
	}

	private JsonElement userCall(String path, Map<String, String> p, Map<String, Stored> parts, User u) {
		switch (path) {
		case "user/show":
			return userJson(u);
		case "user/modifypass":
			if (!u.password.equals(p.get("oldpassword"))) {
				throw new Fail("20003", "原密码错误");
			}
			// The new password is stored as sent, after the old one matched exactly.
			u.password = need(p, "newpassword");
			return userJson(u);
		case "user/send": {
			String mobile = need(p, "mobile");
			for (User o : users.values()) {
				// The number may not already belong to another user; the same user may send to
				// their own number again.
				if (o != u && mobile.equals(o.telephone)) {
					throw new Fail("20006", "该手机号已被绑定");
				}
			}
			activating.put(u.uid, mobile);
			// The code is keyed by the phone number, not by the user.
			issueCode(mobile);
			return obj("errcode", "0", "errmsg", "验证码已发送");
		}
		case "user/active": {
			String mobile = activating.get(u.uid);
			// The code must equal the last one sent to the pending phone. Both entries are removed
			// afterwards, so a code works once.
			if (mobile == null || !need(p, "code").equals(codes.get(mobile))) {
				throw new Fail("20005", "验证码错误");
			}
			activating.remove(u.uid);
			codes.remove(mobile);
			u.is_verify = 1;
			u.telephone = mobile;
			return userJson(u);
		}
		case "user/scene":
			return userScenes(u, p);
		case "user/images": {
			List<JsonObject> all = new ArrayList<>();
			for (Stored f : files.values()) {
				// Only the user's pictures; music uploads have a musicType and are skipped.
				if (f.uid == u.uid && f.musicType == null) {
					// Inserting at the front turns upload order into newest first; these entries
					// carry class_id -2.
					all.add(0, picture(f, -2, 0));
				}
			}
			return wrap(all, p);
		}
		case "user/app": {
			JsonArray a = new JsonArray();
			// Only the top-level app classes, as id and name.
			for (JsonElement c : seed.getAsJsonArray("appClasses")) {
				a.add(obj("id", c.getAsJsonObject().get("id"), "name", c.getAsJsonObject().get("class_name")));
			}
			return a;
		}
		case "user/applist": {
			JsonArray a = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("apps")) {
				JsonObject app = e.getAsJsonObject();
				// A missing or non-numeric id reads as 0 and lists every app.
				int id = num(p, "id", 0);
				if (id == 0 || app.get("class_id").getAsInt() == id) {
					a.add(obj("name", app.get("app_name"), "url", app.get("app_url"), "params", app.get("app_params")));
				}
			}
			return a;
		}
		case "scene/create":
			return ok(newScene(u.uid, need(p, "scene_name"), num(p, "scene_type", 1)).json);
		case "scene/copy":
			return copy(u, p);
		case "scene/show":
			// Viewing also allows seeded public scenes; every other scene call below allows only
			// the user's own.
			return ok(sceneFor(u, p.get("id"), true).json);
		case "scene/save":
			return save(u, p);
		case "scene/settingsave": {
			Scene sc = sceneFor(u, p.get("id"), false);
			JsonObject j = sc.json;
			j.addProperty("scene_name", need(p, "scene_name"));
			j.addProperty("scene_effects", num(p, "scene_effects", 0));
			j.addProperty("scene_desc", p.getOrDefault("scene_desc", ""));
			// Any value other than "ON" is stored as "OFF".
			j.addProperty("circle_switch", "ON".equals(p.get("circle_switch")) ? "ON" : "OFF");
			if (p.containsKey("share_friends_desc")) {
				j.addProperty("share_friends_desc", p.get("share_friends_desc"));
			}
			String img = p.getOrDefault("scene_img_id", "");
			// The cover changes only when the id names a stored file; otherwise the old one stays.
			if (files.containsKey(img)) {
				j.addProperty("scene_img_id", img);
				j.addProperty("scene_img_url", url(img));
			}
			return publish(sc);
		}
		case "scene/publish":
			return publish(sceneFor(u, p.get("id"), false));
		case "scene/switch": {
			String sw = p.get("switch");
			// The switch must be exactly "ON" or "OFF"; there is no default.
			if (!"ON".equals(sw) && !"OFF".equals(sw)) {
				throw new Fail("30002", "开关参数错误");
			}
			Scene sc = sceneFor(u, p.get("scene_id"), false);
			sc.json.addProperty("scene_switch", sw);
			return obj("errcode", "0", "scene_id", s(sc.json, "id"), "scene_switch", sw);
		}
		case "scene/remove":
			scenes.remove(sceneFor(u, p.get("scene_id"), false).json.get("id").getAsInt());
			return obj("errcode", "0", "scene_id", p.get("scene_id"));
		case "images/upload": {
			Stored f = upload(u, parts);
			// maxsize is in megabytes, default 2, giving a limit of 2097152 bytes. The check runs
			// before keep, so an oversized file is never stored or given an id.
			if (f.bytes.length > num(p, "maxsize", 2) * 1024 * 1024) {
				throw new Fail("40002", "图片不能超过" + num(p, "maxsize", 2) + "M");
			}
			keep(f);
			return obj("errcode", "0", "image_id", f.id, "image_url", url(f.id));
		}
		case "music/upload": {
			Stored f = upload(u, parts);
			// voice_name, when sent, replaces the uploaded file name; musicType "2" is what
			// music/show type 2 lists.
			f.name = p.getOrDefault("voice_name", f.name);
			f.musicType = "2";
			keep(f);
			return ok(musicJson(f));
		}
		default:
			throw new Fail("404", "接口不存在");
		}
	}

	// ---- accounts ----

	private JsonObject signIn(Map<String, String> p) {
		String name = need(p, "username");
		// Usernames are unique; the password is stored as given and a fresh mobile_token is
		// issued.
		for (User o : users.values()) {
			if (name.equals(o.username)) {
				throw new Fail("20001", "该账号已注册");
			}
		}
		User u = new User();
		u.uid = ++seq;
		u.username = name;
		u.password = need(p, "password");
		u.mobile_token = newToken();
		users.put(u.uid, u);
		return userJson(u);
	}

	private JsonObject login(Map<String, String> p) {
		for (User u : users.values()) {
			// A missing username or password simply matches no one.
			if (u.username.equals(p.get("username")) && u.password.equals(p.get("password"))) {
				u.mobile_token = newToken();
				return userJson(u);
			}
		}
		throw new Fail("20002", "账号或密码错误");
	}

	private JsonObject sendCode(Map<String, String> p) {
		String account = need(p, "account");
		for (User u : users.values()) {
			// The account may be a username or a bound phone; resetting is keyed by the string
			// exactly as sent.
			if (account.equals(u.username) || account.equals(u.telephone)) {
				resetting.put(account, u.uid);
				issueCode(account);
				// type only changes the message; the code is produced the same way.
				return obj("errcode", "0", "errmsg", "2".equals(p.get("type")) ? "邮件已发送" : "验证码已发送");
			}
		}
		throw new Fail("20004", "该账号未注册");
	}

	private void issueCode(String account) {
		// Six digits, zero-padded: 42 becomes "000042". A new code replaces the account's previous
		// one.
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(account, code);
		System.out.println("[backend] verification code for " + account + ": " + code);
	}

	private JsonObject checkCode(Map<String, String> p) {
		// The account is read from the telephone parameter and must be the same string sendCode
		// received.
		String account = need(p, "telephone");
		Integer uid = resetting.get(account);
		if (uid == null || !need(p, "verifycode").equals(codes.get(account))) {
			throw new Fail("20005", "验证码错误");
		}
		resetting.remove(account);
		codes.remove(account);
		// The verification code is spent and replaced by a one-use reset code for user/reset.
		String code = newToken();
		resetCodes.put(code, uid);
		return obj("errcode", "0", "code", code);
	}

	private JsonObject reset(Map<String, String> p) {
		// An unknown or already-used code fails with 20007.
		Integer uid = resetCodes.get(need(p, "code"));
		if (uid == null) {
			throw new Fail("20007", "重置链接已失效");
		}
		User u = users.get(uid);
		u.password = need(p, "password");
		resetCodes.remove(p.get("code"));
		return userJson(u);
	}

	private JsonObject userJson(User u) {
		return obj("errcode", "0", "uid", u.uid, "username", u.username, "mobile_token", u.mobile_token,
				"is_verify", u.is_verify, "telephone", u.telephone);
	}

	private String newToken() {
		// A random 32-character hex string.
		return md5(random.nextLong() + ":" + System.nanoTime());
	}

	// ---- scenes ----

	private Scene newScene(int uid, String name, int sceneType) {
		int id = ++seq, now = now();
		Scene sc = new Scene();
		sc.uid = uid;
		// scene_code is the first 8 hex characters of a fresh token; the preview URL uses the new
		// id.
		sc.json = obj("id", id + "", "uid", uid + "", "scene_name", name, "scene_code", newToken().substring(0, 8),
				"preview_url", baseUrl() + "scene/preview/" + id, "create_at", now, "update_at", now, "publish_at", 0,
				"scene_type", sceneType, "scene_switch", "NO", "scene_img_url", "", "scene_img_id", "", "scene_desc", "",
				"loading_img", "", "scene_effects", 0, "share_friends_desc", "", "auto_page_switch", "OFF",
				"circle_switch", "OFF", "is_del", "0", "scene_voice_id", "", "voice_name", "", "scene_view_count", 0,
				"properties", "{\"voice_pos\":0,\"voice_type\":1}", "data", new JsonArray());
		scenes.put(id, sc);
		return sc;
	}

	/** The user's own scene, or (when publicToo) also one of the seeded public scenes. */
	private Scene sceneFor(User u, String id, boolean publicToo) {
		// A missing or non-numeric id gives no scene.
		Scene sc = id != null && id.matches("\\d+") ? scenes.get(Integer.parseInt(id)) : null;
		// Seeded scenes (uid 0) pass only when publicToo is set.
		if (sc == null || (sc.uid != u.uid && !(publicToo && sc.uid == 0))) {
			throw new Fail("30001", "场景不存在");
		}
		return sc;
	}

	private JsonObject copy(User u, Map<String, String> p) {
		// A missing scene_id defaults to -1, which no scene has.
		Scene from = scenes.get(num(p, "scene_id", -1));
		// isRecommend 1: from a recommended / company scene; otherwise from one of the user's own
		if (from == null || from.uid != ("1".equals(p.get("isRecommend")) ? 0 : u.uid)) {
			throw new Fail("30001", "场景不存在");
		}
		Scene sc = newScene(u.uid, need(p, "scene_name"), from.json.get("scene_type").getAsInt());
		for (String k : new String[] { "scene_img_url", "scene_img_id", "scene_desc", "scene_effects",
				"share_friends_desc", "scene_voice_id", "voice_name", "properties" }) {
			// deepCopy keeps later edits to the copy from changing the source. newScene sets every
			// listed key, so get never returns null here.
			sc.json.add(k, from.json.get(k).deepCopy());
		}
		// fresh gives the copied pages and elements new ids and create times.
		sc.json.add("data", pages(from.json.getAsJsonArray("data"), sc, true));
		return ok(sc.json);
	}

	/** data = URLEncoder.encode(Gson JSON of the MaScene holding its pages), as CacheUtils.encodeScene makes it. */
	private JsonObject save(User u, Map<String, String> p) {
		Scene sc = sceneFor(u, p.get("id"), false);
		JsonObject in;
		try {
			in = JsonParser.parseString(URLDecoder.decode(need(p, "data"), UTF8)).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fail("30003", "场景数据错误");
		}
		JsonObject j = sc.json;
		// An empty or missing scene_name keeps the old name.
		if (!s(in, "scene_name").isEmpty()) {
			j.addProperty("scene_name", s(in, "scene_name"));
		}
		if (in.has("properties") || in.has("propertiesObj")) {
			// Stores properties as a JSON string; a propertiesObj object takes precedence.
			flat(in, "properties", "");
			j.add("properties", in.get("properties"));
		}
		if (in.has("scene_voice_id")) {
			// The voice id is kept only when it names a music file; anything else clears both
			// voice fields.
			Stored m = files.get(s(in, "scene_voice_id"));
			boolean music = m != null && m.musicType != null;
			j.addProperty("scene_voice_id", music ? m.id : "");
			j.addProperty("voice_name", music ? m.name : "");
		}
		// A missing or non-array data empties the scene's pages. Existing page and element ids are
		// kept because fresh is false.
		j.add("data", pages(in.has("data") && in.get("data").isJsonArray() ? in.getAsJsonArray("data") : new JsonArray(), sc, false));
		j.addProperty("update_at", now());
		return obj("errcode", "0", "id", s(j, "id"), "update_at", j.get("update_at"));
	}

	/** Pages as MaSceneDetail reads them: properties a string, elements[] whose css and properties are strings. */
	private JsonArray pages(JsonArray in, Scene sc, boolean fresh) {
		JsonArray out = new JsonArray();
		// sc is null only for template pages, which get scene_id and uid "0".
		String sceneId = sc == null ? "0" : s(sc.json, "id"), uid = sc == null ? "0" : sc.uid + "";
		for (JsonElement e : in) {
			JsonObject pg = e.getAsJsonObject().deepCopy();
			// A client id is kept unless fresh is set or the id is empty; otherwise a new id comes
			// from seq.
			String pid = fresh || s(pg, "id").isEmpty() ? ++seq + "" : s(pg, "id");
			flat(pg, "properties", "");
			pg.addProperty("id", pid);
			pg.addProperty("scene_id", sceneId);
			pg.addProperty("uid", uid);
			// Page numbers follow array order: 1, 2, 3 and so on.
			pg.addProperty("page", out.size() + 1);
			if (fresh || !pg.has("create_at")) {
				pg.addProperty("create_at", now());
			}
			JsonArray els = new JsonArray();
			// Missing or non-array elements give an empty list.
			if (pg.has("elements") && pg.get("elements").isJsonArray()) {
				for (JsonElement x : pg.getAsJsonArray("elements")) {
					JsonObject el = x.getAsJsonObject();
					flat(el, "css", "{}");
					flat(el, "properties", "{}");
					el.addProperty("id", fresh || s(el, "id").isEmpty() ? ++seq + "" : s(el, "id"));
					el.addProperty("scene_id", sceneId);
					el.addProperty("scene_detail_id", pid);
					if (fresh || !el.has("create_at")) {
						el.addProperty("create_at", now());
					}
					els.add(el);
				}
			}
			pg.add("elements", els);
			out.add(pg);
		}
		return out;
	}

	/** key holds a JSON string; an object under key, or under keyObj (which wins), is written as its string. */
	static void flat(JsonObject o, String key, String empty) {
		// keyObj is always removed. For {"cssObj":{"top":1}} with empty "{}", css becomes the
		// string "{\"top\":1}"; for {"css":""} it becomes "{}". A keyObj that is not an object
		// falls back to key.
		JsonElement obj = o.remove(key + "Obj"), v = obj != null && obj.isJsonObject() ? obj : o.get(key);
		String text = v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
		o.addProperty(key, text.isEmpty() ? empty : text);
	}

	private JsonObject publish(Scene sc) {
		// Publishing stamps publish_at and turns the scene on, so the preview serves it.
		sc.json.addProperty("publish_at", now());
		sc.json.addProperty("scene_switch", "ON");
		return obj("errcode", "0", "preview_url", s(sc.json, "preview_url"));
	}

	/** Newest first; cursor_id is the id of the last scene the client holds ("0" or empty for the first page). */
	private JsonObject userScenes(User u, Map<String, String> p) {
		// For the user's scenes 105, 103 and 101 with cursor_id 103, data holds only 101 and
		// total_num is 3. total counts every scene of the user, whatever the cursor.
		int cursor = num(p, "cursor_id", 0), n = num(p, "page_num", 10), total = 0;
		JsonArray data = new JsonArray();
		for (Scene sc : scenes.descendingMap().values()) {
			if (sc.uid == u.uid) {
				total++;
				if ((cursor <= 0 || sc.json.get("id").getAsInt() < cursor) && data.size() < n) {
					JsonObject j = sc.json.deepCopy();
					// List entries leave out their pages.
					j.remove("data");
					data.add(j);
				}
			}
		}
		return obj("errcode", "0", "total_num", total, "effects_all", seed.get("effects"), "data", data);
	}

	private JsonElement recommend() {
		if (recommendFails) {
			throw new Fail("50001", "推荐场景暂时无法获取");
		}
		JsonArray a = new JsonArray();
		// Seeded recommended scenes, in id order.
		for (Scene sc : scenes.values()) {
			if (sc.recommend) {
				JsonObject j = sc.json;
				a.add(obj("img_url", j.get("scene_img_url"), "preview_url", j.get("preview_url"), "scene_id", j.get("id").getAsInt(),
						"scene_name", j.get("scene_name"), "share_desc", j.get("scene_desc"),
						"share_title", j.get("share_friends_desc"), "tag_name", sc.tag));
			}
		}
		return a;
	}

	private JsonObject companyScenes(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<>();
		int cid = num(p, "class_id", 0);
		for (Scene sc : scenes.values()) {
			JsonObject j = sc.json;
			// Only seeded scenes; class 0 means any class, and the name must pass matches.
			if (sc.uid == 0 && (cid == 0 || sc.classId == cid) && matches(s(j, "scene_name"), p)) {
				all.add(obj("img_url", j.get("scene_img_url"), "scene_name", j.get("scene_name"), "preview_url", j.get("preview_url"),
						"scene_code", j.get("scene_code"), "scene_id", j.get("id")));
			}
		}
		return wrap(all, p);
	}

	/** A small HTML page of the scene: one screen per page, elements placed by their css. */
	private String preview(String id) {
		Scene sc = id.matches("\\d+") ? scenes.get(Integer.parseInt(id)) : null;
		if (sc == null || "OFF".equals(s(sc.json, "scene_switch"))) {
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>"
					+ (sc == null ? "场景不存在" : "该场景已关闭") + "</p></body></html>";
		}
		JsonObject j = sc.json;
		// Each preview served for an open scene counts as one view.
		j.addProperty("scene_view_count", j.get("scene_view_count").getAsInt() + 1);
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=320\"><title>").append(esc(s(j, "scene_name")))
				.append("</title></head><body style=\"margin:0\">");
		for (JsonElement e : j.getAsJsonArray("data")) {
			JsonObject pg = e.getAsJsonObject();
			String bg = s(pg, "background");
			h.append("<section style=\"position:relative;height:100vh;overflow:hidden;background:")
					.append(esc(bg.startsWith("http") ? "url(" + bg + ") center/cover" : bg)).append("\">");
			for (JsonElement x : pg.getAsJsonArray("elements")) {
				JsonObject el = x.getAsJsonObject();
				h.append("<div style=\"position:absolute;");
				for (Map.Entry<String, JsonElement> c : css(s(el, "css")).entrySet()) {
					if (c.getValue().isJsonPrimitive()) {
						// Gson keys in camelCase become CSS property names: "fontSize" becomes
						// "font-size". Values that are not primitives are skipped.
						h.append(c.getKey().replaceAll("([A-Z])", "-$1").toLowerCase()).append(':')
								.append(esc(c.getValue().getAsString())).append(';');
					}
				}
				h.append("\">").append(s(el, "content")).append("</div>");
			}
			h.append("</section>");
		}
		return h.append("</body></html>").toString();
	}

	static JsonObject css(String text) {
		try {
			// Invalid JSON or a non-object both throw runtime exceptions, so the element is placed
			// with position:absolute alone.
			return JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	static String esc(String s) {
		// '&' is replaced first, so the entities added after it are not escaped again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	// ---- seeded lists ----

	private JsonArray classes(String key, int classType) {
		JsonArray a = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray(key)) {
			// Top-level classes get parent_id 0.
			a.add(classJson(e.getAsJsonObject(), 0, classType));
		}
		return a;
	}

	private JsonObject classJson(JsonObject c, int parent, int classType) {
		JsonArray child = new JsonArray();
		if (c.has("child")) {
			for (JsonElement e : c.getAsJsonArray("child")) {
				// Children get the enclosing class id as parent_id, at any depth.
				child.add(classJson(e.getAsJsonObject(), c.get("id").getAsInt(), classType));
			}
		}
		return obj("id", c.get("id"), "class_name", c.get("class_name"), "parent_id", parent, "type", classType, "child", child);
	}

	private JsonArray templates(int classId) {
		JsonArray a = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("templates")) {
			JsonObject t = e.getAsJsonObject();
			// Only an exact class id match; entity was built from the template page when the seed
			// loaded.
			if (t.get("class_id").getAsInt() == classId) {
				a.add(t.get("entity"));
			}
		}
		return a;
	}

	private JsonObject pictures(Map<String, String> p) {
		int cid = num(p, "class_id", 0);
		List<JsonObject> all = new ArrayList<>();
		for (Stored f : files.values()) {
			// Seeded pictures of the class or of any of its child classes. If child class 8 sits
			// under 7, class_id 7 lists pictures of both 7 and 8.
			if (f.uid == 0 && f.classId != 0 && (f.classId == cid || parentOf(f.classId) == cid)) {
				all.add(picture(f, f.classId, parentOf(f.classId)));
			}
		}
		return wrap(all, p);
	}

	private int parentOf(int classId) {
		for (JsonElement e : seed.getAsJsonArray("imageClasses")) {
			JsonObject c = e.getAsJsonObject();
			// Searches one level only, and every imageClasses entry in seed.json needs a child
			// array for this loop to run.
			for (JsonElement x : c.getAsJsonArray("child")) {
				if (x.getAsJsonObject().get("id").getAsInt() == classId) {
					return c.get("id").getAsInt();
				}
			}
		}
		return 0;
	}

	private JsonObject picture(Stored f, int classId, int parent) {
		// File ids are decimal strings, so parseInt succeeds.
		return obj("id", Integer.parseInt(f.id), "class_id", classId, "parent_id", parent, "img_id", f.id,
				"img_url", url(f.id), "create_at", f.createAt);
	}

	private JsonObject apps(Map<String, String> p) {
		int cid = num(p, "class_id", 0);
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray("apps")) {
			JsonObject app = e.getAsJsonObject();
			if ((cid == 0 || app.get("class_id").getAsInt() == cid) && matches(s(app, "app_name"), p)) {
				all.add(obj("app_name", app.get("app_name"), "img_url", url(s(app, "img_id")), "app_id", app.get("app_id"),
						"app_url", app.get("app_url"), "app_params", app.get("app_params")));
			}
		}
		return wrap(all, p);
	}

	private JsonArray music(Map<String, String> p, JsonObject t) {
		String musicType = p.getOrDefault("type", "1");
		// uploads (type 2) belong to the signed-in user
		int uid = "2".equals(musicType) ? user(t, "music/show").uid : 0;
		JsonArray a = new JsonArray();
		for (Stored f : files.values()) {
			if (musicType.equals(f.musicType) && f.uid == uid) {
				a.add(musicJson(f));
			}
		}
		return a;
	}

	private JsonObject musicJson(Stored f) {
		return obj("id", Integer.parseInt(f.id), "voice_id", f.id, "voice_name", f.name,
				"type", f.musicType, "voice_url", url(f.id));
	}

	// ---- files ----

	private Stored upload(User u, Map<String, Stored> parts) {
		// The file must come in the multipart field named "file" and be non-empty.
		Stored f = parts.get("file");
		if (f == null || f.bytes.length == 0) {
			throw new Fail("40001", "请选择文件");
		}
		f.uid = u.uid;
		return f;
	}

	private Stored keep(Stored f) {
		// Id and time are assigned only here, after the caller's checks.
		f.id = ++seq + "";
		f.createAt = now();
		files.put(f.id, f);
		return f;
	}

	private String url(String fileId) {
		return baseUrl() + "files/" + fileId;
	}

	/** A square PNG of one colour (seeded pictures and thumbnails), one file per colour. */
	private String png(String color) {
		return colorFiles.computeIfAbsent(color, c -> {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 96 * 96; i++) {
				// The character after the first one is read as hex, so "#ff0000" fills the square
				// with 0xff0000.
				img.setRGB(i % 96, i / 96, Integer.parseInt(c.substring(1), 16));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			// Stored with class 0; loadSeed sets the class afterwards for seeded pictures.
			return stored(out.toByteArray(), "image/png", c, 0).id;
		});
	}

	private Stored stored(byte[] bytes, String contentType, String name, int classId) {
		Stored f = new Stored();
		f.bytes = bytes;
		f.contentType = contentType;
		f.name = name;
		f.classId = classId;
		return keep(f);
	}

	/** One second of a sine tone, 8 kHz 8-bit mono WAV. */
	static byte[] wav(int hz) {
		int n = 8000;
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		// 44-byte header: PCM format 1, one channel, 8000 samples per second, a byte rate of 8000
		// (8000 × 1 channel × 1 byte), block align 1, 8 bits per sample.
		b.put("RIFF".getBytes(UTF8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF8)).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes(UTF8)).putInt(n);
		for (int i = 0; i < n; i++) {
			// 8-bit WAV samples are unsigned, centred on 128; an amplitude of 100 keeps them
			// between 28 and 228.
			b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / 8000)));
		}
		return b.array();
	}

	private void loadSeed() throws IOException {
		// seed.json is looked up beside this class in the server package.
		try (InputStreamReader r = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), UTF8)) {
			seed = JsonParser.parseReader(r).getAsJsonObject();
		}
		JsonObject up = seed.getAsJsonObject("update");
		version = s(up, "version");
		type = up.get("type").getAsInt();
		desc = s(up, "desc");
		// Stored first, so the update package takes the first file id.
		updateFile = stored(("WeldeTro update package " + version).getBytes(UTF8), "application/vnd.android.package-archive", "weldetro.apk", 0).id;
		for (JsonElement e : seed.getAsJsonArray("pictures")) {
			JsonObject pic = e.getAsJsonObject();
			// A colour already stored takes the class_id of its last picture entry, since colours
			// share one file.
			files.get(png(s(pic, "color"))).classId = pic.get("class_id").getAsInt();
		}
		for (JsonElement e : seed.getAsJsonArray("music")) {
			JsonObject m = e.getAsJsonObject();
			stored(wav(m.get("hz").getAsInt()), "audio/wav", s(m, "voice_name"), 0).musicType = s(m, "type");
		}
		for (JsonElement e : seed.getAsJsonArray("apps")) {
			JsonObject app = e.getAsJsonObject();
			// The seed objects themselves are changed here, and apps and templates later read
			// these added fields.
			app.addProperty("app_id", ++seq + "");
			app.addProperty("img_id", png(s(app, "color")));
		}
		for (JsonElement e : seed.getAsJsonArray("templates")) {
			JsonObject t = e.getAsJsonObject();
			JsonArray page = new JsonArray();
			page.add(t.get("page"));
			// The template page goes through pages with no scene, so its ids are fresh and its
			// scene_id is "0".
			JsonObject detail = pages(page, null, true).get(0).getAsJsonObject();
			t.add("entity", obj("scene_detail_id", s(detail, "id"), "class_id", s(t, "class_id"), "template_name", t.get("template_name"),
					"templates_img_url", url(png(s(t, "color"))), "scene_json", detail));
		}
		for (JsonElement e : seed.getAsJsonArray("scenes")) {
			JsonObject in = e.getAsJsonObject();
			// uid 0 makes the scene public; the publish call below switches it on.
			Scene sc = newScene(0, s(in, "scene_name"), 1);
			sc.classId = in.get("class_id").getAsInt();
			sc.tag = s(in, "tag_name");
			sc.recommend = in.get("recommend").getAsBoolean();
			String img = png(s(in, "color"));
			sc.json.addProperty("scene_img_id", img);
			sc.json.addProperty("scene_img_url", url(img));
			sc.json.addProperty("scene_desc", s(in, "scene_desc"));
			sc.json.addProperty("share_friends_desc", s(in, "share_friends_desc"));
			sc.json.add("data", pages(in.getAsJsonArray("data"), sc, true));
			publish(sc);
		}
	}

	// ---- small helpers ----

	static JsonObject obj(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			// Arguments alternate key, value. JsonElements are added as they are; anything else
			// goes through Gson, so obj("a", 1) gives {"a":1}. An odd count throws.
			j.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
		}
		return j;
	}

	/** An entity as the app reads it: its fields at the top level and errcode "0". */
	static JsonObject ok(JsonObject entity) {
		// Works on a copy, so the stored scene json never gains errcode.
		JsonObject j = entity.deepCopy();
		j.addProperty("errcode", "0");
		return j;
	}

	/** A paged wrapper {total_num, data}: page (from 1) and page_num of the query. */
	static JsonObject wrap(List<JsonObject> all, Map<String, String> p) {
		// With 25 items, page 2 and page_num 10, data holds items 10 to 19. A page past the end
		// gives empty data, and page_num below 1 counts as 1.
		int n = Math.max(1, num(p, "page_num", 10)), from = Math.min(all.size(), Math.max(0, (num(p, "page", 1) - 1) * n));
		JsonArray data = new JsonArray();
		all.subList(from, Math.min(all.size(), from + n)).forEach(data::add);
		return obj("errcode", "0", "total_num", all.size(), "data", data);
	}

	static boolean matches(String name, Map<String, String> p) {
		String q = p.getOrDefault("search_name", "");
		// An empty filter or the text "null" matches everything; otherwise this is a
		// case-sensitive substring test.
		return q.isEmpty() || "null".equals(q) || name.contains(q);
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		// A missing or null value gives "", a primitive its text, anything else its JSON.
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(Map<String, String> p, String key, int def) {
		try {
			// Missing, blank or non-numeric values give def.
			return Integer.parseInt(p.getOrDefault(key, "").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		// A blank value counts as missing.
		if (v == null || v.trim().isEmpty()) {
			throw new Fail("10002", "缺少参数 " + key);
		}
		return v;
	}

	/** True when version a is later than b (dotted numbers). */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// "1.10" against "1.9" gives 10 - 9 > 0, so true. "1.2" against "1.2.0" is false,
			// since missing parts count as 0.
			int d = part(x, i) - part(y, i);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	static int part(String[] v, int i) {
		// Non-digits are dropped: "2b" reads as 2 and "beta" as 0.
		String d = i < v.length ? v[i].replaceAll("\\D", "") : "";
		return d.isEmpty() ? 0 : Integer.parseInt(d);
	}

	static int now() {
		// Seconds since the epoch.
		return (int) (System.currentTimeMillis() / 1000);
	}
}
