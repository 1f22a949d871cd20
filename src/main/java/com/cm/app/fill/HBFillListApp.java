/*
 * Activity listing charge options as stacked rows. The constructor pairs five labels with five
 * icons by index, buildChargeItems turns each pair into a ChargeMoneyObject, and onCreate lays the
 * objects out in secondLayout through addItemViews. It then fetches charge data with
 * GetChargeMoney on a new thread, which reports to chargeHandler, and shows a loading dialog.
 * addItemViews handles either layout: it gives rows top, middle or bottom backgrounds, marks the
 * first row as selected and records rows in firstItems or secondItems. That state is read by the
 * listener and handler classes, which receive this activity.
 */
package com.cm.app.fill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.webinterface.GetChargeMoney;
import cm.max.webinterface.bean.ChargeMoneyObject;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;
import com.cm.app.util.ImageFileUtil;
import com.cm.app.util.ImageLoader;

import java.util.ArrayList;

public class HBFillListApp extends Activity{
	private ArrayList secondItems;
	private ArrayList firstItems;
	private LayoutInflater inflater;
	Context context;
	private final String mobileCardLabel = "移动充值卡";
	private final String unicomCardLabel = "联通充值卡";
	private final String alipayLabel = "支付宝充值";
	private final String moreCardLabel = "更多充值卡";
	private final String bankTransferLabel = "银行转账";
	
	private String[] labels;
	private int[] icons;
	private ImageLoader imageLoader;

	LinearLayout firstSelected;
	LinearLayout secondSelected;
	LinearLayout firstLayout;
	private LinearLayout secondLayout;
	private String titleText;
	private LinearLayout chargeButton;
	private ImageView backButton;
	private ArrayList chargeItems;
	boolean chargeSelf;
	ArrayList pendingItems;
	AppDialog loadingDialog;

	public HBFillListApp()
	{
		// labels and icons are parallel arrays: entry i of one goes with entry i of the other, so
		// both need the same length and order.
		labels = new String[] {  mobileCardLabel, unicomCardLabel, alipayLabel, moreCardLabel, bankTransferLabel };
		icons = new int[] { R.drawable.fill_motion, R.drawable.fill_unicom, R.drawable.fill_alipay_icon, R.drawable.fill_morecard, R.drawable.fill_trans_acc };
	}

	private  ArrayList buildChargeItems()
	{
		ArrayList arraylist = new ArrayList();
		for (int i = 0; i < labels.length; i++)
		{
			ChargeMoneyObject cm = new ChargeMoneyObject();
			cm.setDescription(labels[i]);
			// The label also serves as the money value, which each row later carries as its tag.
			cm.setMoney(labels[i]);
			cm.setIconResourceID(icons[i]);
			arraylist.add(cm);
		}

		return arraylist;
	}

	final void addItemViews(LinearLayout addview, ArrayList infos)
	{
		int k = infos.size();
		for (int i = 0; i < k; i++)
		{
			ChargeMoneyObject cm = (ChargeMoneyObject) infos.get(i);
			View view = inflater.inflate(R.layout.charge_item_view, null);
			LinearLayout ll = (LinearLayout) view
					.findViewById(R.id.setBtn_layout);
			// Each call marks its own first row as selected, in firstSelected or secondSelected
			// depending on the layout, and shows the selected radio image on it.
			if (i == 0)
			{
				if (addview.equals(firstLayout))
				{
					firstSelected = ll;
				} else
				{
					secondSelected = ll;
				}

				ImageView ivv = (ImageView) view.findViewById(R.id.radioImg);
				ivv.setBackgroundResource(R.drawable.sms_del_sel);
			}

			// The background depends on the row's place; with k=5 the rows get top, middle,
			// middle, middle, bottom, and with k=1 the single-row background.
			if (k == 1)
			{
				ll.setBackgroundResource(R.xml.single_list_selector);
			} else if (i == 0)
			{
				ll.setBackgroundResource(R.xml.list_top_selector);
			} else if (i == k - 1)
			{
				ll.setBackgroundResource(R.xml.list_bottom_selector);
			} else
			{
				ll.setBackgroundResource(R.xml.list_middle_selector);
			}
			ll.setOnClickListener(new FillTabClickListener(this, addview, ll));

			// The money string is kept on the row view, so a click handler can read the value from
			// the view itself.
			ll.setTag(cm.getMoney());

			ImageView iv = (ImageView) view.findViewById(R.id.set_icon);
			// Icons in firstLayout are fixed at 42 by 42 pixels with a 10-pixel left margin.
			if (addview.equals(firstLayout))
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						42, 42);
				params.leftMargin = 10;
				iv.setLayoutParams(params);
			}
			// A non-zero resource id is used directly. Otherwise the default icon is set first and
			// replaced by a cached file or a loaded image when one is found.
			if (cm.getIconResourceID() != 0)
			{
				iv.setBackgroundResource(cm.getIconResourceID());
			} else
			{
				iv.setBackgroundResource(R.drawable.app_menu_defaulf_icon);
				String url = cm.getMoney_IconPath();
				if (url != null && !"".equals(url))
				{
					// A file on disk is tried before loading; a null drawable leaves the default
					// icon in place.
					if (ImageFileUtil.fileExists(ImageFileUtil.getPath(cm.getMoney_Icon())))
					{
						Drawable img = ImageFileUtil.getDrawable(ImageFileUtil.getPath(cm
								.getMoney_Icon()));
						if (img != null)
						{
							iv.setBackgroundDrawable(img);
							cm.setMoney_Drawable(img);
						}
					} else
					{
						// The view is tagged with its URL before loading; a drawable returned at
						// once is applied here, and the callback is given cm.
						iv.setTag(url);
						Drawable img = imageLoader.loadDrawable(url,
								new ChargeDrawableCallback(this, cm));
						if (img != null)
						{
							iv.setBackgroundDrawable(img);
						}
					}
				}
			}

			TextView title = (TextView) view.findViewById(R.id.set_txt);
			title.setText(cm.getDescription());
			// Rows in firstLayout get smaller grey text. Every row is added to firstItems or
			// secondItems according to the layout it goes into.
			if (addview.equals(firstLayout))
			{
				title.setTextSize(15);
				title.setTextColor(Color.parseColor("#505050"));
				firstItems.add(ll);
			} else
			{
				secondItems.add(ll);
			}
			addview.addView(view);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_list_menu);
		SkinManager.applyTitleBarSkin(this);
		context = this;

		inflater = LayoutInflater.from(this);
		firstItems = new ArrayList();
		secondItems = new ArrayList();
		imageLoader = new ImageLoader();
		Bundle bundle = this.getIntent().getExtras();
		// Extras are required; without CHARGE_SELF the flag is false and the title reads as
		// charging for someone else.
		chargeSelf = bundle.getBoolean("CHARGE_SELF");
		
			titleText = "充值升级";
			if (!chargeSelf)
				titleText = "代人充值";
		

		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText(titleText);
		backButton = (ImageView) findViewById(R.id.btn_left);
		View rightLayout = findViewById(R.id.title_bar_right_layout);
		rightLayout.setVisibility(View.VISIBLE);
		ImageView rightImg=(ImageView) findViewById(R.id.btn_right);
		rightImg.setBackgroundResource(R.drawable.check_balance_selector);
		// The right-hand image and the back button share navClickListener.
		rightImg.setOnClickListener(navClickListener);
		chargeButton = (LinearLayout) findViewById(R.id.charge_btn);
		chargeButton.setVisibility(View.VISIBLE);
		
		
		chargeButton.setOnClickListener(chargeClickListener);
		backButton.setOnClickListener(navClickListener);
	
		chargeItems = buildChargeItems();
		
		firstLayout = (LinearLayout) findViewById(R.id.setlayout_1);
		secondLayout = (LinearLayout) findViewById(R.id.setlayout_2);
	
	
			// Only secondLayout is filled here; firstLayout gets no rows in onCreate.
			addItemViews(secondLayout, chargeItems);
			// The fetch runs off the main thread; loadingDialog is kept in a package field that
			// FillListHandler, holding this activity, can reach.
			new Thread(new GetChargeMoney(context,chargeHandler)).start();
			loadingDialog = DialogFactory
			.showLoadingDialog(context, false, "正在处理...",
					true, true);
	}

	/**
	 * Declared after onCreate, but as field initializers these listeners are set when the object
	 * is constructed, before onCreate uses them.
	 */
	private View.OnClickListener chargeClickListener = new FillListItemClickListener(
			this);
	private View.OnClickListener navClickListener = new FillListClickListener(
			this);
	Handler chargeHandler = new FillListHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back-key event finishes the activity; every other key, and a repeated
		// back, returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			this.finish();
			return true;
		}
		return false;
	}
}
