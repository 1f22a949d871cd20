/*
 * Shows a busy-message toast on the callback view's context and then closes that view.
 */
package com.cm.app.call;

import com.cm.app.dail.MyToast;

final class BusyRunnable
  implements Runnable
{
  final HBCallBackView view;

  BusyRunnable(HBCallBackView callBackView)
  {
    this.view = callBackView;
  }

  public final void run() {
    new MyToast(this.view.context, "系统繁忙，请稍候再拨！");
    this.view.finish();
  }
}
