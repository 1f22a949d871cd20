/*
 * Handles message 4092, which carries a GetSecretaryInfo result, on SecretaryActivity.
 */
package com.cm.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cm.max.webinterface.GetSecretaryInfo;

import com.cm.app.R;

final class SecretaryHandler extends Handler {

	final SecretaryActivity activity;
	
	SecretaryHandler(SecretaryActivity secretaryactivity) {
		this.activity = secretaryactivity;
	}

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 4092:
            // The loading dialog is dismissed first, whatever the outcome, catching
            // BadTokenException in case its window is gone.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                try {
                    activity.loadingDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
            
            GetSecretaryInfo query = (GetSecretaryInfo) msg.obj;
            // Only a successful query with non-null info reveals the right button, relabelled for
            // a customer-service call. SecretaryClickListener turns a click on that button into a
            // system dial; otherwise the button stays as it was.
            if(query.isOperationSuccess()){
            	if(query.getSecretaryInfo() !=null){
            		((Button)activity.findViewById(R.id.btn_right_txt)).setVisibility(View.VISIBLE);
            		((Button)activity.findViewById(R.id.btn_right_txt)).setText("拨打客服");
            		SecretaryActivity.showSecretaryInfo(activity, query.getSecretaryInfo());
            	}
            }
            break;
        }
    }
}
