/*
 * Dials the tapped entry's value through CallUtil.callSystemDialer after two checks. A null or
 * empty value, or one longer than 20 characters, only shows a toast, so a 21-character value is
 * rejected while a 20-character one is dialed.
 */
package com.cm.app.call;

import android.view.View;
import android.widget.AdapterView;

import com.cm.app.dail.MyToast;

/**
 * 常用号码项单击事件.
 *
 */
final class CommonlyItemClickListener implements AdapterView.OnItemClickListener {
    final CommonlyItemUsed activity;
    CommonlyItemClickListener(final CommonlyItemUsed activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter,
            final View view, final int index, final long arg3) {

        String phone = activity.items.get(index).value;
        if (phone == null || "".equals(phone)) {
            new MyToast(activity, "请输入手机号!");
        } else if (phone.length() > 20) {
            new MyToast(activity, "您输入的手机号不规范!");
        } else {
            CallUtil.callSystemDialer(activity, phone);
        }
    }
}
