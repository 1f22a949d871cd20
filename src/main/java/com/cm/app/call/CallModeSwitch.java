package com.cm.app.call;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cm.app.R;

/**
 * 拨号盘的呼叫方式开关：省钱方式(VOIP或回拨)或普通方式(本机拨号).
 */
public class CallModeSwitch extends TextView {

	public CallModeSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** true 为省钱方式 */
	public void setChecked(boolean saving) {
		setText(saving ? "省钱" : "普通");
		setBackgroundResource(saving ? R.drawable.save_mode : R.drawable.normal_mode);
	}

	/** 按拨号方式设置(dial_mode_text)显示：1 为省钱方式，其他为普通方式 */
	public void setMode(int mode) {
		setChecked(mode == 1);
	}
}
