/*
 * Builds the manual entry screen for a phone-recharge card. onCreate reads the card type, title,
 * self-charge flag and a preset amount from the intent extras. It then sets per-type length
 * limits, hints and a note on the card number, password and amount fields. When the recharge is
 * for someone else, it also shows and binds the account and confirmation fields. The submit button
 * and back image share one click listener, and a result handler is created alongside it; both are
 * built from this activity during field initialisation, before onCreate binds any view.
 */
package com.cm.app.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.HBSetLinearBackColor;
import com.cm.app.tools.HBSoftKeyAction;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

/**
 * 话费卡手工填卡Activity
 */
public class HBHandFillApp extends Activity {

	private TextView titleView;

	// 卡信息
	EditText cardNumberEdit,passwordEdit,moneyEdit;
	// 非本人则需要输入被充值用户账号及确认账号
	EditText accountEdit, confirmAccountEdit;

	// 话费卡的类型
	String chargeType = "";

	// 各种话费卡的卡号,密码最长长度
	int cardMaxLen = 20;
	/**
	 * Both limits stay at 20 when the charge type is none of "1", "2" or "3"; otherwise onCreate
	 * overwrites them before the length filters are applied.
	 */
	int passwordMaxLen = 20;

	// 各种话费卡信息提示,移动联通是分开的
	private String[] cardHints = { "请输入17位移动充值卡号", "请输入15位联通充值卡号", "请输入19位并且第四位为1的电信充值卡号" };
	/**
	 * Indexed in step with cardHints: element 0 is used for charge type "1", element 1 for "2" and
	 * element 2 for "3".
	 */
	private String[] passwordHints = { "请输入18位移动充值卡密码", "请输入19位联通充值卡密码", "请输入18位电信充值卡密码" };
	private String moneyHint = "请输入充值卡的面额";

	// 是否为本人充值
	boolean chargeSelf;

	// 顶部的公用部分
	private ImageView leftImage;

	private Button rightButton;

  private TextView noteView;//充值卡信息描述

	// 本Activity的实例
	HBHandFillApp activity;

	AppDialog appUtil;

	//充值按钮监听
	private  View.OnClickListener clickListener = new HandFillSubmitListener(this);
	//相应的交易结果处理器
	Handler handler = new HandFillResultHandler(this);

	/**
	 * 初始化手工输入各种卡的界面以及数据信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fill_view);
		SkinManager.applyTitleBarSkin(this);
		// Must be set before the HBSoftKeyAction below is constructed, since it is passed this
		// field.
		activity = this;
		cardNumberEdit = (EditText) findViewById(R.id.fill_cardnum);
		passwordEdit = (EditText) findViewById(R.id.fill_password);
		moneyEdit = (EditText) findViewById(R.id.fill_money);
		noteView = (TextView) findViewById(R.id.fill_note);
		titleView = (TextView) findViewById(R.id.tv_title);

		HBSetLinearBackColor.setLinearBackColor(
				(LinearLayout) findViewById(R.id.back), 85);

		// When there are no extras, chargeType stays "" and chargeSelf stays false, so the account
		// section below is shown and no type branch matches.
		Bundle b = this.getIntent().getExtras();

		if (b != null) {
			//充值卡类型
			chargeType = b.getString("CHARGE_TYPE");
			//标题
			titleView.setText(b.getString("TITLE"));
			//是否本人充值
			chargeSelf = b.getBoolean("CHARGE_SELF");
			//充值金额
			if (b.getString("MONEY") != null)
				moneyEdit.setText(b.getString("MONEY"));
		}
		// 对于非本人添加手机号码及再次确认
		if (!chargeSelf) {
			// The account section is only made visible here; for self-charge accountEdit and
			// confirmAccountEdit stay null.
			LinearLayout linear = (LinearLayout) findViewById(R.id.linear_fill);
			linear.setVisibility(View.VISIBLE);
			accountEdit = (EditText) findViewById(R.id.fill_account);
			confirmAccountEdit = (EditText) findViewById(R.id.fill_confir_account);
		}

		// If extras exist but carry no "CHARGE_TYPE", Bundle.getString returns null and the equals
		// call below throws. The catch then skips every hint, length filter and note set in this
		// block.
		try {
			// 根据话费卡类型显示卡信息描述及设置输入文本框的字符限制和Hint描述
			String note = "";
			// Example: type "2" caps the card number at 15 characters and the password at 19, and
			// uses the second hint of each array.
			if (chargeType.equals("1")) {
				cardMaxLen = 17;
				passwordMaxLen = 18;
				note = "此卡为移动公司发行，卡号17位，密码18位。所填金额必须与充值卡面额一致，否则由此带来的损失，本公司概不负责。";
				cardNumberEdit.setHint(cardHints[0]);
				passwordEdit.setHint(passwordHints[0]);
			} else if (chargeType.equals("2")) {
				cardMaxLen = 15;
				passwordMaxLen = 19;
				note = "此卡为联通公司发行，卡号15位，密码19位。所填金额必须与充值卡面额一致，否则由此带来的损失，本公司概不负责。";
				cardNumberEdit.setHint(cardHints[1]);
				passwordEdit.setHint(passwordHints[1]);
			} else if (chargeType.equals("3")) {
				cardMaxLen = 19;
				passwordMaxLen = 18;
				note = "支持卡号19位，密码18位，卡号的第四位为1，面额50、100的全国卡。";
				cardNumberEdit.setHint(cardHints[2]);
				passwordEdit.setHint(passwordHints[2]);
			}
			moneyEdit.setHint(moneyHint);
			cardNumberEdit
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							cardMaxLen) });
			passwordEdit
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							passwordMaxLen) });
			// The amount field is capped at 4 characters whatever the card type.
			moneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							4)});	
			// 显示卡信息
			noteView.setText(note);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 对金额输入项进行设置
		HBSoftKeyAction softKeyAction = new HBSoftKeyAction(activity);
		moneyEdit.setOnKeyListener(softKeyAction.keyListen);

		rightButton = (Button) findViewById(R.id.btn_right_txt);
		leftImage = (ImageView) findViewById(R.id.btn_left);
		rightButton.setVisibility(View.VISIBLE);
		// 设置按钮的监听动作
		rightButton.setOnClickListener(clickListener);
		leftImage.setOnClickListener(clickListener);


	}
	//返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press of Back finishes the screen; auto-repeats of a held key and all
		// other keys return false without calling the superclass, so the Activity's default key
		// handling is skipped for them.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//finish 返回上一个Activity
			finish();
			return true;
		}
		return false;
	}
}
