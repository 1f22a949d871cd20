/*
 * Static lookups that find a contact in one of two sources: the account list held on the
 * MaxApplication instance, or the contacts returned by ContactsManager. findContact picks the
 * source by the number's length, and findAccount searches through findByAccountInList. Each lookup
 * is a linear scan that returns the first match, or null if nothing matches.
 */
package com.cm.app.tools;

import android.content.Context;

import cm.max.project.im.MaxApplication;
import cm.max.webinterface.bean.ContactBean;

import java.util.List;

public final class ContactLookup {
	
	public ContactLookup(){
		
	}

	/**
	 * 查找指定账号的联系人.
	 * @param account 要查找的帐号
	 * @return 找到的联系人
	 */
	public static ContactBean findByAccount(String account){
		List<ContactBean> list = MaxApplication.getInstance().contactList;
		if(list != null && list.size() != 0){
			for(ContactBean bean:list){
				// account must be non-null whenever the list has entries, since equals is called
				// on it.
				if(account.equals(bean.account_)){
					return bean;
				}
			}
		}
		return null;
	}
	
	/**
	 * 查找指定电话的联系人.
	 * @param phoneNum 要查找的电话号码
	 * @return 找到的联系人的姓名
	 */
	public static String findNameByPhone(String phoneNum,Context context){
		List<ContactBean> list = ContactsManager.getInstance(context).getContacts();
		if(list != null && list.size() != 0){
			for(ContactBean bean:list){
				// Only each contact's first phone is compared, by exact string equality. A number
				// stored in another format, or as a second phone, is not found.
				if (bean.phones_.size() > 0 && phoneNum.equals(bean.phones_.get(0))) {
					return bean.contactName_;
				}
			}
		}
		return null;
	}
	
	/**
	 * 查找指定号码的联系人.
	 * 如果号码为10位的帐号，就在帐号联系人列表中按account_查找.
	 * 如果非10位帐号，就在本地通讯录中查找.
	 * @param number 要查找的号码
	 * @return 找到的联系人
	 * @see ContactsManager
	 */
	public static ContactBean findContact(String number,Context context){
		if(number == null || "".equals(number) ){
			return null;
		}
		ContactBean contactBean = null;
		// A number of exactly 10 characters is treated as an account and searched only in the
		// account list. Any other length, such as an 11-digit mobile number, goes to findByPhone.
		if(number.length() != 10){
			contactBean = findByPhone(number,context);
			if(contactBean != null){
				return contactBean;
			}
		}
		else{
			if(MaxApplication.getInstance().contactList == null || MaxApplication.getInstance().contactList.size() == 0){
				return null;
			}
			for (ContactBean contactBeanItem : MaxApplication.getInstance().contactList) {
				if(number.equals(contactBeanItem.account_)){
					contactBean = contactBeanItem;
					return contactBean;
				}
			}
		}
		// Reached only after a failed search, so this value is always null here.
		return contactBean;
	}

	/**
	 * 查找指定电话的联系人.
	 * @param phoneNum 要查找的电话号码
	 * @return 找到的联系人
	 * @see ContactsManager
	 */
	public static ContactBean findByPhone(String phoneNum,Context context){
		List<ContactBean> list = ContactsManager.getInstance(context).getContacts();
		if(list != null && list.size() != 0){
			for(ContactBean bean:list){
				if (bean.phones_.size() > 0 && phoneNum.equals(bean.phones_.get(0))) {
					return bean;
				}
			}
		}
		return null;
	}

	/**
	 * 在本地通讯录中查找与指定帐号相匹配的联系人.
	 * @param account 要查找的帐号
	 * @return 找到的联系人
	 */
	public static ContactBean findByAccountInList(String account,Context context){
		List<ContactBean> list = ContactsManager.getInstance(context).getContacts();
		if(list != null && list.size() != 0){
			for(ContactBean bean:list){
				// Matching is on account_ even though the source is the local address book. A
				// contact with no phones is skipped even when its account matches.
				if (bean.phones_.size() > 0 && account.equals(bean.account_)) {
					return bean;
				}
			}
		}
		return null;
	}
	
	/**
	 * 查找指定号码的联系人帐号.
	 * @param number 要查找的联系人的号码
	 * @return 找到的联系人帐号
	 */
	public static String findAccount(String number,Context context){
		if (number == null || "".equals(number)) {
			return null;
		}
		// A found contact's account_ equals the input number, so the result is either number
		// itself or null.
		ContactBean contactBean = findByAccountInList(number,context);
		if(contactBean != null){
			return contactBean.account_;
		}
		return null;
	}
}
