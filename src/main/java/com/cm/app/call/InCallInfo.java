/*
 * Compound view for the call screen: it inflates in_call_info into itself and binds its children
 * in onFinishInflate. The activity calls showCallingState and showCallerInfo first, then
 * showTalkingState once connected, which starts the chronometer from the current time.
 * getElapsedSeconds reads the same base for the call record. The image views and the measured
 * layoutWidth are public for use by other classes in the package, and the background is chosen by
 * the hour of day at inflation.
 */
package com.cm.app.call;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.tools.ContactsManager;

import java.util.Date;

/**
 * 类功能描述 通话中页面的UI
 */
public class InCallInfo extends FrameLayout {
	String label = "";
	private Context context;
	private Chronometer elapsedTime;
	private TextView phoneNumberText;
	public ImageView progressImg;
	public ImageView peerImg;
	public ImageView progressMiddleImg;
	public int layoutWidth;
	private TextView nameText;
	private TextView statusText;
	private Button declineButton;
	public ImageView connectLine;
	private Button answerButton;
	private LinearLayout mainLayout;
	private RelativeLayout rootLayout;
	

	public final void showTalkingState() {
		HBLog.i("-->", "now talking state...");
		statusText.setText("通话中 ");
		statusText.setTextColor(Color.parseColor("#CB9A14"));
		elapsedTime.setVisibility(View.VISIBLE);
		// The base is reset to now, so the elapsed time counts from the connection, not from the
		// moment the screen opened.
		elapsedTime.setBase(SystemClock.elapsedRealtime());
		elapsedTime.start();
		elapsedTime.setTextColor(Color.parseColor("#CB9A14"));
		declineButton.setVisibility(View.VISIBLE);
		invalidate();
	}

	/**
	 * 显示打电话人员信息
	 */
	public final void showCallerInfo(String a, String p, String n) {
		HBLog.e("account=" + a + " phone=" + p + " name=" + n);
		// A non-empty name is shown when present, and otherwise the account, so the name line is
		// visible in both cases.
		if (n != null && !"".equals(n)) {
			nameText.setText(n);
			nameText.setVisibility(View.VISIBLE);
		} else {
			nameText.setText(a);
			nameText.setVisibility(View.VISIBLE);
		}
		if (p != null && !"".equals(p)) {
			String address = MaxApplication.getInstance().getPhoneLocation(p);
			// When the application has no location for the number, the contact manager's lookup is
			// tried instead; the result of getInstance is not kept.
			if (address == null) {// 没有找到
				ContactsManager.getInstance(context);
				address = ContactsManager.getPhoneAddress(p);
			}
			String phoneText = p + " " + address;
			// The line is rendered as HTML, so any markup in the location text is applied.
			phoneNumberText.setText(Html.fromHtml(phoneText));
			phoneNumberText.setVisibility(View.VISIBLE);
		} else {
			phoneNumberText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示拨号或来电状态
	 */
	public final void showCallingState(boolean b) {
		if (b) {
			answerButton.setVisibility(View.GONE);
			statusText.setText("正在呼叫");
		} else {
			answerButton.setVisibility(View.VISIBLE);
			statusText.setText("来电中");
		}
	}
	
	/** 获取通话时间 **/
	public final long getElapsedSeconds() {
		// Milliseconds since the base, divided by 1000 and truncated: a base of 10,000 and a clock
		// of 75,500 give 65 seconds. The value is meaningful only after showTalkingState has set
		// the base.
		return (SystemClock.elapsedRealtime() - elapsedTime.getBase()) / 1000;
	}

	public InCallInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating with attachToRoot set to true makes the layout's views children of this view,
		// so the findViewById calls below find them.
		LayoutInflater.from(this.context).inflate(R.layout.in_call_info, this,
				true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int hour = new Date().getHours();
		elapsedTime = (Chronometer) findViewById(R.id.elapsedTime);
		phoneNumberText = (TextView) findViewById(R.id.phoneNumber);
		nameText = (TextView) findViewById(R.id.name);
		statusText = (TextView) findViewById(R.id.MaxCallingText);
		declineButton = (Button) findViewById(R.id.declineCallButton);
		answerButton = (Button) findViewById(R.id.resiverCallButton);
		connectLine = (ImageView) findViewById(R.id.connect_line);
		progressImg = (ImageView) findViewById(R.id.progress_img);
		peerImg = (ImageView) findViewById(R.id.peerImg);
		progressMiddleImg = (ImageView) findViewById(R.id.progress_middle_img);
		mainLayout = (LinearLayout) findViewById(R.id.callMainLayout);
		rootLayout = (RelativeLayout)findViewById(R.id.layoutId);
		//测量布局宽度
		int wDataSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int hDataSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		rootLayout.measure(wDataSpec, hDataSpec);
		layoutWidth = rootLayout.getMeasuredWidth();
		
		// Hours 8 to 12 pick the morning background, 13 to 17 the afternoon one, and any other
		// hour, such as 7 or 18, the night one; the hour is read in local time when inflation
		// finishes.
		if (hour>=8 && hour <=12) {
			mainLayout.setBackgroundResource(R.drawable.bg_call_morning);
		} else if (hour >=13 && hour <=17) {
			mainLayout.setBackgroundResource(R.drawable.bg_call_afternoon);
		} else {
			mainLayout.setBackgroundResource(R.drawable.bg_call_night);
		}
	}
}
