/*
 * Bank transfer menu screen with two grouped lists. The first list holds the account-information
 * and send-notice entries. The second holds the transfer explanation and three transfer-channel
 * entries. Each row is tagged with its own label string, so one shared click listener can tell the
 * rows apart by text. The amount from the "MONEY" extra is kept in money. The back image uses its
 * own close listener, and a result handler is built from this activity.
 */
package com.cm.app.fill;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.HBSetLinearBackColor;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

/**
 * 转账帐户信息Activity
 */
public class HBTransAccApp extends Activity {

	HBTransAccApp activity;
	/**
	 * 标题
	 */
	public TextView titleView;
	/**
	 * 返回按钮
	 */
	private ImageView leftImage;
	/**
	 * 第一个类别线性布局
	 */
	private LinearLayout menuLayout;
	/**
	 * 第二个类别线性布局
	 */
	private LinearLayout infoLayout;

	/**
	 * 从XML中得到View的新实例。
	 */
	private LayoutInflater inflater;

	/**
	 * extras is not assigned anywhere in this class.
	 */
	Bundle extras;
	/**
	 * 转账信息
	 */
	String selectedItem = "";
	/**
	 * 转账账户标题"转账账户信息"、
	 */
	private final String transferAccountTitle = "转账账户信息";
	/**
	 * 转账信息标题"发送转账通知"、
	 */
	private final String sendNoticeTitle = "发送转账通知";
	/**
	 * 转账信息标题"转账说明"、
	 */
	private final String transferNoteTitle = "转账说明";
	/**
	 * 转账信息标题"电话银行转账"、
	 */
	private final String phoneTransferLabel = "电话银行转账";
	/**
	 * 转账信息标题"柜台/ATM转账"、
	 */
	private final String counterTransferLabel = "柜台/ATM转账";
	/**
	 * 转账信息标题"网上银行转账"、
	 */
	private final String onlineTransferLabel = "网上银行转账";
	/**
	 * 收银台菜单第一类别标题
	 */
	private String[] menuItems = new String[] { transferAccountTitle,
			sendNoticeTitle };

	/**
	 * 收银台菜单第二类别标题
	 */
	private String[] infoItems = new String[] { transferNoteTitle,
			phoneTransferLabel, counterTransferLabel, onlineTransferLabel };

	/**
	 * 充值金额
	 */
	String money = "";

	/**
	 * 转账加入监听事件
	 */
	private android.view.View.OnClickListener itemClickListener = new TransAccClickListener(this);

	AppDialog appUtil;

	Handler handler = new TransAccResultHandler(this);

	/**
	 * 初始化界面及充值金额
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fill_transacc_main);
		SkinManager.applyTitleBarSkin(this);
		activity = this; // save this activity instance for later use
		inflater = LayoutInflater.from(this);

		menuLayout = (LinearLayout) findViewById(R.id.setlayout_1);
		infoLayout = (LinearLayout) findViewById(R.id.setlayout_2);

		leftImage = (ImageView) findViewById(R.id.btn_left);
		leftImage.setOnClickListener(backClickListener);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("银行转账");
		// Set background color
		HBSetLinearBackColor.setLinearBackColor(
				(LinearLayout) findViewById(R.id.back), 85);
		HBSetLinearBackColor.setLinearBackColor(
				(LinearLayout) findViewById(R.id.back2), 85);
		Bundle b = getIntent().getExtras();
		// money keeps its "" default when the extra is absent.
		if (b.getString("MONEY") != null)
			money = getIntent().getExtras().getString("MONEY");
		// Each call appends rows to its own container, so the two groups get separate top and
		// bottom backgrounds.
		addMenuItems(menuItems, menuLayout);
		addMenuItems(infoItems, infoLayout);
	}

	/**
	 * 添加转账类别表
	 * @param items 类别数组
	 * @param container 容器
	 */
	private void addMenuItems(String[] items, LinearLayout container) {
		// Example: the 2 menu items get top, bottom; the 4 info items get top, middle, middle,
		// bottom; a single item gets single.
		int background;
		for (int i = 0; i < items.length; i++) {
			if (items.length == 1) {
				background = R.xml.single_list_selector;
			}

			else {
				if (i == 0) {
					background = R.xml.list_top_selector;
				}

				else if (i == items.length - 1) {
					background = R.xml.list_bottom_selector;
				}

				else {
					background = R.xml.list_middle_selector;
				}
			}

			final View view = inflater.inflate(R.layout.setting_btn_view, null);
			final LinearLayout linear = (LinearLayout) view
					.findViewById(R.id.setBtn_layout);
			// The tag is the label text itself, so renaming a label constant changes the value the
			// click listener receives.
			linear.setTag(items[i]);
			linear.setBackgroundResource(background);
			final ImageView img = (ImageView) view.findViewById(R.id.set_icon);
			img.setVisibility(View.GONE);

			// Only the transfer explanation row gets the dropdown arrow image.
			if (items[i].equals(transferNoteTitle)) {
				final ImageView right_img = (ImageView) view
						.findViewById(R.id.right_img);
				right_img.setImageResource(R.drawable.fill_dropdown);
			}
			final TextView text = (TextView) view.findViewById(R.id.set_txt);
			text.setText(items[i]);
			linear.setOnClickListener(itemClickListener);
			container.addView(view);
		}
	}

	/**
	 * 返回监听事件
	 */
	private View.OnClickListener backClickListener = new TransAccCloseListener(this);

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first Back press finishes; other keys return false without calling the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Only delegates to the superclass; nothing is refreshed when the screen restarts.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
