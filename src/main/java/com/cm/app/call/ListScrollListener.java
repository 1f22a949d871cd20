package com.cm.app.call;

import android.view.View;
import android.widget.AbsListView;

import cm.max.project.im.MaxApplication;

final class ListScrollListener implements AbsListView.OnScrollListener {
	final MaxVoipDialPanel panel;
	ListScrollListener(MaxVoipDialPanel p) {
		panel = p;
	}
	
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Hides the dial pad while scrolling if it is shown, then always refreshes the list.
		if(MaxVoipDialPanel.dialPadView.getVisibility()==View.VISIBLE){
			MaxApplication.getInstance().getMainScreen().bottomBar.toggleDialPanel();
		}
		panel.refreshList();
	}
}
