/*
 * On click, clears spinning so AwardHandler posts no further steps, then finishes the activity.
 */
package com.game.app;

import android.view.View;

final class BackClickListener
	implements android.view.View.OnClickListener
{

    BackClickListener(RectAward rectaward)
    {
        super();
        award = rectaward;
    }

    @Override
    public final void onClick(View v)
    {
        award.spinning = false;
        award.finish();
    }

    final RectAward award;
}
