/*
 * Callbacks for a list host: item types and spans, view binding, and notice of moved items and
 * changed child views.
 */
package com.cm.app.tools;

import android.view.View;

public interface ListCallback {
    public int getItemType(int position);

    public int getItemSpan(int position, int itemType);

    public void bindItemView(int position, View view);
    
    public void onItemMoved(int fromPosition, int toPosition);

	public void onItemViewChanged(View child, int position);
}
