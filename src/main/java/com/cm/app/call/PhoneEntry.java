/*
 * Binds one phone row's input field to its type label and starting number; saving reads
 * numberInput, and removal finds rows by this object.
 */
package com.cm.app.call;

import android.widget.EditText;

class PhoneEntry {
	MaxContactEditApp app;
	public EditText numberInput;// 手机号输入
	public String label;// 手机标识
	public String number;

	public PhoneEntry(MaxContactEditApp ad, EditText ni, String l, String no) {
		app = ad;
		this.numberInput = ni;
		this.label = l;
		this.number = no;
	}
}
