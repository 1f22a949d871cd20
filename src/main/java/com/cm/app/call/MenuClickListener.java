/*
 * Picks the action from the visible text of the clicked row's R.id.title. A row's label must equal
 * one of the strings compared here, or its click does nothing. Five labels open activities through
 * ActivityNavigator; the recharge one first requires checkLogin and passes CHARGE_SELF as true.
 * The exit label runs the shutdown steps.
 */
package com.cm.app.call;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.myapp.AppMainActivity;
import com.cm.app.sys.HBMoreDiscount;
import com.cm.app.sys.HBSoftInfoActivity;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.FavoriteContactsMarker;

/**
 * 底部更多列表
 * 
 */
final class MenuClickListener implements View.OnClickListener {
    final MaxVoipDialPanel panel;

    MenuClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        String title = ((TextView) v.findViewById(R.id.title)).getText().toString();

        if (title.equals("充值升级")) {
            if (MaxApplication.getInstance().checkLogin(panel)) {
                Bundle bd = new Bundle();
                bd.putBoolean("CHARGE_SELF", true);
                ActivityNavigator.switchActivity(panel, HBFillListApp.class, bd);
            }
        } else if (title.equals("软件设置")) {
            ActivityNavigator.switchActivity(panel, HBSettingsApp.class, null);
        } else if (title.equals("应用中心")) {
            ActivityNavigator.switchActivity(panel, AppMainActivity.class, null);
        } else if (title.equals("抢赚话费")) {
            ActivityNavigator.switchActivity(panel, HBMoreDiscount.class, null);
        } 
        else if (title.equals("软件信息")) {
            ActivityNavigator.switchActivity(panel, HBSoftInfoActivity.class, null);
        } 
        else if (title.equals("退出软件")) {
            try {
                // Starts FavoriteContactsMarker on a new thread with the app's contactList. The
                // in-memory favorites are then cleared without waiting for that thread.
                new Thread(new FavoriteContactsMarker(panel, MaxApplication.getInstance().contactList)).start();
                ContactsManager.getInstance(panel).getFavorites().clear();
                
                // The address database is closed only if it exists and is open, so a second exit
                // does not close it again.
                if(MaxApplication.getInstance().addressDatabase!=null && MaxApplication.getInstance().addressDatabase.isOpen())  
                	MaxApplication.getInstance().addressDatabase.close();
                
                MaxApplication.getInstance().getMainScreen().sendHandlerMessage();
            } catch (Exception e) {
                // Any exception ends the exit steps early and is only printed, so a failure before
                // sendHandlerMessage leaves the main screen unsignalled.
                e.printStackTrace();
            }

        }
    }
}
