package com.cm.app.call;

import android.view.View;
import android.widget.AdapterView;

import com.cm.app.tools.ActivityNavigator;

final class FastCallItemClickListener
  implements AdapterView.OnItemClickListener
{
  final HBFastCallSetting setting;

  FastCallItemClickListener(HBFastCallSetting paramHBFastCallSetting)
  {
    this.setting = paramHBFastCallSetting;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long arg)
  {
    if (paramInt != 0) {
      this.setting.selectedIndex = ((int)paramInt);
      this.setting.showEditDialog();
      return;
    }
    ActivityNavigator.switchActivity(this.setting, CommonlyUsed.class, null);
  }
}
