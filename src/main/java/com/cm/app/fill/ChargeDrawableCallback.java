/*
 * Applies a loaded charge icon: it finds the image view tagged with the item key inside the first
 * layout, sets the drawable as its background, caches it on the charge object and saves it to a
 * file named from the icon.
 */
package com.cm.app.fill;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cm.max.webinterface.bean.ChargeMoneyObject;

import com.cm.app.myapp.DrawableUtil;
import com.cm.app.util.DrawableCallback;
import com.cm.app.util.ImageFileUtil;

final class ChargeDrawableCallback implements DrawableCallback
{

    ChargeDrawableCallback(HBFillListApp hbfilllistapp, ChargeMoneyObject chargemoneyobject)
    {
        activity = hbfilllistapp;
        chargeMoney = chargemoneyobject;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String item)
    {
        ImageView view = (ImageView) activity.firstLayout.findViewWithTag(item);
        // Nothing happens if no view carries the tag or the drawable is null.
        if(view != null && drawable != null)
        {
            view.setBackgroundDrawable(drawable);
            chargeMoney.setMoney_Drawable(drawable);
            ImageFileUtil.save(DrawableUtil.convert(drawable), ImageFileUtil.getPath(chargeMoney.getMoney_Icon()));
        }
    }

    final HBFillListApp activity;
    final ChargeMoneyObject chargeMoney;
}
