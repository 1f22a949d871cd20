/*
 * Builds a menu screen from three parallel arrays of titles, subtitles and drawable ids, turning
 * each index into an ItemInfo and laying the items out two per row in buttonContainer. Each left
 * or right slot carries its ItemInfo as a view tag, and one touch listener serves each side. The
 * static helpers restyle a pressed or released slot and open the page that matches an item's
 * title. An icon comes from the item's drawable id when it has one, and otherwise from a file on
 * disk or from the image loader. A PaidVersionManager callback is registered while the buttons are
 * built and removed in onDestroy.
 */
package com.cm.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.call.CommonlyUsed;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.ContactsObserver;
import com.cm.app.util.HBDefine;
import com.cm.app.util.ImageFileUtil;
import com.cm.app.util.ImageLoader;
import com.cm.app.util.PaidVersionManager;

import java.util.ArrayList;

public class AppMainActivity extends Activity {
	/**
	 * Holds the ItemInfo list built in onCreate; onCreate replaces the list rather than appending
	 * to it.
	 */
	private ArrayList menuItems = new ArrayList();
	/**
	 * Entry i of menuTitles, menuComments and menuIcons describes one menu item, so the three
	 * arrays must keep the same order and length. onCreate loops over menuTitles only, and
	 * openItem matches these exact title strings.
	 */
	private String[] menuTitles = {"通讯录备份", "常用号码", "快速订票"};
	private String[] menuComments = {"保障通讯录安全备份", "生活号码大全", "快速订购火车票"};
	private int[] menuIcons = {R.drawable.app_txl_icon, R.drawable.app_common_phonenum_icon, R.drawable.app_dp_icon};
	/**
	 * Each child is one inflated row holding a left and a right button; the static helpers reach
	 * into its first child.
	 */
	LinearLayout buttonContainer;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;
	
	/**
	 * Registered with PaidVersionManager in showButtons and unregistered in onDestroy, so both
	 * calls must use this same instance.
	 */
	ContactsObserver contactsObserver = new AppMainActionListener(this);

	/**
	 * One listener instance serves every left slot and another serves every right slot; each
	 * slot's ItemInfo tag tells them apart.
	 */
	private View.OnTouchListener leftTouchListener = new ItemTouchListener(this);
	private View.OnTouchListener rightTouchListener = new LevelTouchListener(this);

	// 左侧按钮按下时的高亮样式
	static void highlightLeftButton(View view) {
		LinearLayout leftButton = (LinearLayout) view.findViewById(R.id.appLeftButton);
		TextView leftTitle = (TextView) view.findViewById(R.id.appLeftTitle);
		TextView leftComment = (TextView) view.findViewById(R.id.appLeftComment);
		leftButton.setBackgroundColor(Color.parseColor("#FB670B"));
		leftTitle.setTextColor(Color.WHITE);
		new Color();
		leftComment.setTextColor(Color.parseColor("#FFFFFF"));
	}

	/**
	 * Shows the default icon first so the slot is never blank. It then replaces that icon with a
	 * file already on disk for the url, or else asks imageLoader for it. A drawable read from disk
	 * is also stored on the ItemInfo.
	 */
	private void loadIcon(ImageView icon, ItemInfo itemInfo) {

		icon.setBackgroundResource(R.drawable.app_menu_defaulf_icon);

		// The url joins the image base, the item description and ".png"; a base of "a/" and a
		// description of "b" give "a/b.png".
		String url = itemInfo.getImageUrl() + itemInfo.getDescription() + ".png";
		if (url == null || "".equals(url))
			return;

		if (ImageFileUtil.fileExists(ImageFileUtil.getPath(url))) {
			Drawable drawable = ImageFileUtil.getDrawable(ImageFileUtil.getPath(url));
			if (drawable != null) {
				icon.setBackgroundDrawable(drawable);
				itemInfo.setIcon(drawable);
			}
		} else {
			// The view is tagged with its url before the request, and the callback receives this
			// activity and the ItemInfo.
			icon.setTag(url);
			Drawable drawable = imageLoader.loadDrawable(url, new ImageLoadCallback(this, itemInfo));
			// A drawable returned at once is shown now; otherwise the placeholder stays until the
			// callback runs.
			if (drawable != null)
				icon.setBackgroundDrawable(drawable);
		}
	}

	// 显示第一行右侧按钮的第一个子视图
	static void showFirstRightButtonChild(AppMainActivity activity) {
		// Guards against a missing container or an empty one before reaching into the first row.
		if (activity.buttonContainer != null && activity.buttonContainer.getChildAt(0) != null) {
			LinearLayout rightButton = (LinearLayout) activity.buttonContainer.getChildAt(0).findViewById(R.id.appRightButton);
			if (rightButton != null) {
				rightButton.getChildAt(0).setVisibility(View.VISIBLE);
			}
		}
	}

	// 根据标题打开对应的页面
	static void openItem(AppMainActivity activity, ItemInfo itemInfo) {
		// Nothing opens unless the login check passes and an item is given. A title that matches
		// none of the three strings does nothing.
		if (MaxApplication.getInstance().checkLogin(activity) && itemInfo != null) {
			// Only the contacts backup page receives this bundle with the title; the other two
			// pages get null.
			Bundle bundle = new Bundle();
			bundle.putString(HBDefine.TITLE, itemInfo.getTitle());
			String title = itemInfo.getTitle();
			if ("快速订票".equals(title)) {
				ActivityNavigator.switchActivity(activity, BuyTicketActivity.class, null);
			} else if ("通讯录备份".equals(title)) {
				ActivityNavigator.switchActivity(activity, ContactsBackUpApp.class, bundle);
			} else if ("常用号码".equals(title)) {
				ActivityNavigator.switchActivity(activity, CommonlyUsed.class, null);
			}
		}
	}

	/**
	 * Builds rows two items at a time. An even index inflates a new row and fills its left slot,
	 * and the following odd index fills the right slot of that same row. With the three items from
	 * onCreate, row 0 holds items 0 and 1, and row 1 holds item 2 on the left with its right slot
	 * left as inflated.
	 */
	private void showButtons(ArrayList list) {
		// A null or empty list leaves any existing rows in place and only registers the callback
		// below.
		if (list == null || list.size() == 0) {

		} else {
			// Clears earlier rows so that a repeat call rebuilds the grid instead of adding
			// duplicate rows.
			buttonContainer.removeAllViews();
			View view = null;
			for (int i = 0; i < list.size(); i++) {
				if (i % 2 == 0) {
					view = inflater.inflate(R.layout.app_button_view, null);
					buttonContainer.addView(view);

					ItemInfo left = (ItemInfo) list.get(i);
					LinearLayout leftButton = (LinearLayout) view.findViewById(R.id.appLeftButton);
					ImageView leftIcon = (ImageView) view.findViewById(R.id.appLeftIcon);
					TextView leftTitle = (TextView) view.findViewById(R.id.appLeftTitle);
					TextView leftComment = (TextView) view.findViewById(R.id.appLeftComment);

					// The shared touch listener uses this tag to find which item was touched.
					leftButton.setTag(left);
					leftButton.setOnTouchListener(leftTouchListener);

					// Level holds a drawable resource id. Zero means there is no bundled icon, so
					// the image is fetched instead.
					if (left.getLevel() == 0) {
						loadIcon(leftIcon, left);
					} else
						leftIcon.setBackgroundResource(left.getLevel());

					leftTitle.setText(left.getTitle());
					leftComment.setText(left.getSubtitle());

				} else {
					ItemInfo right = (ItemInfo) list.get(i);
					
					// view still refers to the row inflated for index i - 1.
					LinearLayout rightButton = (LinearLayout) view.findViewById(R.id.appRightButton);
					ImageView rightIcon = (ImageView) view.findViewById(R.id.appRightIcon);
					TextView rightTitle = (TextView) view.findViewById(R.id.appRightTitle);
					TextView rightComment = (TextView) view.findViewById(R.id.appRightComment);

					rightButton.setTag(right);
					rightButton.setOnTouchListener(rightTouchListener);

					if (right.getLevel() == 0) {
						loadIcon(rightIcon, right);
					} else
						rightIcon.setBackgroundResource(right.getLevel());
					
					rightTitle.setText(right.getTitle());
					rightComment.setText(right.getSubtitle());

				}
			}

		}
		
		// Runs whether or not any rows were built.
		PaidVersionManager.getInstance(this).addCallback(contactsObserver);
	}

	// 左侧按钮恢复默认样式
	static void resetLeftButton(View view) {
		LinearLayout leftButton = (LinearLayout) view.findViewById(R.id.appLeftButton);
		TextView leftTitle = (TextView) view.findViewById(R.id.appLeftTitle);
		TextView leftComment = (TextView) view.findViewById(R.id.appLeftComment);
		leftButton.setBackgroundColor(Color.TRANSPARENT);
		leftTitle.setTextColor(Color.BLACK);
		new Color();
		leftComment.setTextColor(Color.parseColor("#8e8e8e"));
	}

	// 再次显示第一行右侧按钮的第一个子视图
	static void restoreFirstRightButtonChild(AppMainActivity activity) {
		// Same guard and same effect as showFirstRightButtonChild.
		if (activity.buttonContainer != null && activity.buttonContainer.getChildAt(0) != null) {
			LinearLayout rightButton = (LinearLayout) activity.buttonContainer.getChildAt(0).findViewById(R.id.appRightButton);
			if (rightButton != null) {
				rightButton.getChildAt(0).setVisibility(View.VISIBLE);
			}
		}
	}

	// 右侧按钮按下时的高亮样式
	static void highlightRightButton(View view) {
		LinearLayout rightButton = (LinearLayout) view.findViewById(R.id.appRightButton);
		TextView rightTitle = (TextView) view.findViewById(R.id.appRightTitle);
		TextView rightComment = (TextView) view.findViewById(R.id.appRightComment);
		rightButton.setBackgroundColor(Color.parseColor("#FB670B"));
		rightTitle.setTextColor(Color.WHITE);
		new Color();
		rightComment.setTextColor(Color.parseColor("#FFFFFF"));
	}

	// 右侧按钮恢复默认样式
	static void resetRightButton(View view) {
		LinearLayout rightButton = (LinearLayout) view.findViewById(R.id.appRightButton);
		TextView rightTitle = (TextView) view.findViewById(R.id.appRightTitle);
		TextView rightComment = (TextView) view.findViewById(R.id.appRightComment);
		rightButton.setBackgroundColor(Color.TRANSPARENT);
		rightTitle.setTextColor(Color.BLACK);
		new Color();
		rightComment.setTextColor(Color.parseColor("#8e8e8e"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main_layout);

		SkinManager.applyTitleBarSkin(this);

		// These must be set before showButtons runs below, because it uses inflater and
		// buttonContainer and, through loadIcon, imageLoader.
		inflater = LayoutInflater.from(this);
		context = this;
		imageLoader = new ImageLoader();
		buttonContainer = (LinearLayout) findViewById(R.id.appLayout);

		// The back button gets a listener that is bound to this activity.
		findViewById(R.id.btn_left).setOnClickListener(new FinishClickListener(this));// 返回
		((TextView) findViewById(R.id.tv_title)).setText("我的应用");

		ArrayList list = new ArrayList();

		for (int i = 0; i < menuTitles.length; i++) {
			ItemInfo info = new ItemInfo();
			info.setTitle(menuTitles[i]);
			info.setSubtitle(menuComments[i]);
			// Each item's level is set to its bundled drawable id, so showButtons takes the
			// resource branch for all three items.
			info.setLevel(menuIcons[i]);
			list.add(info);
		}

		menuItems = list;
		showButtons(menuItems);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same observer instance that showButtons registered.
		PaidVersionManager.getInstance(this).removeCallback(contactsObserver);
	}
}
