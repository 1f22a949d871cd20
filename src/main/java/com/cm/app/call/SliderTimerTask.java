/*
 * Animates the call screen's slider from a timer thread. Every 80 ms it posts message 4097 with
 * the next left margin, stepping 10 px and wrapping to 0 on reaching layoutWidth, until the view
 * is finished. It never starts if layoutWidth is below 10.
 */
package com.cm.app.call;

import android.os.Message;

import java.util.TimerTask;

final class SliderTimerTask extends TimerTask
{
  final HBCallBackView view;

  SliderTimerTask(HBCallBackView callBackView)
  {
    this.view = callBackView;
  }

  public final void run() {
    int i = 10;
    while ((i <= this.view.layoutWidth) && (!this.view.finished)) {
      try {
        Thread.sleep(80L);
      } catch (Exception e) {
        e.printStackTrace();
      }
      Message message = new Message();
      message.what = 4097;
      message.arg1 = i;
      this.view.callHandler.sendMessage(message);
      i += 10;
      // restart the slide from the left edge
      if (i >= this.view.layoutWidth)
        i = 0;
    }
  }
}
