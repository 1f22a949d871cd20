/*
 * Holds two tab views, a tab index and a tab count for the owning bottom bar.
 */
package com.cm.app.main;

import android.view.View;

final class BottomTabHolder
{
    View secondView;
    View firstView;
    int tabIndex;
    int tabCount;
    final MaxMainBottom bottom;

    BottomTabHolder(MaxMainBottom bottom) {
        super();
        this.bottom = bottom;
    }
}
