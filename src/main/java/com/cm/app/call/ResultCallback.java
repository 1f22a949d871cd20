/*
 * Single-method callback; implementers receive each selection change as a number plus its checked
 * state.
 */
package com.cm.app.call;

public interface ResultCallback{
	/**
	 * 选择返回结果
	 * number:手机号
	 * isChecked:是否选中 
	 * */
    public abstract void onSelected(String number, boolean isChecked);
}
