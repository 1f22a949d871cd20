/*
 * Click handler that switches from the main contacts activity to the CommonlyUsed screen through
 * ActivityNavigator, passing no extra data.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.tools.ActivityNavigator;

final class CommonlyUsedClickListener
  implements View.OnClickListener
{
  final MaxContactApp activity;

  CommonlyUsedClickListener(MaxContactApp maxContact)
  {
    activity = maxContact;
  }

  @Override
  public final void onClick(View view)
  {
    ActivityNavigator.switchActivity(this.activity, CommonlyUsed.class, null);
  }
}
