/*
 * Drives the main bottom tab bar. Each of five tags maps to a button and its container view, and a
 * finished touch on either one deselects the previous tab, selects the new one and then records
 * it. Selecting a tab starts its child activity through the hosting ActivityGroup's
 * LocalActivityManager under the tag name and places that activity's decor view in the shared
 * frameModule, but only when the previous tab was different. Tapping the call tab again calls
 * toggleDialPanel instead. init must run after construction, with an ActivityGroup context, before
 * any tab is shown or refreshed.
 */
package com.cm.app.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.call.MaxContactApp;
import com.cm.app.call.MaxVoipDialPanel;
import com.cm.app.sms.HBComMessageApp;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.HBFrameModule;

import java.util.HashMap;

public class MaxMainBottom extends LinearLayout implements View.OnTouchListener {

	private Context context;
	private Button callButton;
	private Button callHistoryButton;
	private Button friendsButton;
	private Button smsButton;
	private Button moreButton;
	public TextView missCallView; // 显示未接来电的数量
	public TextView pushSmsView; // 显示推送消息数
	private HBFrameModule frameModule;
	private String currentTag = "";
	private View selectedTab; 	// 保存选中的标签
	private View pendingTab; 	// 保存准备要选中的标签
	private View contentView;

	private View funcFrame; // 功能添加区
	// 添加以及隐藏区
	private LinearLayout moreLayout;
	private LinearLayout friendLayout;
	private LinearLayout callLayout;
	private FrameLayout callHistoryLayout;
	private FrameLayout smsLayout;

	private String[] tabTags = { "call", "record", "contact", "sms", "more" };
	private MaxApplication app;

	/**
	 * Keyed by the entries of tabTags; initTabs fills it, and refreshTabs rebuilds it.
	 */
	private HashMap<String, BottomTabHolder> tabMap = new HashMap<String, BottomTabHolder>(
			5);

	private void selectTab(View tab) {
		frameModule.setTag("");
		String tag = tab.getTag().toString();
		this.currentTag = tag;
		// The main screen reads the current tab from the bar's tag.
		setTag(tag);
		// selectedTab still holds the previous tab here, because callers assign it only after this
		// returns. On the first call from init it is null, so selectedTag stays empty, content
		// always loads, and selectedTab becomes pendingTab. Example: on the call tab, tapping call
		// again finds selectedTag "call" and goes to toggleDialPanel instead of restarting the
		// activity.
		String selectedTag = "";
		if (selectedTab != null) {
			selectedTag = selectedTab.getTag().toString();
		} else {
			selectedTab = pendingTab;
		}
		tab.findViewById(R.id.bottom_sel).setVisibility(View.VISIBLE);
		findViewById(R.id.bottomShadow).setVisibility(View.VISIBLE);
		((TextView) tab.findViewById(R.id.bottom_text)).setTextColor(Color
				.parseColor(SkinManager.accentColor));

		if ("contact".equals(tag)) {
			friendsButton.setBackgroundResource(SkinManager.contactSelectedIcon);

			if (!"contact".equals(selectedTag)) {
				// frameModule is passed to the contact activity as a serializable extra under
				// "Str".
				Intent intent = new Intent();
				intent.setClass((Activity) context, MaxContactApp.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Str", frameModule);
				intent.putExtras(bundle);
				contentView = ((ActivityGroup) context).getLocalActivityManager()
						.startActivity("contact", intent)
						.getDecorView();
				// 用上面内容来填充frameModule
				// 在填充内容先删除以前数据
				frameModule.removeAllViews();

				frameModule.addView(contentView);
			}
		} else if ("call".equals(tag)) {
			findViewById(R.id.bottomShadow).setVisibility(View.GONE);
			callButton.setBackgroundResource(SkinManager.callSelectedDownIcon);

			if (!"call".equals(selectedTag))
			{
				contentView = ((ActivityGroup) context)
						.getLocalActivityManager()
						.startActivity(
								"call",
								new Intent().setClass((Activity) context,
										MaxVoipDialPanel.class)).getDecorView();
			// 用上面内容来填充frameModule
			// 在填充内容先删除以前数据
			frameModule.removeAllViews();

			frameModule.addView(contentView);
			// After the call content loads, MaxVoipDialPanel.d is made visible and the button
			// keeps the selected-down icon, which is the state toggleDialPanel checks on the next
			// tap.
			MaxVoipDialPanel.d.setVisibility(View.VISIBLE);
			callButton.setBackgroundResource(SkinManager.callSelectedDownIcon);
			}
			else{
				toggleDialPanel();
			}
		} else if ("sms".equals((tag))) {
			smsButton.setBackgroundResource(SkinManager.smsSelectedIcon);

			if (!"sms".equals(selectedTag)) {

				contentView = ((ActivityGroup) context).getLocalActivityManager()
						.startActivity("sms", new Intent().setClass((Activity) context, HBComMessageApp.class)).getDecorView();// 用上面内容来填充frameModule
				// 在填充内容先删除以前数据
				frameModule.removeAllViews();

				frameModule.addView(contentView);
				// Choosing the sms tab also makes the bar itself visible.
				setVisibility(View.VISIBLE);

			}

		} else if ("record".equals(tag)) {
			callHistoryButton.setBackgroundResource(SkinManager.applySelectedIcon);
			missCallView.setVisibility(View.GONE); // 点击通话记录时，小红点消失
			if (!"record".equals(selectedTag)) {
				contentView = ((ActivityGroup) context).getLocalActivityManager()
						.startActivity(
								"record",
								new Intent().setClass((Activity) context,
										HBRecordScreen.class)).getDecorView();// 用上面内容来填充frameModule
				// 在填充内容先删除以前数据
				frameModule.removeAllViews();
				frameModule.addView(contentView);
			}

		} else if ("more".equals(tag)) {
			moreButton.setBackgroundResource(SkinManager.moreSelectedIcon);
			 if (!"more".equals(selectedTag)) {
			 contentView = ((ActivityGroup) context).getLocalActivityManager()
			 .startActivity("more", new Intent().setClass((Activity) context, HBSettingScreen.class)).getDecorView();
			 frameModule.removeAllViews();
			 frameModule.addView(contentView);
			 }
		}

	}

	private void deselectTab(View tab) {
		// A null tab, as on the first selection, is skipped. The button returns to its holder's
		// tabIndex resource, which initTabs fills with the unselected icon.
		if (tab != null) {
			String tag = tab.getTag().toString();
			tab.findViewById(R.id.bottom_sel).setVisibility(View.GONE);
			((TextView) tab.findViewById(R.id.bottom_text)).setTextColor(Color
					.parseColor(SkinManager.normalTextColor));
			tabMap.get(tag).firstView
					.setBackgroundResource(tabMap.get(tag).tabIndex);
		}
	}

	public MaxMainBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The context must be an Activity here. init later replaces it, and selectTab also casts
		// it to ActivityGroup.
		app = (MaxApplication) ((Activity) context).getApplication();
	}

	private void initTabs() {
		// The view, button and both icon arrays are index-aligned with tabTags (call, record,
		// contact, sms, more), so reordering one means reordering all. Button and container carry
		// the same tag string, so onTouch can find the holder from either. Icon ids are read from
		// SkinManager on each call.
		View[] tabViews = new View[] { callLayout, callHistoryLayout,
				friendLayout, smsLayout, moreLayout };

		Button[] btnTabs = new Button[] { callButton, callHistoryButton,
				friendsButton, smsButton, moreButton };

		int[] indexs = new int[] { SkinManager.callIcon, SkinManager.applyIcon,
				SkinManager.contactIcon, SkinManager.smsIcon, SkinManager.moreIcon };
		int[] tabCounts = new int[] { SkinManager.callSelectedIcon, SkinManager.applySelectedIcon,
				SkinManager.contactSelectedIcon, SkinManager.smsSelectedIcon, SkinManager.moreSelectedIcon };
		for (int i = 0; i < tabViews.length; i++) {
			BottomTabHolder holder = new BottomTabHolder(this);
			holder.firstView = btnTabs[i];
			holder.secondView = tabViews[i];
			holder.tabIndex = indexs[i];
			holder.tabCount = tabCounts[i];
			tabMap.put(tabTags[i], holder);
			holder.secondView.setOnTouchListener(this);
			holder.firstView.setOnTouchListener(this);
			holder.secondView.setTag(tabTags[i]);
			holder.firstView.setTag(tabTags[i]);
		}
	}

	private void resetTabs() {
		// Puts every tab into the unselected look with the current skin: bar background,
		// selection-line colour, normal text colour and normal icon. Any exception is printed, and
		// the tabs not yet reached keep their old look.
		try {
			funcFrame.findViewById(R.id.func_Fram).setBackgroundResource(
					SkinManager.bottomBackground);

			for (String tabName : tabMap.keySet()) {
				BottomTabHolder holder = tabMap.get(tabName);
				if (holder != null && holder.secondView != null) {
					View sel = holder.secondView
							.findViewById(R.id.bottom_sel);
					TextView bottomText = (TextView) holder.secondView
							.findViewById(R.id.bottom_text);
					if (sel != null) {
						sel.setBackgroundResource(SkinManager.menuSelectedLineColor);
					}
					if (bottomText != null) {
						bottomText.setTextColor(Color
								.parseColor(SkinManager.normalTextColor));
					}

				}
				if (holder != null && holder.firstView != null) {
					holder.firstView.setBackgroundResource(holder.tabIndex);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void showCallTab() {
		try {
			if (funcFrame.getVisibility() == View.GONE)
				funcFrame.setVisibility(View.VISIBLE);

			View tab = callLayout;
			// Uses the same deselect, select, record order as onTouch. selectTab compares against
			// the old selectedTab, so assigning selectedTab earlier would skip loading the
			// content.
			deselectTab(selectedTab);
			pendingTab = tab;
			selectTab(tab);
			selectedTab = tab;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showSmsTab() {
		try {
			if (funcFrame.getVisibility() == View.GONE)
				funcFrame.setVisibility(View.VISIBLE);

			View tab = smsLayout;
			deselectTab(selectedTab);
			pendingTab = tab;
			selectTab(tab);
			selectedTab = tab;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showTab(String tag) {
		try {
			if (funcFrame.getVisibility() == View.GONE)
				funcFrame.setVisibility(View.VISIBLE);

			// An unknown tag fails on this lookup before anything changes; the exception is
			// printed and the current tab stays.
			View tab = tabMap.get(tag).secondView;
			deselectTab(selectedTab);
			pendingTab = tab;
			selectTab(tab);
			selectedTab = tab;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void toggleDialPanel() {
		// Does nothing while MaxVoipDialPanel.d is null. Showing d also shows MaxVoipDialPanel.e,
		// sets the selected-down icon and hides the bar shadow. Hiding d restores the selected
		// icon and shows the shadow.
		if (MaxVoipDialPanel.d != null) {
			if (MaxVoipDialPanel.d.getVisibility() != View.VISIBLE) {
				MaxVoipDialPanel.d.setVisibility(VISIBLE);
				this.callButton.setBackgroundResource(SkinManager.callSelectedDownIcon);
				MaxVoipDialPanel.e.setVisibility(View.VISIBLE);
				findViewById(R.id.bottomShadow).setVisibility(View.GONE);
			} else {
				MaxVoipDialPanel.d.setVisibility(GONE);
				this.callButton.setBackgroundResource(SkinManager.callSelectedIcon);
				findViewById(R.id.bottomShadow).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 刷新标签内容和样式 *
	 */
	public final void refreshTabs() {
		// Rebuilds the holders so icon ids follow the current skin, resets every tab, then
		// restyles the selected one. selectedTab must be non-null, which init's first selectTab
		// ensures. For call, the icon follows d's visibility and stays the normal icon if d is
		// null; other tabs use the holder's tabCount, the selected icon.
		initTabs();
		resetTabs();
		selectedTab.findViewById(R.id.bottom_sel).setBackgroundResource(
				SkinManager.menuSelectedLineColor);
		((TextView) selectedTab.findViewById(R.id.bottom_text))
			.setTextColor(Color.parseColor(SkinManager.accentColor));
		String tag = (String) selectedTab.getTag();
		BottomTabHolder holder = tabMap.get(tag);
		if (tag.equals("call")) {
			if (MaxVoipDialPanel.d != null) {
				if (MaxVoipDialPanel.d.getVisibility() == View.VISIBLE)
					this.callButton.setBackgroundResource(SkinManager.callSelectedDownIcon);
				else
					this.callButton.setBackgroundResource(SkinManager.callSelectedIcon);
			}
		} else {
			holder.firstView
					.setBackgroundResource(holder.tabCount);
		}
	}

	public final void init(Context c, HBFrameModule _frameModule, String _strTag) {
		context = c;
		frameModule = _frameModule;
		currentTag = _strTag;
		// 填充view
		funcFrame = LayoutInflater.from(context).inflate(
				R.layout.function_module, null);
		// funcFrame is added first because the buttons and layouts below are found inside it.
		// tabMap must be filled before the initial tab is looked up, and an unknown _strTag throws
		// a NullPointerException out of init.
		addView(funcFrame, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// 在funcFrame中初始化各个按钮
		callButton = (Button) findViewById(R.id.btn_phone);
		callHistoryButton = (Button) findViewById(R.id.btn_call_history);
		friendsButton = (Button) findViewById(R.id.btn_myfriends);
		smsButton = (Button) findViewById(R.id.btn_sms);
		moreButton = (Button) findViewById(R.id.btn_more);
		missCallView = (TextView) findViewById(R.id.miss_call); // 为通话记录获取未接来电的数量
		pushSmsView = (TextView)findViewById(R.id.push_sms);

		callLayout = (LinearLayout) findViewById(R.id.call_layout);
		callHistoryLayout = (FrameLayout) findViewById(R.id.call_history_layout);
		friendLayout = (LinearLayout) findViewById(R.id.myfriend_layout);
		smsLayout = (FrameLayout) findViewById(R.id.sms_layout);
		moreLayout = (LinearLayout) findViewById(R.id.more_layout);

		initTabs();
		resetTabs();

		handler.sendEmptyMessageDelayed(100, 2000);
		pendingTab = tabMap.get(currentTag).secondView;
		selectTab(pendingTab);
	}

	/**
	 * Field initializers run before the constructor body whatever their position, so handler
	 * already exists when init posts to it.
	 */
	private Handler handler = new BottomHandler(this);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP switches tabs. Returning true consumes every touch event on the tab
		// views.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			View tab = tabMap.get(v.getTag()).secondView;
			deselectTab(selectedTab);
			pendingTab = tab;
			selectTab(tab);
			selectedTab = tab;
		}
		return true;
	}
}
