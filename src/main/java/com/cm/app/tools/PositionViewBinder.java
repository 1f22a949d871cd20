/*
 * Callback that fills a view for a position and reports its column span.
 */
package com.cm.app.tools;

import android.view.View;

public interface PositionViewBinder {
	void bindItem(View view, int position);

	int getItemColumnSpan(int position);
}
