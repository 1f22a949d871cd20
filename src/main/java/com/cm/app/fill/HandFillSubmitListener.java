/*
 * Validates the card fill form on HBHandFillApp and sends it. Each check shows a toast and stops
 * at the first failure, in this order: all fields empty, card number, password, amount, then the
 * account and its confirmation when charging another account. When all pass it shows the loading
 * dialog and posts request "0004" through a RequestLauncher built with the activity's handler and
 * code 100, the code HandFillResultHandler answers.
 */
package com.cm.app.fill;

import android.view.View;

import cm.max.db.conf.HBSystemInfo;
import cm.max.netlaunch.RequestLauncher;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.util.DialogFactory;

final class HandFillSubmitListener  implements android.view.View.OnClickListener
{

    HandFillSubmitListener(HBHandFillApp hbhandfillapp)
    {
        app = hbhandfillapp;
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.btn_left:
            app.finish();
            break;

        case R.id.btn_right_txt:
            if(app.cardNumberEdit.getText().toString().equals("") && app.passwordEdit.getText().toString().equals("") && app.moneyEdit.getText().toString().equals(""))
            {
                new MyToast(app.activity, "您输入的内容为空，请输入内容。");
                break;
            }
            if(app.cardNumberEdit.getText().toString().equals(""))
            {
                new MyToast(app.activity, "您输入的充值卡为空，请输入充值卡卡号。");
                break;
            }
            // Card number and password must match cardMaxLen and passwordMaxLen exactly, not just
            // fit under them.
            if(app.cardNumberEdit.getText().toString().length() != app.cardMaxLen)
            {
                new MyToast(app.activity, "您输入的充值卡卡号错误，请核对您的充值卡卡号重新输入。");
                break;
            }
            if(app.passwordEdit.getText().toString().equals(""))
            {
                new MyToast(app.activity, "您输入的充值卡密码为空，请输入充值卡密码。");
                break;
            }
            if(app.passwordEdit.getText().toString().length() != app.passwordMaxLen)
            {
                new MyToast(app.activity, "您输入的充值卡密码错误，请核对您的充值卡密码重新输入。");
                break;
            }
            if(app.moneyEdit.getText().toString().equals(""))
            {
                new MyToast(app.activity, "您输入的充值金额为空，请输入您的充值卡面额。");
                break;
            }
            // Account checks apply only when charging another account and the account field
            // exists.
            if(!app.chargeSelf && (app.accountEdit != null) && app.accountEdit.getText().toString().equals(""))
            {
                new MyToast(app.activity, "您输入的充值账号或电话号码为空，请输入您需要充值的拨号大师账号或电话号码。");
                break;
            }
            if(!app.chargeSelf && (app.accountEdit != null) && !app.accountEdit.getText().toString().equals(app.confirmAccountEdit.getText().toString()))
            {
                new MyToast(app.activity, "您两次输入的充值账号或电话号码不一致，请核对后再输入。");
                break;
            }
            app.appUtil = DialogFactory.showLoadingDialog(app, false, app.getResources().getString(R.string.progress_dialog_message), true, true);
            RequestLauncher requestlauncher = new RequestLauncher(app.handler, app.activity, 100);
            StringBuffer stringbuffer = new StringBuffer();
            // s ends as "0" for one's own account or "1" for another and is sent with chargeType.
            String s = "0";
            stringbuffer.append(HBSystemInfo.getAccount(app.getApplicationContext()) + ",");
            if(!app.chargeSelf)
            {
                s = "1";
                stringbuffer.append(app.accountEdit.getText().toString() + ",");
            }
            // Payload order is own account, target account if any, card number*amount, then
            // password: own account A, card 123, amount 50 and password 456 give "A,123*50,456",
            // and target B gives "A,B,123*50,456".
            stringbuffer.append(app.cardNumberEdit.getText().toString()).append("*");
            stringbuffer.append(app.moneyEdit.getText().toString()).append(",");
            requestlauncher.sendPost("0004", stringbuffer.append(app.passwordEdit.getText().toString()).toString(), app.chargeType, s);
            break;

        default:
            break;
        }
    }

    final HBHandFillApp app;
}
