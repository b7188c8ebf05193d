/*
 * Pairs an integer id with a name; both fields are public, so they can be read or changed without
 * the getters.
 */
package com.talvefen.simple.entity;

/**
 * 
 * Description: id、name实体类
 * 
 */
public class IdNameEntity {
	public int id;
	public String name;

	public IdNameEntity(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
