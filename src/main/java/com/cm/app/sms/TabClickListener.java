/*
 * Switches the message screen among three tabs, each tied to one list. Every click first calls
 * resetTabs, then the clicked tab is stored as currentTab, given the skin's light text color and
 * its pressed background, and only its list is made visible.
 */
package com.cm.app.sms;

import android.graphics.Color;
import android.view.View;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

final class TabClickListener implements View.OnClickListener {
    final HBComMessageApp activity;

    TabClickListener(HBComMessageApp activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // resetTabs runs before the switch, so it runs even for an id that matches no tab; in that
        // case the lists keep their visibility.
        this.activity.resetTabs();
        switch (view.getId()) {
            case R.id.favoriteTab:
                this.activity.currentTab = this.activity.favoriteTabView;
                // Color.parseColor throws IllegalArgumentException if SkinManager.lightTextColor
                // is not a color string it recognizes.
                this.activity.favoriteTabView.setTextColor(Color.parseColor(SkinManager.lightTextColor));
                this.activity.favoriteTabView.setBackgroundResource(SkinManager.contactDownIcon);
                // Each branch leaves exactly one of the three lists shown.
                this.activity.messageList.setVisibility(View.GONE);
                this.activity.recommendList.setVisibility(View.GONE);
                this.activity.favoriteList.setVisibility(View.VISIBLE);
                return;
            case R.id.messageTab:
                // The message tab is the only case that sets currentTab to messageTabView.
                this.activity.currentTab = this.activity.messageTabView;
                this.activity.messageTabView.setTextColor(Color.parseColor(SkinManager.lightTextColor));
                this.activity.messageTabView.setBackgroundResource(SkinManager.friendDownIcon);
                this.activity.favoriteList.setVisibility(View.GONE);
                this.activity.recommendList.setVisibility(View.GONE);
                this.activity.messageList.setVisibility(View.VISIBLE);
                return;
            case R.id.recommendTab:
                // The recommend list is shown before the others are hidden; the end state matches
                // the other branches.
                this.activity.currentTab = this.activity.recommendTabView;
                this.activity.recommendTabView.setTextColor(Color.parseColor(SkinManager.lightTextColor));
                this.activity.recommendTabView.setBackgroundResource(SkinManager.collectDownIcon);
                this.activity.recommendList.setVisibility(View.VISIBLE);
                this.activity.messageList.setVisibility(View.GONE);
                this.activity.favoriteList.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
