/*
 * Holds a secretary contact's id, name, qq, phone and remark as strings, each empty by default.
 * The fields match the attributes of an account element.
 */
package cm.max.services.response.bean;

import java.io.Serializable;

public class SecretaryInfo implements Serializable {
	
	public String secretarycid = "";
	public String secretarycname = "";
	public String secretarycqq = "";
	public String secretarycphone = "";
	public String secretarycremark = "";
	/**
	 * <account secretarycid="" secretarycname="" secretarycqq=""
	 * secretarycphone="" secretarycremark=""></account>
	 */

}
