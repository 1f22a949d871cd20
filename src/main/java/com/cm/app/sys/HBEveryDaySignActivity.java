/*
 * Daily sign-in screen that shows the user's sign-in streak and lets them sign, collect earned
 * call minutes, toggle reminders and check their balance. onCreate binds the views, takes the sign
 * info held by MaxApplication and draws it through refreshSignState, then wires the sign, collect
 * and reminder listeners. The reminder choice is kept under "isNotify" in the "every_day_sign"
 * preferences. Results come through the SignResultHandler held in handler, and refreshSignState is
 * package-visible so it can redraw after signInfo is replaced.
 */
package com.cm.app.sys;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.max.project.im.MaxApplication;
import cm.max.services.response.bean.EveryDaySignedInfo;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

public class HBEveryDaySignActivity extends Activity {
    private int signCount;
    private TextView signText;
    private TextView getText;
    private TextView signButton;
    private TextView getCallsView;
    private ImageView leftButton;
    private TextView titleView;
    private TextView gift1View;
    private TextView gift2View;
    private TextView gift3View;
    private TextView gift4View;
    private TextView gift5View;
    private RelativeLayout notifyLayout;
    protected SharedPreferences signPrefs;
    ImageView notifySwitch;
    EveryDaySignedInfo signInfo;
    AppDialog progressDialog;
    TextView tipView;
    private View.OnClickListener clickListener = new FinishClickListener(this);
    Handler handler = new SignResultHandler(this);

    /**
     * Redraws the screen from signInfo; with no info it shows a network message and finishes
     * instead.
     */
    final void refreshSignState() {
        if (this.signInfo == null) {
            HBLog.e("----签到信息为null。");
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, "亲，您的网络不给力，请检查网络无误后再试。", 0).show();
            finish();
            return;
        }
        // parseInt throws NumberFormatException for a non-numeric signcount, and nothing here
        // catches it.
        this.signCount = Integer.parseInt(this.signInfo.signcount);
        // A count of n marks the first n gifts as signed, e.g. 3 lights gifts 1 to 3 and leaves 4
        // and 5 unsigned; a value outside 0 to 5 matches no case and leaves the gift backgrounds
        // as they were.
        switch (this.signCount) {
            case 0:
                this.gift1View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift2View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift3View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift4View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                break;
            case 1:
                this.gift1View.setBackgroundResource(R.drawable.gift_sign);
                this.gift2View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift3View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift4View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                break;
            case 2:
                this.gift1View.setBackgroundResource(R.drawable.gift_sign);
                this.gift2View.setBackgroundResource(R.drawable.gift_sign);
                this.gift3View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift4View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                break;
            case 3:
                this.gift1View.setBackgroundResource(R.drawable.gift_sign);
                this.gift2View.setBackgroundResource(R.drawable.gift_sign);
                this.gift3View.setBackgroundResource(R.drawable.gift_sign);
                this.gift4View.setBackgroundResource(R.drawable.gift_no_sign);
                this.gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                break;
            case 4:
                this.gift1View.setBackgroundResource(R.drawable.gift_sign);
                this.gift2View.setBackgroundResource(R.drawable.gift_sign);
                this.gift3View.setBackgroundResource(R.drawable.gift_sign);
                this.gift4View.setBackgroundResource(R.drawable.gift_sign);
                this.gift5View.setBackgroundResource(R.drawable.gift_no_sign);
                break;
            case 5:
                this.gift1View.setBackgroundResource(R.drawable.gift_sign);
                this.gift2View.setBackgroundResource(R.drawable.gift_sign);
                this.gift3View.setBackgroundResource(R.drawable.gift_sign);
                this.gift4View.setBackgroundResource(R.drawable.gift_sign);
                this.gift5View.setBackgroundResource(R.drawable.gift_sign);
                break;
        }
        findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
        ImageView rightButton = (ImageView) findViewById(R.id.btn_right);
        rightButton.setBackgroundResource(R.drawable.check_balance_selector);
        // A new balance listener is attached on every refresh, replacing the one before.
        rightButton.setOnClickListener(new BalanceClickListener(this));
        // isReceive decides whether the collect button is clickable, and its background shows the
        // same state.
        if (this.signInfo.isReceive()) {
            this.getCallsView.setBackgroundResource(R.xml.get_calls_selector);
            this.getCallsView.setClickable(true);
        } else {
            this.getCallsView.setClickable(false);
            this.getCallsView.setBackgroundResource(R.drawable.get_money_unable);
        }
        // The text shows the raw signcount string, not the parsed number.
        this.signText.setText("已签到" + this.signInfo.signcount + "天");
        this.getText.setText("累计可领取" + this.signInfo.signAccumCalls + "分钟");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.every_day_sign);
        SkinManager.applyTitleBarSkin(this);
        // Mode 0 is Context.MODE_PRIVATE.
        this.signPrefs = getSharedPreferences("every_day_sign", 0);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleView.setText("签到赚话费");
        this.leftButton = (ImageView) findViewById(R.id.btn_left);
        this.leftButton.setOnClickListener(this.clickListener);
        this.gift1View = (TextView) findViewById(R.id.gift_1);
        this.gift2View = (TextView) findViewById(R.id.gift_2);
        this.gift3View = (TextView) findViewById(R.id.gift_3);
        this.gift4View = (TextView) findViewById(R.id.gift_4);
        this.gift5View = (TextView) findViewById(R.id.gift_5);
        this.signText = (TextView) findViewById(R.id.sign_text);
        this.signButton = (TextView) findViewById(R.id.sign);
        this.getText = (TextView) findViewById(R.id.get_text);
        this.getCallsView = (TextView) findViewById(R.id.get_calls);
        this.tipView = (TextView) findViewById(R.id.tip);
        this.notifyLayout = (RelativeLayout) findViewById(R.id.notify_linear);
        this.signInfo = MaxApplication.getInstance().everyDaySignedInfo;
        // refreshSignState runs before the reminder switch and the click listeners are set; if it
        // finishes the activity for missing info, onCreate still goes on to bind them.
        refreshSignState();
        this.notifySwitch = (ImageView) findViewById(R.id.notify_select);
        // The default of true shows reminders as on until the user turns them off.
        if (this.signPrefs.getBoolean("isNotify", true)) {
            this.notifySwitch.setImageResource(R.drawable.notify_open);
        } else {
            this.notifySwitch.setImageResource(R.drawable.notify_close);
        }
        this.signButton.setOnClickListener(new EverydaySignClickListener(this));
        this.getCallsView.setOnClickListener(new GetSignClickListener(this));
        this.notifyLayout.setOnClickListener(new NotifyToggleListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; only the first press finishes, so repeats from a held key
        // are ignored, and no key is reported as handled.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
