/*
 * Shows the list of other recharge card categories passed in the intent so one can be picked.
 * onCreate sets the title from the self-charge flag and keeps the amount extra. It copies each
 * card's name out of the serialized "list_cards" list into cardNames. It then inflates one row per
 * name, with a top, middle, bottom or single background. Each row is tagged with its position, so
 * a shared item listener can map a tap back to cards; the back image uses a separate close
 * listener.
 */
package com.cm.app.fill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.services.response.bean.EditObj;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

import java.util.List;

/**
 * 其它充值类别Activity
 */
public class HBOtherFillApp extends Activity {

	//是否为本人充值
	boolean chargeSelf;

	private LayoutInflater inflater;

	private LinearLayout container;

	//存放各其它卡类别的名称
	private String[] cardNames;

	//可充值的其它充值类别
	List cards;

	Context activity;

	private ImageView leftImage;

	private View.OnClickListener itemClickListener = new FillItemClickListener(this);

	private View.OnClickListener clickListener = new FillCloseListener(this);

	//上一个Activity传来的金额
	String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fill_list_menu);
		SkinManager.applyTitleBarSkin(this);
		activity = this;
		//返回监听
		leftImage = (ImageView) findViewById(R.id.btn_left);
		leftImage.setOnClickListener(clickListener);

		inflater = LayoutInflater.from(this);
		container = (LinearLayout) findViewById(R.id.setlayout_1);

		Bundle b = this.getIntent().getExtras();

		if (b != null) {
			//是否为本人充值
			chargeSelf = b.getBoolean("CHARGE_SELF");
			String title = "";
			//设置标题
			if (chargeSelf)
				title = "我要充值";
			else
				title = "替人充值";
			money = b.getString("MONEY");
			//设置标题
			((TextView) findViewById(R.id.tv_title)).setText(title);
			//获得其它可充值的卡
			cards = (List) b.getSerializable("list_cards");
			if (cards != null) {
				// cardNames is filled in list order, so position i in it and in cards refer to the
				// same card.
				cardNames = new String[cards.size()];
				for (int i = 0; i < cards.size(); i++) {
					EditObj card = (EditObj) cards.get(i);
					cardNames[i] = card.getName();
				}
			}
		}

		String[] items = cardNames;
		// This local shadows the field and points at the same container.
		LinearLayout container = this.container;

		int background;
		for (int i = 0; i < items.length; i++) {
			//对此项的背景进行设置,第一个项为top背景,最后一个项为bottom背景，中间为middle背景
			if (i == 0) {
				if (items.length == 1)
					background = R.xml.single_list_selector;
				else
					background = R.xml.list_top_selector;
			} else if (i == items.length - 1) {
				background = R.xml.list_bottom_selector;
			} else
				background = R.xml.list_middle_selector;

			// 每个项的布局文件setting_btn_view
			final View view = inflater.inflate(R.layout.setting_btn_view, null);

			final LinearLayout linear = (LinearLayout) view
					.findViewById(R.id.setBtn_layout);
			//设置此项在列表中的下标
			linear.setTag(Integer.valueOf(i));
			linear.setBackgroundResource(background);

			//隐藏图标
			final ImageView img = (ImageView) view.findViewById(R.id.set_icon);
			// The icon is hidden, so each row shows only its name text.
			img.setVisibility(View.GONE);

			final TextView text = (TextView) view.findViewById(R.id.set_txt);
			//设置内容项
			text.setText(items[i]);

			linear.setOnClickListener(itemClickListener);
			container.addView(view);
		}
	}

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
}
