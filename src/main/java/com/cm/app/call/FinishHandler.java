package com.cm.app.call;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler
{
  final HBCallBackView view;

  FinishHandler(HBCallBackView paramHBCallBackView)
  {
    this.view =paramHBCallBackView;
  }

  public final void handleMessage(Message paramMessage)
  {
    HBCallBackView.releaseRingback(this.view);
    this.view.finish();
  }
}
