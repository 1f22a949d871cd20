/*
 * Data holder for a friend entry: an id, a name, a sign text and the id of the owning user, each
 * read and written through its own getter and setter.
 */
package com.cm.app.entity;

public class MaxFirendBean {

	private int firendId;
	private String firendName;
	private String firendSign;

	private int userId;

	public int getFirendId() {
		return firendId;
	}

	public void setFirendId(int firendId) {
		this.firendId = firendId;
	}

	public String getFirendName() {
		return firendName;
	}

	public void setFirendName(String firendName) {
		this.firendName = firendName;
	}

	public String getFirendSign() {
		return firendSign;
	}

	public void setFirendSign(String firendSign) {
		this.firendSign = firendSign;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
