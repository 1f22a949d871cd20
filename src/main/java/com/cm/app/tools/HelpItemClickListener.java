/*
 * Click handler for a help row. It animates the row's answer section with a BottomMarginAnimation
 * built with 200, and records that section in the adapter as the open one.
 */
package com.cm.app.tools;

import android.view.View;

import com.cm.app.util.BottomMarginAnimation;

final class HelpItemClickListener implements View.OnClickListener {
	final HelpItemAdapter adapter;
    final View contentView;
    
    HelpItemClickListener(HelpItemAdapter helpItemAdapter, View view) {
    	adapter = helpItemAdapter;
        contentView = view;
    }

    public final void onClick(View v) {
        // 8 is View.GONE. Any other section still showing is animated first, so only one stays
        // open.
        if(adapter.expandedView != null && adapter.expandedView.getVisibility() != 8){
            BottomMarginAnimation bottommarginanimation = new BottomMarginAnimation(adapter.expandedView, 200);
            adapter.expandedView.startAnimation(bottommarginanimation);
        }
        BottomMarginAnimation bottommarginanimation1 = new BottomMarginAnimation(contentView, 200);
        contentView.startAnimation(bottommarginanimation1);
        // 0 is View.VISIBLE. A section visible after its animation starts is recorded as open;
        // otherwise none is.
        if(contentView.getVisibility() == 0)
            adapter.expandedView = contentView;
        else
            adapter.expandedView = null;
    }
}
