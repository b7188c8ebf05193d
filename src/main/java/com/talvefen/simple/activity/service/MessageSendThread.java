/*
 * Holds the recipient and message of one send, plus group id and name for group sends, exposed
 * through getters; the static cache map is shared by every instance.
 */
package com.talvefen.simple.activity.service;

import com.talvefen.simple.entity.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageSendThread extends Thread {
	private String to;
	private String groupName;
	private String groupId;
	private IMMessage message;
	
	/**
	 * 当前正在发送消息的线程缓存
	 */
	public static Map cache = new HashMap();

	/**
	 * Private-chat form: groupId and groupName stay null.
	 */
	public MessageSendThread(String to, IMMessage message) {
		this.to=to;
		this.message=message;
	}

	public MessageSendThread(String to, IMMessage message,
			String gm_id, String gm_name) {
		this.to = to;
		this.message=message;
		this.groupId = gm_id;
		this.groupName = gm_name;
	}

	public String getTo() {
		return to;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public IMMessage getMessage() {
		return message;
	}
	
}
