/*
 * UI-thread side of the connecting animation driven by SlideTask. Message 104 moves the progress
 * image to leftMargin arg1 and lights the middle phone icon while the image is near the centre.
 * Message 105 switches to the final connected look and hides the progress image. All views come
 * from the static HBInCallActivity.callInfo.
 */
package com.cm.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.cm.app.R;

final class SlideHandler extends Handler {

    final HBInCallActivity activity;

    SlideHandler(HBInCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 104:
                // Position updates still queued after the activity starts finishing are ignored.
                if (!this.activity.finishing) {
                    RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) HBInCallActivity.callInfo.progressImg.getLayoutParams();
                    layoutparams.leftMargin = message.arg1;
                    HBInCallActivity.callInfo.progressImg.setLayoutParams(layoutparams);
                    // The highlight window spans 10 px either side of the midpoint; with
                    // layoutWidth 400, arg1 from 190 to 210 lights the icon.
                    if ((message.arg1 >= (HBInCallActivity.callInfo.layoutWidth / 2) - 10) && (message.arg1 <= 10 + HBInCallActivity.callInfo.layoutWidth / 2)) {
                        HBInCallActivity.callInfo.progressMiddleImg.setBackgroundResource(R.drawable.call_middle_phone_sel);
                        break;
                    } else {
                        HBInCallActivity.callInfo.progressMiddleImg.setBackgroundResource(R.drawable.call_middle_phone);
                        break;
                    }
                } else {
                    break;
                }
            // Unlike 104, message 105 applies even when the activity is finishing.
            case 105:
                HBInCallActivity.callInfo.peerImg.setBackgroundResource(R.drawable.hostcall_headimg);
                HBInCallActivity.callInfo.progressMiddleImg.setBackgroundResource(R.drawable.call_middle_phone_sel);
                HBInCallActivity.callInfo.connectLine.setBackgroundResource(R.drawable.call_connect_sel_bg);
                HBInCallActivity.callInfo.progressImg.setVisibility(View.GONE);
                break;
        }
        super.handleMessage(message);
    }
}
