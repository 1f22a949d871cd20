/*
 * Handles the group manager's title buttons. The left one sets RESULT_OK before finishing, so the
 * caller sees a result. The right one opens a name input dialog tied to the activity's
 * groupHandler with code 100, the case ContactGroupHandler acts on.
 */
package com.cm.app.call;

import android.app.Activity;
import android.view.View;

import com.cm.app.R;
import com.cm.app.util.DialogFactory;

/**
 * 新建联系人分组单击事件.
 * 
 */
final class ContactGroupClickListener2 implements View.OnClickListener {

    final ContactGroupManagerApp activity;

    ContactGroupClickListener2(final ContactGroupManagerApp groupApp) {
        this.activity = groupApp;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.btn_left:
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            break;
        case R.id.btn_right:
            DialogFactory.showInputDialog(activity, activity.groupHandler,
                    "新建分组", "", 100);
            break;
        default:
            break;
        }
    }
}
