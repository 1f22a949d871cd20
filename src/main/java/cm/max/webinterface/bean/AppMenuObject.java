/*
 * Mutable bean for one application menu item, combining values from a server (the serverMenu_
 * fields, a loaded Drawable and an icon path) with local display data (name, nameComment, icon
 * resource id). Each field has a plain getter and setter with no validation or derived state, so
 * callers fill it piece by piece and keep the fields consistent themselves.
 */
package cm.max.webinterface.bean;

import android.graphics.drawable.Drawable;

/**
 * 应用菜单项
 *
 */
public class AppMenuObject {

	/**
	 * Held separately from serverMenu_Icon and serverMenu_IconPath, so setting one of them does
	 * not update the others.
	 */
	private Drawable serverMenu_Drawable;
	private String serverMenu_Puid;
	private String serverMenu_WapData;
	private String serverMenu_Tdata;
	private String serverMenu_SI;
	private String serverMenu_CD;
	private String serverMenu_Icon;
	private String serverMenu_IconPath;
	private String serverMenu_ID;
	private String serverMenu_MID;

	private String name;
	private String nameComment;
	/**
	 * Stays 0 until setIconResourceID is called, since int fields default to zero.
	 */
	private int iconResourceID;

	public Drawable getServerMenu_Drawable() {
		return serverMenu_Drawable;
	}
	/**
	 * Setters store the given reference as is, so null is accepted and later returned by the
	 * matching getter.
	 */
	public void setServerMenu_Drawable(Drawable serverMenu_Drawable) {
		this.serverMenu_Drawable = serverMenu_Drawable;
	}
	public String getServerMenu_Puid() {
		return serverMenu_Puid;
	}
	public void setServerMenu_Puid(String serverMenu_Puid) {
		this.serverMenu_Puid = serverMenu_Puid;
	}
	public String getServerMenu_WapData() {
		return serverMenu_WapData;
	}
	public void setServerMenu_WapData(String serverMenu_WapData) {
		this.serverMenu_WapData = serverMenu_WapData;
	}
	public String getServerMenu_Tdata() {
		return serverMenu_Tdata;
	}
	public void setServerMenu_Tdata(String serverMenu_Tdata) {
		this.serverMenu_Tdata = serverMenu_Tdata;
	}
	public String getServerMenu_SI() {
		return serverMenu_SI;
	}
	public void setServerMenu_SI(String serverMenu_SI) {
		this.serverMenu_SI = serverMenu_SI;
	}
	public String getServerMenu_CD() {
		return serverMenu_CD;
	}
	public void setServerMenu_CD(String serverMenu_CD) {
		this.serverMenu_CD = serverMenu_CD;
	}
	public String getServerMenu_Icon() {
		return serverMenu_Icon;
	}
	public void setServerMenu_Icon(String serverMenu_Icon) {
		this.serverMenu_Icon = serverMenu_Icon;
	}
	public String getServerMenu_IconPath() {
		return serverMenu_IconPath;
	}
	public void setServerMenu_IconPath(String serverMenu_IconPath) {
		this.serverMenu_IconPath = serverMenu_IconPath;
	}
	public String getServerMenu_ID() {
		return serverMenu_ID;
	}
	public void setServerMenu_ID(String serverMenu_ID) {
		this.serverMenu_ID = serverMenu_ID;
	}
	public String getServerMenu_MID() {
		return serverMenu_MID;
	}
	public void setServerMenu_MID(String serverMenu_MID) {
		this.serverMenu_MID = serverMenu_MID;
	}

	/**
	 * name and nameComment are independent of the serverMenu_ values and are never filled from
	 * them here.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getIconResourceID() {
		return iconResourceID;
	}
	public void setIconResourceID(int iconResourceID) {
		this.iconResourceID = iconResourceID;
	}
	public String getNameComment() {
		return nameComment;
	}
	public void setNameComment(String nameComment) {
		this.nameComment = nameComment;
	}

}
