/*
 * Lists five ways to earn free call credit. The constructor fills three parallel arrays, titles,
 * descriptions and icons, where index i of each describes one row; onCreate sets the title, wires
 * the back button and gives the list a DiscountAdapter built from this activity.
 */
package com.cm.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

public class HBMoreDiscount extends Activity {
    private final String upgradeTitle = "升级充值";
    private final String signTitle = "天天签到";
    private final String inviteTitle = "邀请好友";
    private final String feedbackTitle = "反馈有奖";
    private final String shareTitle = "分享有礼";
    private DiscountAdapter adapter;
    String[] descriptions;
    int[] icons;
    String[] titles;

    public HBMoreDiscount() {
        String[] strArr = new String[5];
        strArr[0] = "升级充值";
        strArr[1] = "天天签到";
        strArr[2] = "邀请好友";
        strArr[3] = "反馈有奖";
        strArr[4] = "分享有礼";
        this.titles = strArr;
        // The array variable is reused for the descriptions once titles holds the first array.
        strArr = new String[5];
        strArr[0] = "充值为VIP会员，充的多送的多";
        strArr[1] = "连续签到送话费";
        strArr[2] = "邀请好友注册越多送更多";
        strArr[3] = "反馈建议和问题送话费";
        strArr[4] = "分享微博粉丝注册送话费";
        this.descriptions = strArr;
        // The icons must stay in the same order and count as titles and descriptions, since rows
        // pair them by index.
        this.icons = new int[]{R.drawable.make_calls_update, R.drawable.make_calls_sign, R.drawable.make_calls_invite,
                R.drawable.make_calls_feedback, R.drawable.share};
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.make_calls);
        SkinManager.applyTitleBarSkin(this);
        ((TextView) findViewById(R.id.tv_title)).setText("免费赚话费");
        findViewById(R.id.btn_left).setOnClickListener(new DiscountCloseListener(this));
        this.adapter = new DiscountAdapter(this);
        ((ListView) findViewById(R.id.listView)).setAdapter(this.adapter);
    }
}
