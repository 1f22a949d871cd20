/*
 * Handles taps in the speed-dial list: row 0 opens the CommonlyUsed screen. Any other row becomes
 * selectedIndex before the edit dialog is shown, so later handling knows which slot to fill.
 */
package com.cm.app.call;

import android.view.View;
import android.widget.AdapterView;

import com.cm.app.tools.ActivityNavigator;

final class FastCallItemClickListener
  implements AdapterView.OnItemClickListener
{
  final HBFastCallSetting setting;

  FastCallItemClickListener(HBFastCallSetting fastCallSetting)
  {
    this.setting = fastCallSetting;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (position != 0) {
      this.setting.selectedIndex = position;
      this.setting.showEditDialog();
      return;
    }
    ActivityNavigator.switchActivity(this.setting, CommonlyUsed.class, null);
  }
}
