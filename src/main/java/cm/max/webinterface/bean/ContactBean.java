/*
 * Serializable record of one contact's name, pinyin forms, phones, emails and call-related flags,
 * exposed as public fields.
 */
package cm.max.webinterface.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int IM_NUMBER_LENGTH = 10;

	public static final int MALE = 0;
	public static final int FEMALE = 1;
	public String phoneAddress;// 电话区域归属地

	public String account_;// account

	/**
	 * Lists start empty rather than null, so callers can add entries directly.
	 */
	public List<String> email_address = new ArrayList<String>();
	public String[] fullPinYin;
	public String[] allLetters_;// 名字的全拼音(删除空格)
	public String firstLetter_;
	public boolean isFavorite_;
	/**
	 * Both ids start at -1 until assigned.
	 */
	public int id_ = -1;
	public String contactName_;// name 首选
	public List<String> phones_ = new ArrayList<String>();// 用户的电话
	public boolean isIMFriend;// 是否IM好友

	/**
	 * Set to FEMALE (1) unless changed.
	 */
	public int gender = FEMALE; // default female
	public int rawContactId = -1;

	public boolean isFreeCall;// 是否免费通话

	public String ringtoneUri;// the ringtone 设置电话铃声

}
