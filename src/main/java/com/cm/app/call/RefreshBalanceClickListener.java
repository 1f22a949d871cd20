/*
 * Puts the placeholder "更新中" in both balance labels, then reloads the balance on a new thread that
 * reports to panel.handler. There is no login check.
 */
package com.cm.app.call;

import android.view.View;
import android.widget.TextView;

import cm.max.db.util.HBSystemUtil;
import cm.max.webinterface.QueryBalance;

import com.cm.app.R;

final class RefreshBalanceClickListener implements View.OnClickListener{
    final MaxVoipDialPanel panel;

    RefreshBalanceClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
	public final void onClick(View view) {
            ((TextView) panel.findViewById(R.id.principal_tv)).setText("更新中");
            ((TextView) panel.findViewById(R.id.presenter_money_tv)).setText("更新中");
            // PanelHandler's 4127 case replaces the placeholder only when both amounts come back
            // non-empty.
            QueryBalance reload_query = new QueryBalance(panel.getApplicationContext(), panel.handler, HBSystemUtil.simImsi(panel.getApplicationContext()));
            new Thread(reload_query).start();
	}
}
