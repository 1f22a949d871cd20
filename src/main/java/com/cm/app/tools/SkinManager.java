/*
 * Holds the current skin as public static resource ids and color strings, which loadSkin fills
 * from the skin id stored in the "skin_preferences" SharedPreferences. The apply methods push
 * those values onto views. Each one that takes an Activity first calls loadSkin if
 * titleBarBackground is still 0, then looks up fixed view ids and sets their backgrounds, leaving
 * alone any view its layout lacks. applyDialogSkin and applyDialpadSkin take views directly and
 * never load, so loadSkin must have run before them. setSkinValue stores a new id and reloads the
 * fields, but views already skinned keep their old resources until an apply method runs again.
 */
package com.cm.app.tools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cm.app.R;

/**
 * All members are static. skinPreferences is opened by whichever of loadSkin, setSkinValue or
 * getSkinId runs first. defaultIndexes lists the ids 1 to 4 that loadSkin's switch names in its
 * own cases.
 */
public final class SkinManager {

	//皮肤编号
	public static final int[] defaultIndexes = new int[]{1,2,3,4};
	
	//皮肤保存的sharedPreference
	public static SharedPreferences skinPreferences;
	//主框资源
	public static int titleBarBackground;
	public static int moreButtonBackground;
	public static int callIcon;
	public static int applyIcon;
	public static int contactIcon;
	public static int smsIcon;
	public static int moreIcon;
	public static int callSelectedIcon;
	public static int callSelectedDownIcon;
	public static int applySelectedIcon;
	public static int contactSelectedIcon;
	public static int smsSelectedIcon;
	public static int moreSelectedIcon;
	public static int bottomBackground;
	/**
	 * Holds an R.color resource id, not a color value, unlike the String color fields below, which
	 * hold "#"-prefixed text for Color.parseColor.
	 */
	public static int menuSelectedLineColor;
	public static int dialogTopBackground;
	public static int dialogBottomBackground;
	//拨号盘
	public static String normalTextColor;
	public static String accentColor;
	public static String panelBackgroundColor;
	public static String dialTextColor;
	public static int dialButtonBackground;
	public static int verticalLineIcon;
	public static int horizontalLineIcon;
	/**
	 * Fixed at 12 slots. Every skin fills indices 0 to 8 with the num_01 to num_09 icons, index 9
	 * with num_00, 10 with the star icon and 11 with the pound icon, and applyDialpadSkin pairs
	 * keys[i] with numberIcons[i].
	 */
	public static int numberIcons[] = new int[12];
	public static int numContactIcon;
	public static int numDeleteIcon;
	public static int dialCallButtonSelector;
	//合作
	public static int friendNormalIcon;
	public static int friendDownIcon;
	public static int contactNormalIcon;
	public static int contactDownIcon;
	public static int collectNormalIcon;
	public static int collectDownIcon;
	public static String dividerColor;
	public static String lightTextColor;
	
	/**
	 * 加载皮肤
	 * 
	 * @param activity
	 */
	public static void loadSkin(Activity activity) {
		// Mode 0 is Context.MODE_PRIVATE. The preferences object is fetched once and reused on
		// later calls.
		if (skinPreferences == null) {
			skinPreferences = activity.getSharedPreferences("skin_preferences", 0);
		}
		// A missing key yields 0, which is how the first run is detected.
		int skinId = skinPreferences.getInt("using_skin_id", 0);
		//默认的黑色
		if (skinId == 0) {
			// Id 0 never reaches the switch: it is replaced by 3, the skin whose resources carry
			// the _black suffix.
			skinId = 3;
			// setSkinValue commits 3 and calls loadSkin again, which reads 3 and fills the fields.
			// Control then returns here and the switch below applies case 3 a second time with the
			// same values. Later runs find 3 stored and skip this block.
			setSkinValue(activity, "using_skin_id", skinId);
		}
		// Every branch assigns the same complete set of fields, so switching skins leaves no value
		// from the previous skin behind. Id 1 and any id outside 1 to 4 (for example 7) both end
		// in applyDefaultSkin.
		switch (skinId) {
			case 1:
				applyDefaultSkin();
				break;
			case 2:
				titleBarBackground = R.drawable.title_bar_pink;
				moreButtonBackground = R.drawable.more_button_selector_pink;
				// Skins 2, 3 and 4 share the unsuffixed unselected tab icons. Only the selected
				// variants, backgrounds, dividers and colors carry the skin's suffix.
				callIcon = R.drawable.fun_call;
				applyIcon = R.drawable.fun_apply;
				contactIcon = R.drawable.fun_contact;
				smsIcon = R.drawable.fun_sms;
				moreIcon = R.drawable.fun_mor;
				callSelectedIcon = R.drawable.fun_call_sel_pink;
				callSelectedDownIcon = R.drawable.fun_call_sel_down_pink;
				applySelectedIcon = R.drawable.fun_apply_sel_pink;
				contactSelectedIcon = R.drawable.fun_contact_sel_pink;
				smsSelectedIcon = R.drawable.fun_sms_sel_pink;
				moreSelectedIcon = R.drawable.fun_mor_sel_pink;
				bottomBackground = R.drawable.bottom_bacground9_pink;
				menuSelectedLineColor = R.color.menu_sel_line_bg_pink;
				//新皮肤的基本颜色
				normalTextColor = "#ecb8c9";
				accentColor = "#FFFFFF";
				dialogTopBackground = R.drawable.dialog_top_pink;
				dialogBottomBackground = R.drawable.dialog_bottom_pink;
				//拨号盘
				dialCallButtonSelector = R.xml.dial_button_call_selector_pink;
				numDeleteIcon = R.drawable.num_del_pink;
				numContactIcon = R.drawable.num_contact_pink;
				panelBackgroundColor = "#F2D2DA";
				verticalLineIcon = R.drawable.v_line_pink;
				horizontalLineIcon = R.drawable.h_line_pink;
				dialTextColor = "#e19bae";
				dialButtonBackground = R.xml.dial_button_selector_pink;
				numberIcons[0] = R.drawable.num_01_pink;
				numberIcons[1] = R.drawable.num_02_pink;
				numberIcons[2] = R.drawable.num_03_pink;
				numberIcons[3] = R.drawable.num_04_pink;
				numberIcons[4] = R.drawable.num_05_pink;
				numberIcons[5] = R.drawable.num_06_pink;
				numberIcons[6] = R.drawable.num_07_pink;
				numberIcons[7] = R.drawable.num_08_pink;
				numberIcons[8] = R.drawable.num_09_pink;
				numberIcons[9] = R.drawable.num_00_pink;
				numberIcons[10] = R.drawable.num_star_pink;
				numberIcons[11] = R.drawable.num_pound_pink;
				//合作
				friendNormalIcon = R.drawable.btn_friend_normal_pink;
				friendDownIcon = R.drawable.btn_friend_down_pink;
				contactNormalIcon = R.drawable.btn_contact_normal_pink;
				contactDownIcon = R.drawable.btn_contact_down_pink;
				collectNormalIcon = R.drawable.btn_collect_normal_pink;
				collectDownIcon = R.drawable.btn_collect_down_pink;
				dividerColor = "#ecb8c9";
				lightTextColor = "#FFFFFF";
				break;
			// This is also the skin loadSkin stores when no id has been saved yet.
			case 3:
				titleBarBackground = R.drawable.title_bar_black;
				moreButtonBackground = R.drawable.more_button_selector_black;
				callIcon = R.drawable.fun_call;
				applyIcon = R.drawable.fun_apply;
				contactIcon = R.drawable.fun_contact;
				smsIcon = R.drawable.fun_sms;
				moreIcon = R.drawable.fun_mor;
				callSelectedIcon = R.drawable.fun_call_sel_black;
				callSelectedDownIcon = R.drawable.fun_call_sel_down_black;
				applySelectedIcon = R.drawable.fun_apply_sel_black;
				contactSelectedIcon = R.drawable.fun_contact_sel_black;
				smsSelectedIcon = R.drawable.fun_sms_sel_black;
				moreSelectedIcon = R.drawable.fun_mor_sel_black;
				bottomBackground = R.drawable.bottom_bacground9_black;
				menuSelectedLineColor = R.color.menu_sel_line_bg_black;
				//新皮肤的基本颜色
				normalTextColor = "#919191";
				accentColor = "#35b8ee";
				dialogTopBackground = R.drawable.dialog_top_black;
				dialogBottomBackground = R.drawable.dialog_bottom_black;
				//拨号盘
				dialCallButtonSelector = R.xml.dial_button_call_selector_black;
				numDeleteIcon = R.drawable.num_del_black;
				numContactIcon = R.drawable.num_contact_black;
				panelBackgroundColor = "#34373A";
				verticalLineIcon = R.drawable.v_line_black;
				horizontalLineIcon = R.drawable.h_line_black;
				dialTextColor = "#aaaaaa";
				dialButtonBackground = R.xml.dial_button_selector_black;
				numberIcons[0] = R.drawable.num_01_black;
				numberIcons[1] = R.drawable.num_02_black;
				numberIcons[2] = R.drawable.num_03_black;
				numberIcons[3] = R.drawable.num_04_black;
				numberIcons[4] = R.drawable.num_05_black;
				numberIcons[5] = R.drawable.num_06_black;
				numberIcons[6] = R.drawable.num_07_black;
				numberIcons[7] = R.drawable.num_08_black;
				numberIcons[8] = R.drawable.num_09_black;
				numberIcons[9] = R.drawable.num_00_black;
				numberIcons[10] = R.drawable.num_star_black;
				numberIcons[11] = R.drawable.num_pound_black;
				//合作
				friendNormalIcon = R.drawable.btn_friend_normal_black;
				friendDownIcon = R.drawable.btn_friend_down_black;
				contactNormalIcon = R.drawable.btn_contact_normal_black;
				contactDownIcon = R.drawable.btn_contact_down_black;
				collectNormalIcon = R.drawable.btn_collect_normal_black;
				collectDownIcon = R.drawable.btn_collect_down_black;
				dividerColor = "#919191";
				lightTextColor = "#35b8ee";
				break;
			case 4:
				titleBarBackground = R.drawable.title_bar_blue;
				moreButtonBackground = R.drawable.more_button_selector_blue;
				callIcon = R.drawable.fun_call;
				applyIcon = R.drawable.fun_apply;
				contactIcon = R.drawable.fun_contact;
				smsIcon = R.drawable.fun_sms;
				moreIcon = R.drawable.fun_mor;
				callSelectedIcon = R.drawable.fun_call_sel_blue;
				callSelectedDownIcon = R.drawable.fun_call_sel_down_blue;
				applySelectedIcon = R.drawable.fun_apply_sel_blue;
				contactSelectedIcon = R.drawable.fun_contact_sel_blue;
				smsSelectedIcon = R.drawable.fun_sms_sel_blue;
				moreSelectedIcon = R.drawable.fun_mor_sel_blue;
				bottomBackground = R.drawable.bottom_bacground9_blue;
				menuSelectedLineColor = R.color.menu_sel_line_bg_blue;
				//新皮肤的基本颜色
				normalTextColor = "#9ecbe9";
				accentColor = "#ffff66";
				dialogTopBackground = R.drawable.dialog_top_blue;
				dialogBottomBackground = R.drawable.dialog_bottom_blue;
				//拨号盘
				dialCallButtonSelector = R.xml.dial_button_call_selector_blue;
				numDeleteIcon = R.drawable.num_del_blue;
				numContactIcon = R.drawable.num_contact_blue;
				panelBackgroundColor = "#78B9F6";
				verticalLineIcon = R.drawable.v_line_blue;
				horizontalLineIcon = R.drawable.h_line_blue;
				dialTextColor = "#e4f1fd";
				dialButtonBackground = R.xml.dial_button_selector_blue;
				numberIcons[0] = R.drawable.num_01_blue;
				numberIcons[1] = R.drawable.num_02_blue;
				numberIcons[2] = R.drawable.num_03_blue;
				numberIcons[3] = R.drawable.num_04_blue;
				numberIcons[4] = R.drawable.num_05_blue;
				numberIcons[5] = R.drawable.num_06_blue;
				numberIcons[6] = R.drawable.num_07_blue;
				numberIcons[7] = R.drawable.num_08_blue;
				numberIcons[8] = R.drawable.num_09_blue;
				numberIcons[9] = R.drawable.num_00_blue;
				numberIcons[10] = R.drawable.num_star_blue;
				numberIcons[11] = R.drawable.num_pound_blue;
				//合作
				friendNormalIcon = R.drawable.btn_friend_normal_blue;
				friendDownIcon = R.drawable.btn_friend_down_blue;
				contactNormalIcon = R.drawable.btn_contact_normal_blue;
				contactDownIcon = R.drawable.btn_contact_down_blue;
				collectNormalIcon = R.drawable.btn_collect_normal_blue;
				collectDownIcon = R.drawable.btn_collect_down_blue;
				dividerColor = "#9ecbe9";
				lightTextColor = "#ffff66";
				break;
			// Reached for any stored id other than 1 to 4, for example one written through
			// setSkinValue with an out-of-range value.
			default:
				applyDefaultSkin();
				break;
		}
	}
	
	
	/**
	 * 默认皮肤
	 */
	private static void applyDefaultSkin() {
		// Shared by case 1 and the default branch. Unlike skins 2 to 4, it uses the _graywhite
		// unselected tab icons and the unsuffixed resources for everything else.
		titleBarBackground = R.drawable.title_bar;
		moreButtonBackground = R.drawable.more_button_selector;
		callIcon = R.drawable.fun_call_graywhite;
		applyIcon = R.drawable.fun_apply_graywhite;
		contactIcon = R.drawable.fun_contact_graywhite;
		smsIcon = R.drawable.fun_sms_graywhite;
		moreIcon = R.drawable.fun_mor_graywhite;
		callSelectedIcon = R.drawable.fun_call_sel;
		callSelectedDownIcon = R.drawable.fun_call_sel_down;
		applySelectedIcon = R.drawable.fun_apply_sel;
		contactSelectedIcon = R.drawable.fun_contact_sel;
		smsSelectedIcon = R.drawable.fun_sms_sel;
		moreSelectedIcon = R.drawable.fun_mor_sel;
		bottomBackground = R.drawable.bottom_bacground9;
		menuSelectedLineColor = R.color.menu_sel_line_bg;
		//新皮肤的基本颜色
		normalTextColor = "#474747";
		accentColor = "#347aa8";
		dialogTopBackground = R.drawable.dialog_top;
		dialogBottomBackground = R.drawable.dialog_bottom;
		//拨号盘
		dialCallButtonSelector = R.xml.dial_button_call;
		numDeleteIcon = R.drawable.num_del;
		numContactIcon = R.drawable.num_contact;
		panelBackgroundColor = "#ededed";
		verticalLineIcon = R.drawable.v_line_white;
		horizontalLineIcon = R.drawable.h_line_white;
		dialTextColor = "#aaaaaa";
		dialButtonBackground = R.xml.dial_button_selector;
		numberIcons[0] = R.drawable.num_01;
		numberIcons[1] = R.drawable.num_02;
		numberIcons[2] = R.drawable.num_03;
		numberIcons[3] = R.drawable.num_04;
		numberIcons[4] = R.drawable.num_05;
		numberIcons[5] = R.drawable.num_06;
		numberIcons[6] = R.drawable.num_07;
		numberIcons[7] = R.drawable.num_08;
		numberIcons[8] = R.drawable.num_09;
		numberIcons[9] = R.drawable.num_00;
		numberIcons[10] = R.drawable.num_star;
		numberIcons[11] = R.drawable.num_pound;
		//合作
		friendNormalIcon = R.drawable.btn_friend_normal;
		friendDownIcon = R.drawable.btn_friend_down;
		contactNormalIcon = R.drawable.btn_contact_normal;
		contactDownIcon = R.drawable.btn_contact_down;
		collectNormalIcon = R.drawable.btn_collect_normal;
		collectDownIcon = R.drawable.btn_collect_down;
		dividerColor = "#b0b1b0";
		lightTextColor = "#FDFDFD";
	}
	
	/**
	 * 应用皮肤
	 * 
	 * @param ctx
	 */
	public static void applyTitleBarSkin(Activity ctx) {
		// 0 is the initial value of a static int, and R resource ids are never 0, so this means
		// loadSkin has not run yet in this process.
		if (titleBarBackground == 0) {
			loadSkin(ctx);
		}
		
		// Each of the three views is optional; a layout without it is left untouched.
		View titleBar = ctx.findViewById(R.id.titleLayout);
		if (titleBar != null) {
			titleBar.setBackgroundResource(titleBarBackground);
		}
		View moreButton = ctx.findViewById(R.id.btn_right_txt);
		if (moreButton != null) {
			moreButton.setBackgroundResource(moreButtonBackground);
		}
		// Both right-side button variants get the same moreButtonBackground.
		View moreButton1 = ctx.findViewById(R.id.btn_right_with_backage);
		if (moreButton1 != null) {
			moreButton1.setBackgroundResource(moreButtonBackground);
		}
	}

	/**
	 * 修改SharedPreference中皮肤相关值并重新加载皮肤
	 * 
	 * @param context
	 * @param skinKey
	 * @param skinValue
	 */
	public static void setSkinValue(Activity context, String skinKey, int skinValue) {
		// Lets this run before loadSkin has ever opened the preferences.
		if (skinPreferences == null) {
			skinPreferences = context.getSharedPreferences("skin_preferences", 0);
		}
		SharedPreferences.Editor edit = skinPreferences.edit();
		edit.putInt(skinKey, skinValue);
		// commit() persists the change synchronously before loadSkin rereads the preferences.
		edit.commit();
		// Only the static fields are refreshed; views already on screen need an apply method
		// called again. When skinKey is some other key, loadSkin still reloads from the unchanged
		// using_skin_id.
		loadSkin(context);
	}
	
	/**
	 * 获得当前的皮肤ID
	 * @param context
	 * @return
	 */
	public static int getSkinId(Activity context) {
		if (skinPreferences == null) {
			skinPreferences = context.getSharedPreferences("skin_preferences", 0);
		}
		// Returns the raw stored id: 0 before loadSkin has ever run and stored its default of 3,
		// because the swap from 0 to 3 happens only in loadSkin.
		return skinPreferences.getInt("using_skin_id", 0);
	}

	/**
	 * 应用主题皮肤
	 * @param activity
	 */
	public static void applyMainTitleSkin(Activity activity) {
		// Same lazy load as applyTitleBarSkin; only the mainTitle view is changed.
		if (titleBarBackground == 0) {
			loadSkin(activity);
		}
		
		View mainTitle = activity.findViewById(R.id.mainTitle);
		if (mainTitle != null) {
			mainTitle.setBackgroundResource(SkinManager.titleBarBackground);
		}
	}

	/**
	 * 应用主题皮肤
	 * @param activity
	 */
	public static void applyMainTitleBackground(Activity activity) {
		// Same steps as applyMainTitleSkin: lazy load, then mainTitle gets titleBarBackground.
		if (titleBarBackground == 0) {
			loadSkin(activity);
		}
		
		View mainTitle = activity.findViewById(R.id.mainTitle);
		if (mainTitle != null) {
			mainTitle.setBackgroundResource(SkinManager.titleBarBackground);
		}
	}
	
	/**
	 * 应用TAB页面的标题皮肤
	 * @param activity
	 */
	public static void applyContactTabSkin(Activity activity) {
		// The contact tab strip reuses the title bar background rather than a resource of its own.
		if (titleBarBackground == 0) {
			loadSkin(activity);
		}
		
		View tab = activity.findViewById(R.id.ContactTab);
		if (tab != null) {
			tab.setBackgroundResource(SkinManager.titleBarBackground);
		}
	}

	/**
	 * 应用对话框皮肤
	 * @param viewRoot
	 */
	public static void applyDialogSkin(View viewRoot) {
		// This local view hides the static titleBarBackground field, which is why the ids below
		// are read through SkinManager. Nothing is loaded here, so before loadSkin the ids are 0
		// and setBackgroundResource(0) removes the background. The search starts at viewRoot
		// rather than an activity, so dialog content views can be passed in.
		View titleBarBackground = viewRoot.findViewById(R.id.titleLayout);
		if (titleBarBackground != null) {
			titleBarBackground.setBackgroundResource(SkinManager.dialogTopBackground);
		}
		View bottomLayoutBackground = viewRoot.findViewById(R.id.bottomLayout);
		if (bottomLayoutBackground != null) {
			bottomLayoutBackground.setBackgroundResource(SkinManager.dialogBottomBackground);
		}
	}
	
	/**
	 * 应用拨号盘上的皮肤
	 * @param top
	 * @param bottom
	 * @param keys
	 * @param contactKey
	 * @param callKey
	 * @param deleteKey
	 * @param vLines
	 * @param hLines
	 */
	public static void applyDialpadSkin(LinearLayout top, LinearLayout bottom, KeyButton []keys, ImageButton contactKey, ImageButton callKey, ImageButton deleteKey,
			ImageView vLines[], ImageView[] hLines) {
		//数字键盘
		for (int i = 0; i < keys.length; i++) {
			// keys[i] indexes numberIcons, so keys may hold at most 12 buttons, ordered 1 to 9,
			// then 0, star and pound; a 13th throws ArrayIndexOutOfBoundsException.
			keys[i].setTextColor(SkinManager.dialTextColor);
			keys[i].setBackgroundResource(SkinManager.dialButtonBackground);
			keys[i].setImageResource(SkinManager.numberIcons[i]);
		}
		//面板背景
		top.setBackgroundColor(Color.parseColor(SkinManager.panelBackgroundColor));
		bottom.setBackgroundColor(Color.parseColor(SkinManager.panelBackgroundColor));
		//联系人和删除
		contactKey.setBackgroundResource(SkinManager.dialButtonBackground);
		contactKey.setImageResource(SkinManager.numContactIcon);
		// This background is replaced a few lines below by dialCallButtonSelector, so the call key
		// ends with the call-specific selector.
		callKey.setBackgroundResource(SkinManager.dialButtonBackground);
		deleteKey.setBackgroundResource(SkinManager.dialButtonBackground);
		deleteKey.setImageResource(SkinManager.numDeleteIcon);
		//拨号
		callKey.setBackgroundResource(SkinManager.dialCallButtonSelector);
		//竖线
		for (int i = 0; i < vLines.length; i++) {
			// Every vertical divider gets the same icon; an empty array simply skips the loop.
			vLines[i].setImageResource(SkinManager.verticalLineIcon);
		}
		//横线
		for (int i = 0; i < hLines.length; i++) {
			// Horizontal dividers likewise share one icon.
			hLines[i].setImageResource(SkinManager.horizontalLineIcon);
		}
	}

	/**
	 * 设置信息窗口皮肤
	 * @param activity
	 */
	public static void applyChatTitleSkin(Activity activity) {
		// Lazy load, then only chat_titleLayout gets the title bar background.
		if (titleBarBackground == 0) {
			loadSkin(activity);
		}
		
		View chatTitle = activity.findViewById(R.id.chat_titleLayout);
		if (chatTitle != null) {
			chatTitle.setBackgroundResource(SkinManager.titleBarBackground);
		}
	}

	/**
	 * 收藏栏皮肤设置
	 * @param activity
	 */
	public static void applyCollectionTopSkin(
			Activity activity) {
		// The collectionTop bar likewise takes titleBarBackground once a skin is loaded.
		if (titleBarBackground == 0) {
			loadSkin(activity);
		}
		
		View bar = activity.findViewById(R.id.collectionTop);
		if (bar != null) {
			bar.setBackgroundResource(SkinManager.titleBarBackground);
		}
	}
	
	/**
	 * 应用标题栏和顶部菜单皮肤
	 * @param activity
	 */
	public static void applyTopMenuSkin(Activity activity) {
		if (titleBarBackground == 0) {
			loadSkin(activity);
		}
		
		View titleBar = activity.findViewById(R.id.titleLayout);
		View topMenu = activity.findViewById(R.id.top_menu);
		if (titleBar != null) {
			titleBar.setBackgroundResource(SkinManager.titleBarBackground);
		}
		// topMenu is used directly, so the activity's layout must contain R.id.top_menu. It takes
		// the more-button background, not the title bar one.
		topMenu.setBackgroundResource(SkinManager.moreButtonBackground);
	}
}
