/*
 * ImageReceiveTask subclass that passes all five arguments straight to its parent and adds no
 * behaviour of its own.
 */
package com.talvefen.simple.activity.service;

import com.talvefen.simple.entity.IMMessage;

/**
 * 群聊消息的下载，与单聊相同（消息表由 groupId 的群编号决定）
 */
class GroupImageReceiveTask extends ImageReceiveTask {

	GroupImageReceiveTask(IMCoreService service, String from, IMMessage message, String source, String fileName) {
		super(service, from, message, source, fileName);
	}
}
