/*
 * Activity for charging through Alipay. onCreate reads CHARGE_SELF and an optional MONEY from the
 * intent extras, preselects an amount in the spinner and hides the account input when the user
 * charges their own account. The submit and back listeners and the two handlers are separate
 * classes given this activity, and they use its package fields and static helpers. pay() assembles
 * an order string from an AlipayOrderInfo, passes it to AlipayPayer with resultHandler and shows a
 * progress dialog that dismissProgressDialog closes. getResultMessage turns a returned status into
 * text.
 */
package com.cm.app.fill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.bean.AlipayOrderInfo;

import com.cm.app.R;
import com.cm.app.tools.HBSetLinearBackColor;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AlipayChecker;
import com.cm.app.util.AlipayPayer;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils2;

public class HBAlipayApp extends Activity implements AdapterView.OnItemClickListener {
	static String TAG = "HBAlipayApp";
	/**
	 * Null while no progress dialog is shown; dismissProgressDialog resets it to null.
	 */
	ProgressDialog progressDialog = null;
	private ImageView backButton;
	private Button submitButton;
	private LinearLayout alipayLayout;
	private TextView accountLabel;
	View.OnClickListener submitListener = new AlipaySubmitListener(this);
	private View.OnClickListener backListener = new AlipayBackListener(this);
	Spinner moneySpinner;
	ArrayAdapter moneyAdapter;
	AppDialog dialog;
	EditText accountEdit;
	String chargeMoney;
	/**
	 * Passed to AlipayPayer.pay in pay() to receive the payment result.
	 */
	Handler resultHandler = new AlipayResultHandler(this);
	boolean chargeSelf;
	
	Handler fillHandler = new AlipayFillHandler(this);

	// Own account when charging oneself, otherwise the account typed in
	static String getAccount(HBAlipayApp app, boolean self) {
		return self ? HBSystemInfo.getAccount(app.getApplicationContext()) : app.accountEdit.getText().toString();
	}

	// Maps an Alipay result status code to a message
	static String getResultMessage(String status) {
		String message;
		// The empty status and any unlisted code both give an empty message; for example, "9001"
		// yields "".
		if ("".equals(status)) {
			message = "";
		} else {
			message = "";
			if (status.equals("9000")) {
				message = "操作成功";
			} else if (status.equals("4000")) {
				message = "系统异常";
			} else if (status.equals("4001")) {
				message = "数据格式不正确";
			} else if (status.equals("4003")) {
				message = "该用户绑定的支付宝账户被冻结或不允许支付";
			} else if (status.equals("4004")) {
				message = "该用户已解除绑定";
			} else if (status.equals("4005")) {
				message = "绑定失败或没有绑定";
			} else if (status.equals("4006")) {
				message = "订单支付失败";
			} else if (status.equals("4010")) {
				message = "重新绑定账号";
			} else if (status.equals("6000")) {
				message = "支付服务正在进行升级操作";
			} else if (status.equals("6001")) {
				message = "用户中途取消支付操作";
			}
		}
		return message;
	}

	static void pay(HBAlipayApp app, AlipayOrderInfo info) {
		// When the checker reports false, pay does nothing at all and no toast or dialog appears.
		boolean available = new AlipayChecker(app).check();
		try {
			if (available) {
				// Build the signed order string
				String orderInfo = "partner=\"" + info.partner + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "seller=\"" + info.seller + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "out_trade_no=\"" + info.out_trade_no + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "subject=\"" + info.subject + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "body=\"" + info.body + "\"";
				orderInfo = orderInfo + "&";
				// The fixed price prefix is stripped, so a price of "一口价：100" becomes
				// total_fee="100".
				orderInfo = orderInfo + "total_fee=\"" + info.price.replace("一口价：", "") + "\"";
				orderInfo = orderInfo + "&";
				orderInfo = orderInfo + "notify_url=\"" + info.notify_url + "\"";
				// sign and sign_type arrive ready in info; here they are only appended after the
				// other key="value" pairs, all joined by '&'.
				String sign = info.sign;
				String signType = "sign_type=\"" + info.sign_type + "\"";
				String order = orderInfo + "&sign=\"" + sign + "\"&" + signType;
				// The progress dialog is shown only when pay returns true; any earlier dialog is
				// dismissed first, so the field refers to one dialog at a time.
				if (new AlipayPayer().pay(order, app.resultHandler, app)) {
					app.dismissProgressDialog();
					app.progressDialog = AppUtils2.showProgressDialog(app, "正在支付");
				}
			}
		} catch (Exception e) {
			// Any exception while building the order or paying ends here; for example, a null
			// info.price fails at replace.
			Toast.makeText(app, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_list);
		SkinManager.applyTitleBarSkin(this);
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText("支付宝充值");

		backButton = (ImageView) findViewById(R.id.btn_left);
		backButton.setOnClickListener(backListener);
		
		submitButton=(Button)findViewById(R.id.btn_right_txt);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(submitListener);

		alipayLayout = (LinearLayout) findViewById(R.id.alipayLinearLayout);
		HBSetLinearBackColor.setLinearBackColor(alipayLayout, 85);

		accountLabel = (TextView) findViewById(R.id.alipayAccountTextView);
		accountEdit = (EditText) findViewById(R.id.alipayAccountEditText);

		moneySpinner = (Spinner) findViewById(R.id.alipaySpinner);

		// Amounts come from an array resource, and entries are found by their label text, so
		// "100元" is preselected when MONEY is absent.
		moneyAdapter = ArrayAdapter.createFromResource(this, R.array.alipay_money, android.R.layout.simple_spinner_item);
		moneyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		moneySpinner.setAdapter(moneyAdapter);
		moneySpinner.setPrompt(getResources().getString(R.string.alipay_money_alert_title));
		moneySpinner.setSelection(moneyAdapter.getPosition("100元"));

		Bundle bundle = this.getIntent().getExtras();
		// The starting intent must carry extras; getBoolean gives false when CHARGE_SELF is
		// missing.
		chargeSelf = bundle.getBoolean("CHARGE_SELF");

		String s = bundle.getString("MONEY");
		if (s != null) {
			// MONEY is given without the unit, so "50" looks up the entry "50元".
			moneySpinner.setSelection(moneyAdapter.getPosition(s + "元"));
		}
		// Charging oneself uses the stored account (see getAccount), so the account input is
		// hidden.
		if (chargeSelf) {
			accountLabel.setVisibility(View.GONE);
			accountEdit.setVisibility(View.GONE);
		}
	}

	final void dismissProgressDialog() {
		try {
			// The field is nulled only after dismiss succeeds; an exception from dismiss is
			// printed and the reference is kept.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
	}

}
