/*
 * Turns a generic NMessage into the matching typed subclass. The type picks chat, presence or
 * notify, and for chat and notify the subtype then picks the concrete class. The new object gets
 * the original's data through copy and is returned in its place.
 */
package cn.com.fenvavex.polabear.im.napi.util;

import cn.com.fenvavex.polabear.im.napi.NMessage;
import cn.com.fenvavex.polabear.im.napi.chat.NAbstractChat;
import cn.com.fenvavex.polabear.im.napi.chat.NChat;
import cn.com.fenvavex.polabear.im.napi.chat.NGroupChat;
import cn.com.fenvavex.polabear.im.napi.notify.NGroupNotify;
import cn.com.fenvavex.polabear.im.napi.notify.NNewsNotify;
import cn.com.fenvavex.polabear.im.napi.notify.NNotify;
import cn.com.fenvavex.polabear.im.napi.presence.NPresence;

/**
 * 消息相关操作
 * 
 */
public class MessageUtils {

	/**
	 * 包装消息对象
	 * 
	 * @param message
	 *            消息对象
	 * @return 特定消息类型的子类
	 */
	public static NMessage wrapMessage(NMessage message) {
		// Any other type, such as offline file type 4, falls to the default branch and comes back
		// as the same untyped object.
		switch (message.getType()) {
		case NAbstractChat.TYPE:
			message = wrapChat(message);
			break;
		case NPresence.TYPE:
			message = wrapPresence(message);
			break;
		case NNotify.TYPE:
			message = wrapNotify(message);
			break;
		default:
			break;
		}
		return message;
	}

	/**
	 * 包装交谈消息
	 * 
	 * @param message
	 *            消息对象
	 * @return 特定交谈类型子类
	 */
	private static NMessage wrapChat(NMessage message) {
		switch (message.getSubType()) {
		case NChat.SUBTYPE:
			NChat chat = new NChat();
			// copy is handed the original so the new NChat is returned in its place.
			chat.copy(message);
			message = chat;
			break;
		case NGroupChat.SUBTYPE:
			NGroupChat gchat = new NGroupChat();
			gchat.copy(message);
			message = gchat;
			break;
		// An unknown chat subtype returns the input unchanged rather than failing.
		default:
			break;
		}
		return message;
	}

	/**
	 * 包装状态消息
	 * 
	 * @param message
	 *            消息对象
	 * @return 特定状态类型子类
	 */
	private static NMessage wrapPresence(NMessage message) {
		// Presence has no subtype check, so every type 2 message becomes an NPresence.
		NPresence presence = new NPresence();
		presence.copy(message);
		return presence;
	}

	/**
	 * 包装通知消息
	 * 
	 * @param message
	 *            消息对象
	 * @return 特定通知类型子类
	 */
	private static NMessage wrapNotify(NMessage message) {
		switch (message.getSubType()) {
		case NGroupNotify.SUBTYPE:
			NGroupNotify group = new NGroupNotify();
			group.copy(message);
			message = group;
			break;
		case NNewsNotify.SUBTYPE:
			NNewsNotify news = new NNewsNotify();
			news.copy(message);
			message = news;
			break;
		// A notify subtype other than 1 or 2 is returned as the original message.
		default:
			break;
		}
		return message;
	}
}
