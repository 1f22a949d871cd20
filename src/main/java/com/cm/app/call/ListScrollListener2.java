/*
 * Reacts to scroll state changes of a list on the dial panel.
 */
package com.cm.app.call;

import android.view.View;
import android.widget.AbsListView;

import cm.max.project.im.MaxApplication;

import com.cm.app.tools.AddressTextLoader;

final class ListScrollListener2 implements AbsListView.OnScrollListener {
    final MaxVoipDialPanel panel;

    ListScrollListener2(MaxVoipDialPanel dialPanel) {
        this.panel = dialPanel;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {// 滑动时暂停加载
            AddressTextLoader.getInstance(MaxApplication.getInstance()).pause();
        } else {
            // Runs on the idle state, so loading held back during a drag or fling continues once
            // the list stops.
            AddressTextLoader.getInstance(MaxApplication.getInstance()).resume();
        }

        // Any state change while the keypad is shown calls toggleDialPanel on the main screen's
        // bottom bar. onListScrolled then runs for every state change.
        if (MaxVoipDialPanel.dialPadView.getVisibility() == View.VISIBLE) {
            MaxApplication.getInstance().getMainScreen().bottomBar.toggleDialPanel();
        }

        panel.onListScrolled();
    }
}
