/*
 * Plain pair of strings with public mutable fields.
 */
package com.cm.app.sms;

final class SmsAccount {

	public String key;

	public String value;

}
