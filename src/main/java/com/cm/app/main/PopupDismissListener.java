/*
 * Restores the record screen's down-arrow image when the popup closes, undoing the up arrow set
 * when it opened.
 */
package com.cm.app.main;

import android.widget.PopupWindow;

import com.cm.app.R;

final class PopupDismissListener
implements PopupWindow.OnDismissListener
{
    final HBRecordScreen screen;

    PopupDismissListener(HBRecordScreen hbrecordscreen)
    {
        super();
        screen = hbrecordscreen;
    }

    public final void onDismiss()
    {
        screen.arrowIcon.setBackgroundResource(R.drawable.record_arrow_down);
    }
}
