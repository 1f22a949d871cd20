/*
 * Handles replies to the card fill request for HBHandFillApp, and every branch, including the
 * catch, closes its loading dialog first. Code 100 shows the response description in a confirm
 * dialog given the activity's handler and code 101. Code 101 sets RESULT_OK and finishes the
 * screen. Any other code shows the description in a confirm dialog with no handler.
 */
package com.cm.app.fill;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.services.response.AccountResponser;

import com.cm.app.R;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

final class HandFillResultHandler extends Handler
{

    HandFillResultHandler(HBHandFillApp hbhandfillapp)
    {
        activity = hbhandfillapp;
    }

    public final void handleMessage(Message msg)
    {
        try
        {
            switch(msg.what)
            {
            case 100:
            {
                // Dismissal is wrapped because a dialog whose window is gone throws
                // BadTokenException; catching it lets the reply still be shown.
                AppDialog dialog = activity.appUtil;
                if(dialog != null && dialog.isShowing())
                {
                    try
                    {
                        dialog.dismiss();
                    }
                    catch(WindowManager.BadTokenException e)
                    {
                        e.printStackTrace();
                    }
                }
                // msg.obj must be an AccountResponser here; any other object throws
                // ClassCastException, which the outer catch absorbs after closing the dialog.
                DialogFactory.showConfirmDialog(activity.activity, activity.handler, activity.getString(R.string.dialog_title), ((AccountResponser)msg.obj).getDescription(), activity.getString(R.string.dialog_ok), null, 101, 0);
                break;
            }

            case 101:
            {
                AppDialog dialog = activity.appUtil;
                if(dialog != null && dialog.isShowing())
                {
                    try
                    {
                        dialog.dismiss();
                    }
                    catch(WindowManager.BadTokenException e)
                    {
                        e.printStackTrace();
                    }
                }
                // -1 is Activity.RESULT_OK, returned to the activity that started this screen for
                // a result.
                activity.setResult(-1);
                activity.finish();
                break;
            }

            default:
            {
                AppDialog dialog = activity.appUtil;
                if(dialog != null && dialog.isShowing())
                {
                    try
                    {
                        dialog.dismiss();
                    }
                    catch(WindowManager.BadTokenException e)
                    {
                        e.printStackTrace();
                    }
                }
                // Unlike code 100, no handler and code 0 are passed, so this dialog is not tied to
                // the 101 branch.
                DialogFactory.showConfirmDialog(activity.activity, null, activity.getString(R.string.dialog_title), ((AccountResponser)msg.obj).getDescription(), activity.getString(R.string.dialog_ok), null, 0, 0);
                break;
            }
            }
        }
        catch(Exception exception)
        {
            AppDialog dialog = activity.appUtil;
            if(dialog != null && dialog.isShowing())
            {
                try
                {
                    dialog.dismiss();
                }
                catch(WindowManager.BadTokenException e1)
                {
                    e1.printStackTrace();
                }
            }
            exception.printStackTrace();
        }
    }

    final HBHandFillApp activity;
}
