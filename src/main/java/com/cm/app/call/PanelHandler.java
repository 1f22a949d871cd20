/*
 * Runs the dial panel's UI-thread reactions to numbered messages: phone binding, balance and
 * account display, contact-list reload, loading-dialog dismissal and number-location lookup.
 * Location lookups chain through it. Message 108 checks the typed number, AddressLookupTask or the
 * in-memory cache supplies a location, 4225 stores a network result, and 106 writes the text into
 * addressView. Every case that reads msg.obj casts it to the type it expects.
 */
package com.cm.app.call;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cm.max.db.MobileAddressBean;
import cm.max.db.conf.HBSystemInfo;
import cm.max.db.util.HBSystemUtil;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.GetMobileAddressInfo;
import cm.max.webinterface.QueryBalance;

import com.cm.app.R;
import com.cm.app.tools.ActivityNavigator;

final class PanelHandler extends Handler {
    final MaxVoipDialPanel panel;

    PanelHandler(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 107:
            // 绑定手机号码
            panel.bindPhone();
            break;
        case 4225:
            GetMobileAddressInfo query = null;
            query = (GetMobileAddressInfo) msg.obj;
            if (query.isOperationSuccess()) {
                // A successful result is saved to addressDao and to the app-wide cache, keyed by
                // mb.phone as "province city". It is then reposted as 106, so all display goes
                // through one path.
                MobileAddressBean mb = query.getMobileBean();
                if (mb != null) {
                    panel.addressDao.saveMobileAddress(mb);
                    MaxApplication.getInstance().putPhoneLocation(mb.phone, mb.province + " " + mb.city);
                    sendMessage(obtainMessage(106, mb.province + " " + mb.city));
                }
            }
            break;
        case 106:
            // Text is set only while addressView is visible, so a result that arrives after 108
            // has hidden the row is dropped.
            if (panel.addressView.getVisibility() == View.VISIBLE) {
                panel.addressView.setText((String) msg.obj);
            }
            break;
        case 4127:
            if (!TextUtils.isEmpty(HBSystemInfo.getAccount(panel.context)))
                ((TextView) panel.findViewById(R.id.account)).setText(HBSystemInfo.getAccount(panel.context));
            QueryBalance qb = (QueryBalance) msg.obj;

            if (qb.isOperationSuccess()) {
                String balance = qb.getLeaveMoney();
                String present = qb.getPresentMoney();

                // If either amount is empty, the labels keep their old text, such as the
                // placeholder set by RefreshBalanceClickListener.
                if ("".equals(balance) || "".equals(present))
                    return;

                ((TextView) panel.findViewById(R.id.principal_tv)).setText(balance);
                ((TextView) panel.findViewById(R.id.presenter_money_tv)).setText(present);
            }
            break;
        case 1:
            // 刷新联系人列表
            panel.reloadContacts();
            // Runs after reloadContacts and before the adapter is given panel.contactList and
            // redrawn.
            panel.refreshSearch();
            panel.progressView.setVisibility(View.GONE);

            panel.adapter.setData(panel.contactList);
            panel.adapter.notifyDataSetChanged();
            break;
        case 120:
            ((TextView) panel.findViewById(R.id.account)).setText(HBSystemInfo.getAccount(panel.context));
            // Reports to panel.handler, the same target that RefreshBalanceClickListener uses.
            QueryBalance part_query = new QueryBalance(panel.getApplicationContext(), panel.handler, HBSystemUtil.simImsi(panel.getApplicationContext()));
            new Thread(part_query).start();
            break;
        case 104:
            ActivityNavigator.switchActivity(panel.context, HBFastCallSetting.class, null);
            // 关闭加载对话框
            if (panel.loadingDialog != null && panel.loadingDialog.isShowing()) {
                // Dismissing is guarded against BadTokenException because the dialog's window may
                // already be gone.
                try {
                    panel.loadingDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
            break;
        case 105:
            if (panel.loadingDialog != null && panel.loadingDialog.isShowing()) {
                try {
                    panel.loadingDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
            break;
        case 108:
            String number = panel.numberEdit.getText().toString();
            // The location row is hidden when nothing is typed or when any contact matches the
            // number.
            if ("".equals(number) || MaxVoipDialPanel.filteredContacts.size() != 0) {
                panel.addressLayout.setVisibility(View.GONE);
                panel.addressView.setText("");
                panel.addressView.setVisibility(View.GONE);
                break;
            } else {
                panel.addressView.setVisibility(View.VISIBLE);
                panel.addressLayout.setVisibility(View.VISIBLE);
            }
            // 通过号码查归属地
            if ((number.startsWith("13") || number.startsWith("14") || number.startsWith("15") || number.startsWith("18")) && number.length() >= 10 || (number.startsWith("0") && number.length() > 10)) {
                
                // Reached only for a 13, 14, 15 or 18 prefix with at least 10 digits, or a leading
                // 0 with more than 10 digits, so substring(0, 7) stays in range. For example,
                // "1381234567" gives the key "1381234" and "01012345678" gives "0101234".
                String key = number.substring(0, 7);
                String v = MaxApplication.getInstance().getPhoneLocation(key);

                /** 如果内存中有这个归属地信息直接显示，不在查询数据库 */
                if (v == null || "".equals(v.trim())) {
                	/** 已查询过的号码段不再重复查询 */
                	if(panel.queriedPrefixes.containsKey(key))
                		return;
                	
                	// The prefix is recorded before the task starts, so later keystrokes with the
                	// same first seven digits start no second lookup. A recorded prefix is never
                	// queried again, even if nothing was found.
                	panel.queriedPrefixes.put(key, "");
                	
                	new AddressLookupTask(panel).execute(number);
                    return;
                }

                if (v != null && !v.trim().equals(""))
                    panel.addressView.setText(v.trim());
                return;
            }
            break;
        }
    }
}
