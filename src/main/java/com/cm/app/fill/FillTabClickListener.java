/*
 * Moves the selection marker within one of two option groups. If the tile's group is the first
 * layout it updates firstSelected, otherwise secondSelected, resetting the old tile's icon and
 * marking the new one. Each tile must hold an ImageView at child index 2, and the group's current
 * selection must be non-null.
 */
package com.cm.app.fill;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cm.app.R;

final class FillTabClickListener implements android.view.View.OnClickListener
{

    FillTabClickListener(HBFillListApp hbfilllistapp, LinearLayout linearlayout, LinearLayout linearlayout1)
    {
        fillList = hbfilllistapp;
        oldLayout = linearlayout;
        newLayout = linearlayout1;
    }

    public final void onClick(View view)
    {
        if(oldLayout.equals(fillList.firstLayout))
        {
            ((ImageView)fillList.firstSelected.getChildAt(2)).setBackgroundResource(R.drawable.sms_selected);
            fillList.firstSelected = newLayout;
            ((ImageView)fillList.firstSelected.getChildAt(2)).setBackgroundResource(R.drawable.sms_del_sel);
        } else
        {
            ((ImageView)fillList.secondSelected.getChildAt(2)).setBackgroundResource(R.drawable.sms_selected);
            fillList.secondSelected = newLayout;
            ((ImageView)fillList.secondSelected.getChildAt(2)).setBackgroundResource(R.drawable.sms_del_sel);
        }
    }

    final HBFillListApp fillList;
    final LinearLayout newLayout;
    final LinearLayout oldLayout;
}
