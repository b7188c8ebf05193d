/*
 * Stores a type, a name and a number but exposes only the number; type and name are set and never
 * read here.
 */
package com.talvefen.simple.entity;

/**
 * 系统消息（气泡新闻）的未读数，存在 eim_news 表里
 */
public class NewsEntity {
	private int type;
	private String name;
	private int number;

	public NewsEntity(int type, String name, int number) {
		this.type = type;
		this.name = name;
		this.number = number;
	}

	/** 未读条数；getCount、getId 是同一个数 */
	public int getUnreadCount() {
		return number;
	}

	public int getCount() {
		return number;
	}

	public int getId() {
		return number;
	}
}
