/*
 * Once checkLogin passes, starts a balance query on a new thread that reports to
 * panel.queryHandler, and shows a loading dialog.
 */
package com.cm.app.call;

import android.view.View;

import cm.max.db.util.HBSystemUtil;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.QueryBalance;

import com.cm.app.util.DialogFactory;

/** 查询余额按钮事件 */
final class QueryBalanceClickListener implements View.OnClickListener{
    final MaxVoipDialPanel panel;

    QueryBalanceClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (MaxApplication.getInstance().checkLogin(panel)) {
            QueryBalance part_query = new QueryBalance(panel.getApplicationContext(), panel.queryHandler, HBSystemUtil.simImsi(panel.getApplicationContext()));
            new Thread(part_query).start();
            // The dialog is kept in panel.loadingDialog so a handler can dismiss it, as
            // PanelHandler's 104 and 105 cases do.
            panel.loadingDialog = DialogFactory.showLoadingDialog(panel, false, "正在处理...", true, true);
        }
    }
}
