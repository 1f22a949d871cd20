/*
 * Form for sending a transfer notice. The amount comes from the "MONEY" extra and the card number
 * is filled with the account from HBSystemInfo. Eight bank rows each hold a radio button, and
 * onBankSelected keeps at most one of them checked, recording the chosen bank's code. bankLayouts
 * and radioButtons are parallel lists filled in the same order, so index i pairs a row layout with
 * its radio. The listeners and handler declared after onCreate are still field initialisers, which
 * run at construction, so they exist before onCreate attaches them.
 */
package com.cm.app.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.tools.HBSetLinearBackColor;
import com.cm.app.tools.HBSoftKeyAction;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

import java.util.ArrayList;

/**
 * 发送转账通知的Activity
 */
public class HBSendTransMessageApp extends Activity {

	private RelativeLayout  buildBankLayout, trafficBankLayout, mailBankLayout, tradeBankLayout,framingBankLayout, zhaoshangBankLayout, chinaBankLayout, xingyeBankLayout;

	private RadioButton buildBankRadio, trafficBankRadio, mailBankRadio, tradeBankRadio, framingBankRadio, zhaoshangBankRadio, chinaBankRadio, xingyeBankRadio;

	/**
	 * Tracks the radio that onBankSelected last checked; it is null until the first selection.
	 */
	RadioButton selectedRadio;

	private Button rightButton;

	private ImageView leftImage;

	EditText cardNumberEdit,moneyEdit;

	HBSendTransMessageApp activity;

	// List of radio buttons
	private ArrayList radioButtons = new ArrayList();

	// List of layouts which wrap around radio buttons
	private ArrayList bankLayouts = new ArrayList();

	/**
	 * Set from the selected row layout's tag, and left as "" until a bank is picked.
	 */
	String selectedBankCode = "";

	AppDialog appUtil;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	/**
	 *初始化发送转账通知的界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fill_transmessage_main);
		SkinManager.applyTitleBarSkin(this);

		activity = this;

		cardNumberEdit = (EditText) findViewById(R.id.card_number);
		moneyEdit = (EditText) findViewById(R.id.money);
		Bundle b = this.getIntent().getExtras();

		// Bundle.getString gives null when "MONEY" is absent, which leaves the amount field empty.
		moneyEdit.setText(b.getString("MONEY"));
		cardNumberEdit.setText(HBSystemInfo.getAccount(this.getApplicationContext()));
		// 将各个银行的选项添加到相应的数组中
		buildBankLayout = (RelativeLayout) this.findViewById(R.id.buildbank);
		trafficBankLayout = (RelativeLayout) this.findViewById(R.id.trafficbank);
		mailBankLayout = (RelativeLayout) this.findViewById(R.id.mailbank);
		tradeBankLayout = (RelativeLayout) this.findViewById(R.id.tradebank);
		framingBankLayout = (RelativeLayout) this.findViewById(R.id.frambank);
		zhaoshangBankLayout = (RelativeLayout) this.findViewById(R.id.zhaoshangbank);
		chinaBankLayout = (RelativeLayout) this.findViewById(R.id.chinabank);
		xingyeBankLayout = (RelativeLayout) this.findViewById(R.id.xingyebank);

		// 设置监控动作,以及金额输入框的效果
		HBSoftKeyAction softKeyAction = new HBSoftKeyAction(activity);
		moneyEdit.setOnKeyListener(softKeyAction.keyListen);
		HBSetLinearBackColor.setLinearBackColor((LinearLayout) findViewById(R.id.back),85);
		HBSetLinearBackColor.setLinearBackColor((LinearLayout) findViewById(R.id.back1),85);
		HBSetLinearBackColor.setLinearBackColor((LinearLayout) findViewById(R.id.back2),85);

		//将各个银行layout加入到数组中
		bankLayouts.add(buildBankLayout);
		bankLayouts.add(trafficBankLayout);
		bankLayouts.add(mailBankLayout);
		bankLayouts.add(tradeBankLayout);
		bankLayouts.add(framingBankLayout);
		bankLayouts.add(zhaoshangBankLayout);
		bankLayouts.add(chinaBankLayout);
		bankLayouts.add(xingyeBankLayout);

		for (int i = 0; i < bankLayouts.size(); i++) {
			RelativeLayout bankLayout = (RelativeLayout) bankLayouts.get(i);;
			// Each bank row gets the same touch listener, which is built from this activity.
			bankLayout.setOnTouchListener(touchListener);
		}

		buildBankRadio = (RadioButton) findViewById(R.id.build_bank_check);
		trafficBankRadio = (RadioButton) findViewById(R.id.traffic_bank_check);
		mailBankRadio = (RadioButton) findViewById(R.id.mail_bank_check);
		tradeBankRadio = (RadioButton) findViewById(R.id.trade_bank_check);
		framingBankRadio = (RadioButton) findViewById(R.id.framing_bank_check);
		zhaoshangBankRadio = (RadioButton) findViewById(R.id.zhaoshang_bank_check);
		chinaBankRadio = (RadioButton) findViewById(R.id.china_bank_check);
		xingyeBankRadio = (RadioButton) findViewById(R.id.xingye_bank_check);
		
		//将各个radiobutton加入到数组中
		radioButtons.add(buildBankRadio);
		radioButtons.add(trafficBankRadio);
		radioButtons.add(mailBankRadio);
		radioButtons.add(tradeBankRadio);
		radioButtons.add(framingBankRadio);
		radioButtons.add(zhaoshangBankRadio);
		radioButtons.add(chinaBankRadio);
		radioButtons.add(xingyeBankRadio);

		RadioButton radio;
		// 为各个radiobutton添加动作监听
		for (int i = 0; i < radioButtons.size(); i++) {
			radio = (RadioButton) radioButtons.get(i);
			radio.setOnClickListener(clickListener);
		}

		rightButton =   (Button) findViewById(R.id.btn_right_txt);
		leftImage = (ImageView) findViewById(R.id.btn_left);
		rightButton.setVisibility(View.VISIBLE);
		TextView titleText = (TextView)findViewById(R.id.tv_title);
		titleText.setText("发送转账通知");
		// The submit button and the back image share one listener, which must tell them apart by
		// the view it receives.
		rightButton.setOnClickListener(buttonClickListener);
		leftImage.setOnClickListener(buttonClickListener);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

	 /** 控件背景改变监听器 */
	private View.OnTouchListener touchListener =  new TransferTouchListener(this);

 	/** 控件点击监听器 */
	private View.OnClickListener clickListener  =new TransferClickListener(this);
	//服务器得到返回结果处理器
	Handler handler = new TransferResultHandler(this);
	//按钮点击监听
	private  View.OnClickListener buttonClickListener = new TransferSubmitListener(this);
	
	/**
	 * The previous radio is unchecked before the new one is checked. The search loop only unchecks
	 * it if it is still one of the eight, then stops.
	 */
	public final void onBankSelected(View v) {

		if (selectedRadio != null) {
			int index;
			for (index = 0; index < radioButtons.size(); index++) {
				RadioButton radioButton = (RadioButton) radioButtons.get(index);
				if (selectedRadio == radioButton) {

					selectedRadio.setChecked(false);

					break;
				}
			}
		}

		// A tap on either a row layout or its radio matches, because both IDs are compared at the
		// same index. Example: tapping the third layout gives i = 2, which checks the third radio
		// and takes its code from the third layout's tag.
		int viewId = v.getId();

		for (int i = 0; i < bankLayouts.size(); i++) {
			RelativeLayout bankLayout = (RelativeLayout) bankLayouts.get(i);
			int bankLayoutId = bankLayout.getId();
			int bankRadioId = ((RadioButton) radioButtons.get(i)).getId();
			// If v matches no row, the old radio stays unchecked while selectedRadio and
			// selectedBankCode keep their old values.
			if (viewId == bankLayoutId || viewId == bankRadioId) {

				((RadioButton) radioButtons.get(i)).setChecked(true);
				selectedRadio = (RadioButton)radioButtons.get(i);

				// The bank code is read from the layout's tag, not the radio's, so each bank
				// layout needs a tag.
				selectedBankCode = bankLayout.getTag().toString();

				break;

			}
		}

	}

}
