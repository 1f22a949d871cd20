/*
 * Handles the callback screen's messages from the confirm dialog (1 and 2), the slider timer
 * (4097) and the callback request (4122). contactUtil on HBCallBackView holds the current dialog,
 * so cases 1 and 2 both dismiss it first.
 */
package com.cm.app.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.CallBack;

import com.cm.app.R;
import com.cm.app.account.UserRegisterApp;
import com.cm.app.dail.MyToast;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

final class CallViewHandler extends Handler
{
  final HBCallBackView view;

  CallViewHandler(HBCallBackView callBackView)
  {
    view = callBackView;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what) {
    // Confirm: with no stored account the user goes to registration, otherwise to the top-up list
    // with CHARGE_SELF true.
    case 1:
        AppDialog mContactUtil = view.contactUtil;
      if ((mContactUtil != null) && (mContactUtil.isShowing()))
        try {
          mContactUtil.dismiss();
        }
        catch (WindowManager.BadTokenException e) {
          e.printStackTrace();
        }
      if ((HBSystemInfo.getAccount(view.context) == null) || ("".equals(HBSystemInfo.getAccount(view.context))))
      {
        ActivityNavigator.switchActivity(view.context, UserRegisterApp.class, null);
        return;
      }
      Bundle bundle = new Bundle();
      bundle.putBoolean("CHARGE_SELF", true);
      ActivityNavigator.switchActivity(view.context, HBFillListApp.class, bundle);
      break;
    case 2:
        AppDialog contactUtil = view.contactUtil;
      if ((contactUtil != null) && (contactUtil.isShowing()))
        try {
          contactUtil.dismiss();
        }
        catch (WindowManager.BadTokenException e) {
          e.printStackTrace();
        }
      break;
    case 4097:
    	// arg1 is the slider's left margin, and ticks arriving after the screen has finished are
    	// dropped.
    	if (!(view.finished))
      {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.progressImage.getLayoutParams();
        layoutParams.leftMargin = msg.arg1;
        view.progressImage.setLayoutParams(layoutParams);
        // Within 10 px of the middle the selected icon shows; e.g. layoutWidth 600 covers margins
        // 290 to 310.
        if ((msg.arg1 < view.layoutWidth / 2 - 10) || (msg.arg1 > view.layoutWidth / 2 + 10))
        {
          this.view.middleProgressImage.setBackgroundResource(R.drawable.call_middle_phone);
          return;
        }
        this.view.middleProgressImage.setBackgroundResource(R.drawable.call_middle_phone_sel);
      }
      break;
    case 4122:
        int result;
        CallBack callBack = (CallBack)msg.obj;
        result = msg.arg1;
        // 0 means accepted: the call is recorded and the timeout task is re-armed for 40 s,
        // removed first so only one is pending.
        if (result == 0)
        {
    		this.view.callingText.setText("正在回拨您的手机，请稍侯");
            HBInCallActivity.saveCallRecord(view.context, view.peerNumber, false, false, true, callBack.getSeq());
            this.view.callHandler.removeCallbacks(view.timeoutTask);
            this.view.callHandler.postDelayed(view.timeoutTask, 40000L);
            return;
        }
        // -2 shows a confirm dialog given callHandler and the codes 1 and 2 handled above, kept in
        // contactUtil so those cases can dismiss it.
        if (result == -2)
        {
        	this.view.contactUtil = DialogFactory.showConfirmDialog(this.view.context, this.view.callHandler, "提示", "\u4eb2\uff0c\u60a8\u7684VIP\u8d26\u6237\u4f59\u989d\u4e0d\u8db3\u5594\uff0c\u7acb\u5373\u5145\u503c\u4f18\u60e0\u591a\uff0c\u5145\u5f97\u591a\u9001\u66f4\u591a\uff0c\u662f\u5426\u9a6c\u4e0a\u5145\u503c\uff1f", "确定", "取消", 1, 2);
            return;
        }
        // Any other result shows the failure reason, releases the ringback and closes the screen.
        new MyToast(this.view.context, callBack.GetFailReason());
        HBCallBackView.releaseRingback(this.view);
        this.view.finish();
        break;
    }

  }
}
