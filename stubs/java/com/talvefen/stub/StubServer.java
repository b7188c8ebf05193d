/*
 * Stand-in for the IM server the app talks to (its real server can't be had), on 127.0.0.1.
 * Hessian at /napiservice/hessian/{session,directory,chat,group,file} (StubServices behind a
 * HessianSkeleton per interface) and HTTP on the same port: GET /mobile/version.json
 * (stubs/version.json), the update package and portal icons/pages under /mobile/ (stubs/mobile/),
 * POST /napiservice/upload (multipart: fileid, overwrite, file) and
 * GET /napiservice/download?fileid=....
 *
 * Command line: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.talvefen.stub.StubServer -Dexec.args=8080
 * In tests: StubServer s = StubServer.start(0); ... s.port() ... s.stop(). The methods under "acting
 * as another user" let a test log in another account and use the same service objects the app
 * reaches (chat, presence, groups, news, files), and read back what the app sent.
 */
package com.talvefen.stub;

import cn.com.fenvavex.polabear.im.napi.NGroupMember;
import cn.com.fenvavex.polabear.im.napi.NMessage;
import cn.com.fenvavex.polabear.im.napi.NPerson;
import cn.com.fenvavex.polabear.im.napi.spi.ChatService;
import cn.com.fenvavex.polabear.im.napi.spi.DirectoryService;
import cn.com.fenvavex.polabear.im.napi.spi.FileService;
import cn.com.fenvavex.polabear.im.napi.spi.GroupService;
import cn.com.fenvavex.polabear.im.napi.spi.SessionService;

import com.caucho.hessian.io.SerializerFactory;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
	private final HttpServer http;
	private final ExecutorService pool;
	private final StubServices services;
	private final File dir;
	private final Map<String, HessianSkeleton> skeletons = new HashMap<String, HessianSkeleton>();
	private final SerializerFactory serializers = new SerializerFactory(StubServer.class.getClassLoader());
	private final Map<String, String> tokens = new HashMap<String, String>(); // user -> clientkey (acting users)
	private final Map<String, long[]> acks = new HashMap<String, long[]>(); // user -> mids to acknowledge

	private StubServer(int port) throws Exception {
		dir = new File(System.getProperty("stub.dir", "stubs"));
		services = new StubServices(new File(dir, "data.json"));
		skeletons.put("session", new HessianSkeleton(services, SessionService.class));
		skeletons.put("directory", new HessianSkeleton(services, DirectoryService.class));
		skeletons.put("chat", new HessianSkeleton(services, ChatService.class));
		skeletons.put("group", new HessianSkeleton(services, GroupService.class));
		skeletons.put("file", new HessianSkeleton(services, FileService.class));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/napiservice/hessian/", this::hessian);
		http.createContext("/napiservice/upload", this::upload);
		http.createContext("/napiservice/download", this::download);
		http.createContext("/mobile/", this::file);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
	}

	/** Listens on 127.0.0.1:port (0 = a free port). */
	public static StubServer start(int port) throws Exception {
		return new StubServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in IM server on http://127.0.0.1:" + s.port() + "/ (domain " + s.services.domain
				+ ", data " + new File(s.dir, "data.json").getAbsolutePath() + ")");
	}

	// ---- HTTP

	private void hessian(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		HessianSkeleton skeleton = skeletons.get(path.substring(path.lastIndexOf('/') + 1));
		if (skeleton == null || !"POST".equals(ex.getRequestMethod())) {
			reply(ex, 404, null);
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			skeleton.invoke(ex.getRequestBody(), out, serializers);
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, null);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "x-application/hessian");
		reply(ex, 200, out.toByteArray());
	}

	/** multipart/form-data: text parts fileid and overwrite ("1" replaces a stored file), file part "file". */
	private void upload(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (!"POST".equals(ex.getRequestMethod()) || type == null || !type.contains("boundary=")) {
			reply(ex, 400, null);
			return;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		// ISO-8859-1 keeps one char per byte, so indexes into the text are indexes into the bytes.
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new HashMap<String, String>();
		byte[] content = null;
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.contains("name=\"")) {
				continue;
			}
			String headers = part.substring(0, head);
			String name = headers.substring(headers.indexOf("name=\"") + 6);
			name = name.substring(0, name.indexOf('"'));
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (name.equals("file")) {
				content = value.getBytes(StandardCharsets.ISO_8859_1);
			} else {
				fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		String fileId = fields.get("fileid");
		if (fileId == null || content == null) {
			reply(ex, 400, null);
			return;
		}
		if ("1".equals(fields.get("overwrite"))) {
			services.files.put(fileId, content);
		} else {
			services.files.putIfAbsent(fileId, content);
		}
		reply(ex, 200, "OK".getBytes(StandardCharsets.UTF_8));
	}

	private void download(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getQuery();
		String fileId = query != null && query.startsWith("fileid=") ? query.substring(7) : null;
		byte[] content = services.files.get(fileId);
		reply(ex, content == null ? 404 : 200, content);
	}

	/** /mobile/version.json from stubs/version.json, anything else under /mobile/ from stubs/mobile/. */
	private void file(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		File f = path.equals("/mobile/version.json") ? new File(dir, "version.json")
				: new File(new File(dir, "mobile"), path.substring("/mobile/".length()));
		if (path.contains("..") || !f.isFile()) {
			reply(ex, 404, null);
			return;
		}
		String name = f.getName();
		ex.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
				: name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png"
						: "application/vnd.android.package-archive");
		reply(ex, 200, Files.readAllBytes(f.toPath()));
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	// ---- acting as another user (through the same service objects the app reaches)

	/** The service object behind all five Hessian endpoints (call any SPI method with a token from login). */
	public StubServices services() {
		return services;
	}

	/** "user" -> "user@domain" (the jid the app uses). */
	public String jid(String user) {
		return services.jid(user);
	}

	/** Logs the account in with its password from data.json and returns the clientkey. */
	public synchronized String login(String user) {
		String token = services.loginNew(user, services.password(user), "zh_CN", 60, "android", null, null).getClientkey();
		tokens.put(user, token);
		return token;
	}

	private synchronized String token(String user) {
		return tokens.containsKey(user) ? tokens.get(user) : login(user);
	}

	public void sendChat(String from, String to, String text) throws Exception {
		services.chat(token(from), jid(to), text, "微软雅黑", 9, false, false, false, "000000", 0);
	}

	public void sendGroupChat(String from, String groupId, String text) throws Exception {
		services.groupChat(token(from), groupId, text, "微软雅黑", 9, false, false, false, "000000", 0);
	}

	/** Stores the bytes as an uploaded file and offers it to "to"; returns the file id. */
	public String sendFile(String from, String to, String fileName, byte[] content) throws Exception {
		String fileId = java.util.UUID.randomUUID().toString().replace("-", "");
		services.files.put(fileId, content);
		services.fileChat(token(from), jid(to), fileId, fileName, content.length);
		return fileId;
	}

	/** ONLINE, BUSY, AWAY or OFFLINE, sent to the others as NPresence. */
	public void setPresence(String user, String presence) throws Exception {
		services.setPresence(token(user), presence);
	}

	/** Creates a group of the creator and the members (account names); returns its id. */
	public String createGroup(String creator, String name, String... users) throws Exception {
		NGroupMember[] list = new NGroupMember[users.length];
		for (int i = 0; i < users.length; i++) {
			list[i] = new NGroupMember();
			list[i].setName(jid(users[i]));
			list[i].setRole(1);
		}
		return services.createGroup(token(creator), name, "", 2, list).getGroupId();
	}

	/** The creator disbands the group; the other members get "群聊被解散". */
	public void disbandGroup(String creator, String groupId) throws Exception {
		services.disbandGroup(token(creator), groupId);
	}

	/** The group's member jids, as the user's client would read them. */
	public String[] groupMembers(String user, String groupId) throws Exception {
		NGroupMember[] list = services.getMember(token(user), groupId);
		String[] names = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			names[i] = list[i].getName();
		}
		return names;
	}

	/** A news notice to every account. */
	public void sendNews(String message, String groupType) {
		services.sendNews(message, groupType);
	}

	/** What is queued for the user (as the app's poll gets it); each call acknowledges the previous one's. */
	public synchronized NMessage[] poll(String user) throws Exception {
		NMessage[] list = services.getMessageSafe(token(user), acks.get(user));
		long[] mids = new long[list.length];
		for (int i = 0; i < list.length; i++) {
			mids[i] = list[i].getMid();
		}
		acks.put(user, mids);
		return list;
	}

	/** The account's record as the server holds it (after updatePerson, setPresence ...). */
	public NPerson person(String user) throws Exception {
		return services.getPerson(token(user), jid(user));
	}

	/** The uploaded file stored under the id, or null. */
	public byte[] file(String fileId) {
		return services.files.get(fileId);
	}

	/** Invalidates every clientkey of the account: its next call fails with ClientkeyFailedException. */
	public synchronized void kick(String user) {
		services.kick(user);
		tokens.remove(user);
	}
}
