/*
 * Any message, whatever its code, releases the callback view's ringback and then closes that view.
 */
package com.cm.app.call;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler
{
  final HBCallBackView view;

  FinishHandler(HBCallBackView callBackView)
  {
    this.view =callBackView;
  }

  public final void handleMessage(Message msg)
  {
    HBCallBackView.releaseRingback(this.view);
    this.view.finish();
  }
}
