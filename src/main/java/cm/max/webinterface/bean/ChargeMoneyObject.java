/*
 * Mutable bean for one recharge amount option, pairing the amount with its icon (as a Drawable, an
 * icon string and path, or a resource id) and a description.
 */
package cm.max.webinterface.bean;

import android.graphics.drawable.Drawable;

/**
 * 代表一个充值项
 *
 */
public class ChargeMoneyObject {

	private Drawable money_Drawable;
	/**
	 * Kept as a String; nothing here parses or checks it as a number.
	 */
	private String money;
	private String money_Icon;
	private String money_IconPath;

	private String description;
	/**
	 * Defaults to 0 until set, as with any int field.
	 */
	private int iconResourceID;

	/**
	 * Getters return exactly what the matching setter last stored, null included.
	 */
	public Drawable getMoney_Drawable() {
		return money_Drawable;
	}
	public void setMoney_Drawable(Drawable money_Drawable) {
		this.money_Drawable = money_Drawable;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getMoney_Icon() {
		return money_Icon;
	}
	public void setMoney_Icon(String money_Icon) {
		this.money_Icon = money_Icon;
	}
	public String getMoney_IconPath() {
		return money_IconPath;
	}
	public void setMoney_IconPath(String money_IconPath) {
		this.money_IconPath = money_IconPath;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getIconResourceID() {
		return iconResourceID;
	}
	public void setIconResourceID(int iconResourceID) {
		this.iconResourceID = iconResourceID;
	}

}
