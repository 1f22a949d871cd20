package com.cm.app.call;

import android.os.Message;

import java.util.TimerTask;

final class SliderTimerTask extends TimerTask
{
  final HBCallBackView view;

  SliderTimerTask(HBCallBackView paramHBCallBackView)
  {
    this.view = paramHBCallBackView;
  }

  public final void run() {
    int i = 10;
    while ((i <= this.view.layoutWidth) && (!this.view.finished)) {
      try {
        Thread.sleep(80L);
      } catch (Exception localException) {
        localException.printStackTrace();
      }
      Message localMessage = new Message();
      localMessage.what = 4097;
      localMessage.arg1 = i;
      this.view.callHandler.sendMessage(localMessage);
      i += 10;
      // restart the slide from the left edge
      if (i >= this.view.layoutWidth)
        i = 0;
    }
  }
}
