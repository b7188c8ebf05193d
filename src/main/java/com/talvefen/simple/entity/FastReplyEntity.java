/*
 * Holds one quick-reply text with its id, plus a position that stays 0 until setPosition is
 * called.
 */
package com.talvefen.simple.entity;

public class FastReplyEntity {
	private int fastReplyId;
	private String fastReplyContent;
	private int position;

	/**
	 * The id and content have no setters, so they are fixed once the object is built.
	 */
	public FastReplyEntity(int fastReplyId, String fastReplyContent) {
		this.fastReplyId = fastReplyId;
		this.fastReplyContent = fastReplyContent;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getFastReplyId() {
		return fastReplyId;
	}

	public String getFastReplyContent() {
		return fastReplyContent;
	}

	@Override
	public String toString() {
		// The printed text leaves out position.
		return "FastReplyEntity [fast_reply_id=" + fastReplyId
				+ ", fast_reply_content=" + fastReplyContent + "]";
	}

}
