/*
 * Shows the secretary screen. onCreate builds the skinned title bar, wires the back, advice and
 * right-hand buttons to one shared SecretaryClickListener, and starts a GetSecretaryInfo thread
 * that is handed infoHandler. The static helpers fill the cid and QQ views from a SecretaryInfo
 * and show a toast for a given activity.
 */
package com.cm.app.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cm.max.services.response.bean.SecretaryInfo;
import cm.max.webinterface.GetSecretaryInfo;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.BrowserLauncher;
import com.cm.app.dail.MyToast;

public class SecretaryActivity extends Activity
{
  Handler infoHandler = new SecretaryHandler(this);

  private View.OnClickListener clickListener = new SecretaryClickListener(this);
  TextView cidView;
  TextView qqView;
  AppDialog loadingDialog;

  static void showSecretaryInfo(SecretaryActivity activity, SecretaryInfo info)
  {
    // Any exception while setting text, such as views not yet bound or a null info, is printed and
    // ignored.
    try {
      activity.cidView.setText(info.secretarycid);
      activity.qqView.setText(info.secretarycqq);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** 在内置浏览器中打开建议反馈页面 */
  void gotoTransitActivity(String url)
  {
    new BrowserLauncher(this).openInnerWebView("建议", url);
  }

  static void showMessage(SecretaryActivity activity, String s)
  {
    new MyToast(activity, s);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setFormat(1);
    requestWindowFeature(1);
    setContentView(R.layout.secretary_layout);
    SkinManager.applyTitleBarSkin(this);
    ((TextView)findViewById(R.id.tv_title)).setText("小秘书");
    findViewById(R.id.btn_left).setOnClickListener(this.clickListener);
    findViewById(R.id.btn_advice).setOnClickListener(this.clickListener);
    this.cidView = ((TextView)findViewById(R.id.cid));
    this.qqView = ((TextView)findViewById(R.id.qq));
    Button rightButton = (Button)findViewById(R.id.btn_right_txt);
    rightButton.setText("立即开通");
    rightButton.setVisibility(View.VISIBLE);
    rightButton.setOnClickListener(clickListener);
    // The fetch runs on its own thread, so onCreate returns without waiting for it.
    new Thread(new GetSecretaryInfo(getApplicationContext(), this.infoHandler)).start();
  }
}
