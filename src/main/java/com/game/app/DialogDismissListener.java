/*
 * Closes the screen when the loading dialog goes away before any status reply. AwardHandler sets
 * dialogDismissed before dismissing the dialog itself, so that dismissal is ignored.
 */
package com.game.app;

import android.content.DialogInterface;

final class DialogDismissListener
	implements android.content.DialogInterface.OnDismissListener
{

    DialogDismissListener(RectAward rectaward)
    {
        super();
        award = rectaward;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        if(!award.dialogDismissed)
        {
            award.spinning = false;
            award.finish();
        }
    }

    final RectAward award;
}
