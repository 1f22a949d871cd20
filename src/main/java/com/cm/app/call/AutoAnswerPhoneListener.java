/*
 * Watches the phone's call state so that an incoming call is answered automatically while the
 * owning HBCallBackView has its ringing flag set. Answering goes through TelecomManager first and,
 * on any exception, falls back to broadcasting a headset button press. afterAutoAnswer runs either
 * way. When the call goes off-hook it sends message 100 to the view's stateHandler.
 */
package com.cm.app.call;

import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.view.KeyEvent;

import com.cm.app.HBLog;

final class AutoAnswerPhoneListener extends PhoneStateListener
{
  final HBCallBackView view;

  AutoAnswerPhoneListener(HBCallBackView callbackview)
  {
    this.view = callbackview;
  }

  public final void onCallStateChanged(int i, String s)
  {
    switch (i)
    {
    // 1 is CALL_STATE_RINGING, and the incoming number s is only logged.
    case 1:
      if (view.ringing)
      {
        HBLog.i((new StringBuilder("MyPhoneStateListener回拨来电")).append(s).toString());
        HBCallBackView.stopVib(this.view);
        HBCallBackView.beginVib(this.view);
        try
        {
          HBLog.e("自动接听");
          TelecomManager telecomManager = (TelecomManager)view.context.getSystemService(Context.TELECOM_SERVICE);
          telecomManager.silenceRinger();
          // Any exception here, for example a SecurityException when the answer permission is
          // missing, leads to the broadcast fallback below.
          telecomManager.acceptRingingCall();
        }
        catch (Exception e)
        {
          e.printStackTrace();   
          HBLog.e("AutoAnswer", "Error trying to answer using telephony service.  Falling back to headset.");
          try
          {
            HBLog.e("使用发送 耳机Hook Key的intent实现接听");
            // Sends a key-down (action 0) and then a key-up (action 1) event for key code 79 as
            // two ordered broadcasts, restricted to receivers holding CALL_PRIVILEGED.
            Intent i1 = new Intent("android.intent.action.MEDIA_BUTTON");
            KeyEvent keyEvent = new KeyEvent(0, 79);
            i1.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
            view.context.sendOrderedBroadcast(i1, "android.permission.CALL_PRIVILEGED");
            Intent i2 = new Intent("android.intent.action.MEDIA_BUTTON");
            keyEvent = new KeyEvent(1, 79);
            i2.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
            view.context.sendOrderedBroadcast(i2, "android.permission.CALL_PRIVILEGED");
          }
          catch (Exception e2)
          {
        	  e2.printStackTrace();
          }
        }
       
        HBCallBackView.afterAutoAnswer(this.view);
      }
      break;
    // 2 is CALL_STATE_OFFHOOK, and it is reported whatever the ringing flag says.
    case 2:
    	HBLog.i("MyPhoneStateListener已接听");
        this.view.stateHandler.sendEmptyMessage(100);
        break;
    default:
        break;
    }
    super.onCallStateChanged(i, s);
  }
}
