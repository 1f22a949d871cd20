/*
 * Back-button handler for TeachPagesActivity. When the launch intent's "from" extra is "register"
 * it only finishes the activity; otherwise it first opens HBMainScreen.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.main.HBMainScreen;
import com.cm.app.tools.ActivityNavigator;

final class BackClickListener
  implements View.OnClickListener
{
  final TeachPagesActivity activity;

  BackClickListener(TeachPagesActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.activity.getIntent() != null) {
		if (this.activity.getIntent().getStringExtra("from") !=null) {
			// Only the "register" origin skips opening HBMainScreen, so the screen below it in the
			// back stack comes back.
			if("register".equals(this.activity.getIntent().getStringExtra("from"))){
				this.activity.finish();
				return;
			}
		}
	}

    ActivityNavigator.switchActivity(this.activity, HBMainScreen.class, null);
    this.activity.finish();
  }
}
