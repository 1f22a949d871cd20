/*
 * Pairs a selected contact's name with the relation chosen for them, keeping a reference to the
 * invite screen that made the pairing.
 */
package com.cm.app.call;

public final class InviteItem {
	public String name;
	public String relation;
	
	final MaxInviteFriend friend;
	public InviteItem(MaxInviteFriend f) {
		this.friend = f;
	}
}
