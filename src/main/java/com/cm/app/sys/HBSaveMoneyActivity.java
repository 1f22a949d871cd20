/*
 * Compares call time logged for system calls with free calls and shows an estimated cost. onCreate
 * reads both totals through HBRecordUtil and writes each one as HTML through formatTalkTime. The
 * money figure is system time times 0.3. Scale labels show half of the combined total and the full
 * total. Two progress bars get widths in proportion to each share of a bar width set to 15/24 of
 * the screen width. onResume sets the text and listener of the active button, depending on whether
 * an account is stored.
 */
package com.cm.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.db.util.HBRecordUtil;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

/**
 * 省钱助手
 * @ClassName: HBSaveMoneyActivity
 */
public class HBSaveMoneyActivity extends Activity {
	private TextView titleView;
	private View.OnClickListener backClickListener;
	private ImageView backButton;
	private long systemTalkTime;
	private long freeTalkTime;
	private TextView freeCallTimeView;
	private TextView systemCallTimeView;
	private TextView freeCallMoneyView;
	private TextView systemCallMoneyView;
	private int barWidth;
	private long totalTalkTime;

	/**
	 * The back listener is made at construction, so it is ready when onCreate attaches it.
	 */
	public HBSaveMoneyActivity(){
		this.backClickListener = new SaveMoneyCloseListener(this);
	}
	@Override
	protected void onCreate(Bundle bundle) {
	    super.onCreate(bundle);
	    setContentView(R.layout.save_money_info);
	    
	    //设置皮肤
	    SkinManager.applyTitleBarSkin(this);
	    
	    systemTalkTime = HBRecordUtil.getAllSystemRecordsTalkTime(this);
	    freeTalkTime = HBRecordUtil.getAllHandRecordsTalkTime(this);
	    // The combined total is the divisor for the progress widths below and the top value of
	    // both scales.
	    totalTalkTime = systemTalkTime+freeTalkTime;
	    titleView = (TextView) findViewById(R.id.tv_title);
	    titleView.setText("省钱助手");
	    
	    backButton = (ImageView) findViewById(R.id.btn_left);
	    backButton.setOnClickListener(backClickListener);
	    
	    freeCallTimeView = (TextView) findViewById(R.id.free_call_time);//免费通话时间提示
	    freeCallTimeView.setText(Html.fromHtml(formatTalkTime(freeTalkTime,"green",false)));
	    
	    systemCallTimeView = (TextView) findViewById(R.id.system_call_time);//系统通话时间提示    
	    systemCallTimeView.setText(Html.fromHtml(formatTalkTime(systemTalkTime,"red",true)));    
	    
	    freeCallMoneyView = (TextView) findViewById(R.id.free_call_money);
	    systemCallMoneyView = (TextView) findViewById(R.id.system_call_money);
	    
	    freeCallMoneyView.setText(Html.fromHtml("约<font color=green>0</font>元"));    
	    // The cast truncates, so 125 gives 37.5 and then 37. The save_money line below shows the
	    // same amount because free calls are always shown as 0.
	    systemCallMoneyView.setText(Html.fromHtml("约<font color=red>"+(int)(systemTalkTime*0.3)+"</font>元"));       
	    
	    
	    ((TextView)findViewById(R.id.save_money))
	    .setText(Html.fromHtml("约<font color=green>"+(int)(systemTalkTime*0.3)+"</font>元"));
	    ((TextView)findViewById(R.id.system_mid)).setText(""+((systemTalkTime+freeTalkTime)/2)); 
	    ((TextView)findViewById(R.id.system_max)).setText(""+(systemTalkTime+freeTalkTime));    
	    ((TextView)findViewById(R.id.free_mid)).setText(""+((systemTalkTime+freeTalkTime)/2));    
	    ((TextView)findViewById(R.id.free_max)).setText(""+(systemTalkTime+freeTalkTime));    
	    
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // Multiplying before dividing keeps integer precision: a 720 px wide screen gives
	    // 720*15/24 = 450.
	    barWidth = dm.widthPixels*15/24;
	    //---进度条宽度---
	    findViewById(R.id.free_progress_bar).getLayoutParams().width = barWidth;
	    findViewById(R.id.progress_bar).getLayoutParams().width = barWidth;
	    findViewById(R.id.system_mark).getLayoutParams().width = barWidth;
	    findViewById(R.id.free_mark).getLayoutParams().width = barWidth;
	    findViewById(R.id.free_mark_number).getLayoutParams().width = barWidth;
	    findViewById(R.id.system_mark_number).getLayoutParams().width = barWidth;
	    
	    // Skipped when both totals are zero to avoid dividing by zero; the two progress views then
	    // keep their layout widths.
	    if(totalTalkTime!=0){
	    	// systemTalkTime is a long, so the product is computed in long and cannot overflow
	    	// int. With a bar of 450, system 30 and free 60, this gives 150 and the free bar gets
	    	// 300.
	    	findViewById(R.id.system_progress).getLayoutParams()
				.width = (int)(barWidth * systemTalkTime/totalTalkTime);
			findViewById(R.id.free_progress).getLayoutParams()
				.width = (int)(barWidth * freeTalkTime/totalTalkTime);
	    }
	    	
	}

	/**
	 * Splits the total by 60 into the hours and minutes fields: 125 with red gives 2 and 5, each
	 * inside a font tag of that colour. isSystem picks the label prefix.
	 */
	private static String formatTalkTime(long totalTime,String color,boolean isSystem){
		return (isSystem?"普通":"省钱") + "通话<font color="+color+">" 
						+ totalTime/60 + "</font>小时<font color="+color+">"
						+ totalTime%60 + "</font>分";
	}
	
	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the screen, so holding the key does not repeat it.
		// The method returns false even then, so the event is not marked as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}



	@Override
	protected void onResume() {
		Button active = (Button) findViewById(R.id.active);
        String act = HBSystemInfo.getAccount(getApplicationContext());
        // The account is checked again on each resume. A null or empty account gets the register
        // label and listener, and any other account gets the upgrade one.
        if(act==null||"".equals(act)){
        	active.setText("立即升级会员节省话费");
        	active.setOnClickListener(new SaveMoneyRegisterListener(this));
        }else{
        	active.setText("升级会员节省更多话费");
        	active.setOnClickListener(new SaveMoneyUpgradeListener(this));
        }        
		super.onResume();
	}
	
	
}
