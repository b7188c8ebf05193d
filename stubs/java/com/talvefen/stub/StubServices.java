/*
 * Stand-in for the IM server the app talks to (its real server can't be had). One object implements
 * the app's own Hessian interfaces (session, directory, chat, group, file) with the app's own napi
 * types; StubServer puts a HessianSkeleton per interface in front of it. Accounts, org units,
 * portals and news come from stubs/data.json. Only the members the app calls do work; the others
 * throw UnsupportedOperationException.
 */
package com.talvefen.stub;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.LoginResult;
import cn.com.fenvavex.polabear.im.napi.NGroup;
import cn.com.fenvavex.polabear.im.napi.NGroupMember;
import cn.com.fenvavex.polabear.im.napi.NMessage;
import cn.com.fenvavex.polabear.im.napi.NOrgUnit;
import cn.com.fenvavex.polabear.im.napi.NPerson;
import cn.com.fenvavex.polabear.im.napi.NPortal;
import cn.com.fenvavex.polabear.im.napi.chat.NAbstractChat;
import cn.com.fenvavex.polabear.im.napi.chat.NChat;
import cn.com.fenvavex.polabear.im.napi.chat.NGroupChat;
import cn.com.fenvavex.polabear.im.napi.notify.NGroupNotify;
import cn.com.fenvavex.polabear.im.napi.notify.NNewsNotify;
import cn.com.fenvavex.polabear.im.napi.presence.NPresence;
import cn.com.fenvavex.polabear.im.napi.spi.ChatService;
import cn.com.fenvavex.polabear.im.napi.spi.DirectoryService;
import cn.com.fenvavex.polabear.im.napi.spi.FileService;
import cn.com.fenvavex.polabear.im.napi.spi.GroupService;
import cn.com.fenvavex.polabear.im.napi.spi.SessionService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all server state in memory, filled once by the constructor from the data file: people by
 * jid, passwords, org units, portals, clientkeys, per-account message queues, pictures, and groups
 * with member roles. The working service methods synchronize on this single object. A successful
 * loginNew stores a random clientkey against the jid. Every other working service call resolves
 * that key first, so it throws ClientkeyFailedException before any login and again after kick
 * drops the account's keys. Chats, file offers, presence changes, news and disband notices are not
 * pushed: they are appended to the receivers' queues. getMessageSafe returns whatever is still
 * queued on each poll, and a message leaves the queue only once the client acknowledges its id.
 */
public class StubServices implements SessionService, DirectoryService, ChatService, FileService, GroupService {
	final String domain;
	private final List<NOrgUnit> orgs = new ArrayList<NOrgUnit>();
	private final Map<String, NPerson> persons = new LinkedHashMap<String, NPerson>(); // jid -> person
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> orgOf = new HashMap<String, String>(); // jid -> org id
	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>(); // jid -> data record
	private final List<NPortal> portals = new ArrayList<NPortal>();
	private final Map<String, String> sessions = new HashMap<String, String>(); // clientkey -> jid
	private final Map<String, List<NMessage>> queues = new HashMap<String, List<NMessage>>(); // jid -> undelivered
	private final Map<String, String> pics = new HashMap<String, String>(); // jid -> base64 image
	private final Map<String, Long> picVers = new HashMap<String, Long>();
	private final Map<String, NGroup> groups = new LinkedHashMap<String, NGroup>();
	private final Map<String, Map<String, Integer>> members = new HashMap<String, Map<String, Integer>>(); // group -> jid -> role
	/** Files uploaded over HTTP, by file id. */
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	StubServices(File dataFile) throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		domain = data.getString("domain");
		Map<String, String> orgNames = new HashMap<String, String>();
		JSONArray a = data.getJSONArray("orgs");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			NOrgUnit org = new NOrgUnit();
			org.setOrgId(o.getString("id"));
			org.setDisplayName(o.getString("name"));
			org.setParentOrgId(o.optString("parent", null));
			org.setDomainName(domain);
			org.setOrganization(true);
			orgs.add(org);
			orgNames.put(org.getOrgId(), org.getDisplayName());
		}
		a = data.getJSONArray("accounts");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			String jid = jid(o.getString("user"));
			NPerson p = new NPerson();
			p.setName(jid);
			p.setLoginName(o.getString("user"));
			p.setDomainName(domain);
			p.setDisplayName(o.getString("name"));
			p.setNickName(o.getString("name"));
			p.setGender(o.getInt("gender"));
			p.setOrg(orgNames.get(o.getString("org")));
			p.setTitle(o.optString("title"));
			p.setMobile(o.optString("mobile"));
			p.setOfficePhone(o.optString("officePhone"));
			p.setEmail(o.optString("email"));
			p.setHeart(o.optString("heart"));
			p.setPresence("OFFLINE");
			persons.put(jid, p);
			passwords.put(jid, o.getString("password"));
			orgOf.put(jid, o.getString("org"));
			accounts.put(jid, o);
			queues.put(jid, new ArrayList<NMessage>());
		}
		a = data.getJSONArray("portals");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			NPortal p = new NPortal();
			p.setPortalId(o.getString("id"));
			p.setTitle(o.getString("title"));
			p.setSort(o.getDouble("sort"));
			p.setIconUrl(o.getString("icon"));
			p.setAction(o.getString("action"));
			portals.add(p);
		}
		a = data.getJSONArray("news");
		for (int i = 0; i < a.length(); i++) {
			sendNews(a.getJSONObject(i).getString("message"), a.getJSONObject(i).getString("groupType"));
		}
	}

	/** "user" or "user@anything" -> "user@domain". */
	final String jid(String user) {
		return (user.indexOf('@') < 0 ? user : user.substring(0, user.indexOf('@'))) + "@" + domain;
	}

	final String password(String user) {
		return passwords.get(jid(user));
	}

	/** The account a clientkey belongs to; an unknown key fails as on the real server. */
	private String user(String token) throws ClientkeyFailedException {
		String jid = sessions.get(token);
		if (jid == null) {
			throw new ClientkeyFailedException();
		}
		return jid;
	}

	private void queue(String jid, NMessage m) {
		List<NMessage> q = queues.get(jid);
		if (q != null) {
			m.setEcho(true);
			q.add(m);
		}
	}

	/** Drops every clientkey of the account (as a login elsewhere would). */
	synchronized void kick(String user) {
		sessions.values().removeIf(jid(user)::equals);
	}

	/** A news notice to every account. */
	synchronized void sendNews(String message, String groupType) {
		for (String jid : queues.keySet()) {
			NNewsNotify n = new NNewsNotify();
			n.putValue(NNewsNotify.KEY_MESSAGE, message);
			n.putValue(NNewsNotify.KEY_GROUPTYPE, groupType);
			n.putValue(NNewsNotify.KEY_SENDTIME, System.currentTimeMillis());
			queue(jid, n);
		}
	}

	private NAbstractChat chatMessage(NAbstractChat c, String from, String txt, String messageId, int sendType) {
		c.putValue(NAbstractChat.KEY_FROM, from);
		c.putValue(NAbstractChat.KEY_CONTENT, txt);
		c.putValue(NAbstractChat.KEY_MESSAGEID, messageId);
		c.putValue(NAbstractChat.KEY_SENDTIME, System.currentTimeMillis());
		c.putValue(NAbstractChat.KEY_PRESENCE, persons.get(from).getPresence());
		c.putValue(NChat.KEY_SENDTYPE, sendType);
		return c;
	}

	private void toGroup(String from, String groupId, String txt, String messageId, int sendType) {
		Map<String, Integer> m = members.get(groupId);
		for (String jid : m == null ? new HashSet<String>() : m.keySet()) {
			if (!jid.equals(from)) {
				NAbstractChat c = chatMessage(new NGroupChat(), from, txt, messageId, sendType);
				c.putValue(NGroupChat.KEY_GROUPID, groupId);
				c.putValue(NGroupChat.KEY_LASTMODIFYTIME, groups.get(groupId).getLastModifyTime());
				queue(jid, c);
			}
		}
	}

	/** A file offer: a messageId of 32 upper-case hex digits and "fileId\nname\nlength". */
	private static String fileMessageId() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	// ---- SessionService

	public synchronized LoginResult loginNew(String userId, String password, String appKey, int version, String macId,
			String orgCode, String lostCode) {
		LoginResult r = new LoginResult();
		String jid = jid(userId);
		if (!passwords.containsKey(jid)) {
			r.setErrorMessage("帐号不存在");
		} else if (!passwords.get(jid).equals(password)) {
			r.setErrorMessage("密码错误");
		} else {
			String token = UUID.randomUUID().toString();
			sessions.put(token, jid);
			r.setResult(true);
			r.setClientkey(token);
			r.setName(jid);
		}
		return r;
	}

	public synchronized NPortal[] getPortals(String token) throws ClientkeyFailedException {
		user(token);
		return portals.toArray(new NPortal[0]);
	}

	public synchronized void setPresence(String token, String presence) throws ClientkeyFailedException {
		String from = user(token);
		persons.get(from).setPresence(presence);
		for (String jid : new HashSet<String>(sessions.values())) {
			if (!jid.equals(from)) {
				NPresence p = new NPresence();
				p.putValue(NPresence.KEY_NAME, from);
				p.putValue(NPresence.KEY_PRESENCE, presence);
				queue(jid, p);
			}
		}
	}

	/** "CommonVer": the version of the common contacts; "CommonContact": them as contact XML. */
	public synchronized String getParams(String token, String appKey) throws ClientkeyFailedException {
		JSONObject account = accounts.get(user(token));
		if ("CommonVer".equals(appKey)) {
			return account.optString("commonVer", "1");
		}
		if (!"CommonContact".equals(appKey)) {
			return null;
		}
		Map<String, StringBuilder> byOrg = new LinkedHashMap<String, StringBuilder>();
		JSONArray common = account.optJSONArray("common");
		for (int i = 0; common != null && i < common.length(); i++) {
			NPerson p = persons.get(jid(common.optString(i)));
			if (p != null) {
				if (!byOrg.containsKey(p.getOrg())) {
					byOrg.put(p.getOrg(), new StringBuilder());
				}
				byOrg.get(p.getOrg()).append("<person><name>").append(p.getName()).append("</name><fullname>")
						.append(p.getDisplayName()).append("</fullname><gender>").append(p.getGender())
						.append("</gender></person>");
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><contacts>");
		for (Map.Entry<String, StringBuilder> e : byOrg.entrySet()) {
			xml.append("<contact name=\"").append(e.getKey()).append("\">").append(e.getValue()).append("</contact>");
		}
		return xml.append("</contacts>").toString();
	}

	/** Hands over what is queued for the account, first dropping the messages it acknowledges. */
	public synchronized NMessage[] getMessageSafe(String token, long[] msids) throws ClientkeyFailedException {
		List<NMessage> q = queues.get(user(token));
		Set<Long> acked = new HashSet<Long>();
		for (int i = 0; msids != null && i < msids.length; i++) {
			acked.add(msids[i]);
		}
		q.removeIf(m -> acked.contains(m.getMid()));
		return q.toArray(new NMessage[0]);
	}

	public String login(String userId, String password, String appKey) {
		throw new UnsupportedOperationException();
	}

	public String loginEx2(String userId, String password, String appKey, int version, String macId, String orgCode) {
		throw new UnsupportedOperationException();
	}

	public String loginEx3(String userId, String password, String appKey, int version, String macId, String orgCode,
			String clientCode) {
		throw new UnsupportedOperationException();
	}

	public LoginResult loginByCode(String extinfo, String imgCode, int compareResult, String token, String deviceId) {
		throw new UnsupportedOperationException();
	}

	public void setParams(String token, String appKey, String params) {
		throw new UnsupportedOperationException();
	}

	public NMessage[] getMessage(String token) {
		throw new UnsupportedOperationException();
	}

	public void logout(String token) {
		throw new UnsupportedOperationException();
	}

	// ---- DirectoryService

	public synchronized NOrgUnit[] getRoot(String token) throws ClientkeyFailedException {
		return getChild(token, null);
	}

	public synchronized NOrgUnit[] getChild(String token, String ouid) throws ClientkeyFailedException {
		user(token);
		List<NOrgUnit> list = new ArrayList<NOrgUnit>();
		for (NOrgUnit o : orgs) {
			if (ouid == null ? o.getParentOrgId() == null : ouid.equals(o.getParentOrgId())) {
				list.add(o);
			}
		}
		return list.toArray(new NOrgUnit[0]);
	}

	/** The people of an org unit, or the people named (ids separated by commas). */
	public synchronized NPerson[] getPersons(String token, String uniqueIds) throws ClientkeyFailedException {
		user(token);
		List<NPerson> list = new ArrayList<NPerson>();
		for (String id : uniqueIds.split(",")) {
			for (NPerson p : persons.values()) {
				if (id.equals(orgOf.get(p.getName())) || p.getName().equals(jid(id))) {
					list.add(p);
				}
			}
		}
		return list.toArray(new NPerson[0]);
	}

	public synchronized NPerson getPerson(String token, String uniqueId) throws ClientkeyFailedException {
		user(token);
		return persons.get(jid(uniqueId));
	}

	/** Everyone whose account, name or jid contains the keyword (the app passes its domain as uniqueId). */
	public synchronized NPerson[] searchPersons(String token, String uniqueId, String keyword)
			throws ClientkeyFailedException {
		user(token);
		List<NPerson> list = new ArrayList<NPerson>();
		for (NPerson p : persons.values()) {
			if (p.getName().contains(keyword) || p.getDisplayName().contains(keyword)) {
				list.add(p);
			}
		}
		return list.toArray(new NPerson[0]);
	}

	/**
	 * The caller's own record; null or -1 leaves a field as it is. The interface has no e-mail slot:
	 * the app's personal info screen sends the e-mail as telephone.
	 */
	public synchronized void updatePerson(String token, String userId, int gender, String mobile, String telephone,
			String officeAddress, String homeAddress, String selfDescribe) throws ClientkeyFailedException {
		NPerson p = persons.get(user(token));
		if (gender >= 0) {
			p.setGender(gender);
		}
		if (mobile != null) {
			p.setMobile(mobile);
		}
		if (telephone != null) {
			p.setEmail(telephone);
		}
		if (selfDescribe != null) {
			p.setHeart(selfDescribe);
		}
	}

	public synchronized String getPic(String token, String userId) throws ClientkeyFailedException {
		user(token);
		return pics.get(jid(userId));
	}

	public synchronized long updatePic(String token, String base64) throws ClientkeyFailedException {
		String jid = user(token);
		long version = Math.max(System.currentTimeMillis(), getPicVer(token, jid) + 1);
		pics.put(jid, base64);
		picVers.put(jid, version);
		return version;
	}

	public synchronized long getPicVer(String token, String userId) throws ClientkeyFailedException {
		user(token);
		Long version = picVers.get(jid(userId));
		return version == null ? 0 : version;
	}

	public synchronized String getPresence(String token, String uniqueId) throws ClientkeyFailedException {
		user(token);
		NPerson p = persons.get(jid(uniqueId));
		return p == null ? "OFFLINE" : p.getPresence();
	}

	public NPerson[] getMyOrgPersons(String token) {
		throw new UnsupportedOperationException();
	}

	public String getIosPicVer(String token, String userId) {
		throw new UnsupportedOperationException();
	}

	public String updateIosPic(String token, String picurl) {
		throw new UnsupportedOperationException();
	}

	// ---- ChatService (version: the sendType the receiver gets)

	public synchronized void chat(String token, String to, String txt, String fontName, int fontSize, boolean bold,
			boolean italic, boolean underline, String color, int version) throws ClientkeyFailedException {
		NAbstractChat c = chatMessage(new NChat(), user(token), txt, UUID.randomUUID().toString(), version);
		c.putValue(NAbstractChat.KEY_FONT, fontName);
		c.putValue(NAbstractChat.KEY_SIZE, fontSize);
		c.putValue(NAbstractChat.KEY_BOLD, bold);
		c.putValue(NAbstractChat.KEY_ITALIC, italic);
		c.putValue(NAbstractChat.KEY_UNDERLINE, underline);
		c.putValue(NAbstractChat.KEY_COLOR, color);
		queue(jid(to), c);
	}

	public synchronized void groupChat(String token, String groupId, String txt, String fontName, int fontSize,
			boolean bold, boolean italic, boolean underline, String color, int version)
			throws ClientkeyFailedException {
		toGroup(user(token), groupId, txt, UUID.randomUUID().toString(), version);
	}

	/** The app forwards a stored file (id, name, size) to a person with it. */
	public synchronized void receptionToPC(String token, String clientId, String deviceToken, String devicePf,
			long msgid) throws ClientkeyFailedException {
		fileChat(token, clientId, deviceToken, devicePf, msgid);
	}

	public boolean revokeOfflineFile(String token, String fileId, String to) {
		throw new UnsupportedOperationException();
	}

	public int auditing(String from, String message) {
		throw new UnsupportedOperationException();
	}

	public int getAuditLevel(String from, String message) {
		throw new UnsupportedOperationException();
	}

	public void nextReception(String token, String clientId, String deviceToken, String devicePf, long msgid) {
		throw new UnsupportedOperationException();
	}

	public void loadAllOfflineChat(String token) {
		throw new UnsupportedOperationException();
	}

	// ---- FileService

	public synchronized void fileChat(String token, String to, String fileId, String fileName, long fileLength)
			throws ClientkeyFailedException {
		queue(jid(to), chatMessage(new NChat(), user(token), fileId + "\n" + fileName + "\n" + fileLength,
				fileMessageId(), 0));
	}

	public synchronized void groupFileChat(String token, String groupId, String fileId, String fileName,
			long fileLength) throws ClientkeyFailedException {
		toGroup(user(token), groupId, fileId + "\n" + fileName + "\n" + fileLength, fileMessageId(), 0);
	}

	public void iosFileChat(String token, String to, String fileId, String fileName, String fileLength) {
		throw new UnsupportedOperationException();
	}

	public void iosGroupFileChat(String token, String groupId, String fileId, String fileName, String fileLength) {
		throw new UnsupportedOperationException();
	}

	// ---- GroupService (roles: 2 creator, 1 member)

	public synchronized NGroup createGroup(String token, String name, String description, int type,
			NGroupMember[] list) throws ClientkeyFailedException {
		String creator = user(token);
		NGroup g = new NGroup();
		g.setGroupId(UUID.randomUUID().toString());
		g.setDisplayName(name);
		g.setAffiche(description);
		g.setGroupType(type);
		g.setCreator(creator);
		g.setCreateTime(System.currentTimeMillis());
		g.setLastModifyTime(g.getCreateTime());
		Map<String, Integer> m = new LinkedHashMap<String, Integer>();
		m.put(creator, 2);
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i] != null && list[i].getName() != null && persons.containsKey(jid(list[i].getName()))) {
				m.putIfAbsent(jid(list[i].getName()), 1);
			}
		}
		groups.put(g.getGroupId(), g);
		members.put(g.getGroupId(), m);
		return g;
	}

	public synchronized long addMember(String token, String groupId, String userId, int role)
			throws ClientkeyFailedException {
		user(token);
		NGroup g = groups.get(groupId);
		if (g == null || !persons.containsKey(jid(userId))) {
			return -1;
		}
		members.get(groupId).putIfAbsent(jid(userId), role == 2 ? 2 : 1);
		g.setLastModifyTime(System.currentTimeMillis());
		return g.getLastModifyTime();
	}

	/** Without a member named, the caller leaves the group. */
	public synchronized long removeMember(String token, String groupId, String userId)
			throws ClientkeyFailedException {
		String caller = user(token);
		NGroup g = groups.get(groupId);
		if (g == null) {
			return -1;
		}
		members.get(groupId).remove(userId == null ? caller : jid(userId));
		g.setLastModifyTime(System.currentTimeMillis());
		return g.getLastModifyTime();
	}

	/** Only the creator disbands; every other member gets the notice. */
	public synchronized void disbandGroup(String token, String groupId) throws ClientkeyFailedException {
		String caller = user(token);
		NGroup g = groups.get(groupId);
		if (g == null || !caller.equals(g.getCreator())) {
			throw new IllegalStateException("只有群组创建者可以解散群组");
		}
		groups.remove(groupId);
		for (String jid : members.remove(groupId).keySet()) {
			if (!jid.equals(caller)) {
				NGroupNotify n = new NGroupNotify();
				n.putValue(NGroupNotify.KEY_GROUPID, groupId);
				n.putValue(NGroupNotify.KEY_MESSAGE, "群聊被解散");
				n.putValue(NGroupNotify.KEY_LASTMODIFYTIME, System.currentTimeMillis());
				queue(jid, n);
			}
		}
	}

	public synchronized NGroup[] getGroups(String token) throws ClientkeyFailedException {
		String jid = user(token);
		List<NGroup> list = new ArrayList<NGroup>();
		for (NGroup g : groups.values()) {
			if (members.get(g.getGroupId()).containsKey(jid)) {
				list.add(g);
			}
		}
		return list.toArray(new NGroup[0]);
	}

	public synchronized NGroup getGroup(String token, String groupId) throws ClientkeyFailedException {
		user(token);
		return groups.get(groupId);
	}

	public synchronized NGroupMember[] getMember(String token, String groupId) throws ClientkeyFailedException {
		user(token);
		List<NGroupMember> list = new ArrayList<NGroupMember>();
		Map<String, Integer> m = members.get(groupId);
		for (String jid : m == null ? new HashSet<String>() : m.keySet()) {
			NGroupMember member = new NGroupMember();
			member.setName(jid);
			member.setRole(m.get(jid));
			member.setRoleName(m.get(jid) == 2 ? "创建者" : "成员");
			list.add(member);
		}
		return list.toArray(new NGroupMember[0]);
	}

	public NGroup createGroupJson(String token, String name, String description, int type, String json) {
		throw new UnsupportedOperationException();
	}

	public long updateGroup(String token, String groupId, String name, String description) {
		throw new UnsupportedOperationException();
	}

	public NGroupMember getOneMember(String token, String members, String userId) {
		throw new UnsupportedOperationException();
	}

	public String updateIosGroup(String token, String groupId, String name, String description) {
		throw new UnsupportedOperationException();
	}

	public String addIosMember(String token, String members, String userId, int length) {
		throw new UnsupportedOperationException();
	}

	public String removeIosMember(String token, String members, String userId) {
		throw new UnsupportedOperationException();
	}
}
