/*
 * Builds a settings screen at runtime from parallel per-section arrays. onCreate passes each
 * section's ids, titles, switch flags and preference keys to addSection. For each row, addSection
 * loads the stored value, inflates the row view and records a SettingItem in itemMap under its id.
 * Values live in one private SharedPreferences file that the static loadPref and savePref read and
 * write, choosing boolean or string storage from the key's suffix. Once all sections exist, the IP
 * prefix and area rows are enabled or greyed according to the stored smart-IP switch.
 */
package com.cm.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.contactdb.ContactDao;
import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

import java.util.HashMap;

public class HBSettingsApp extends Activity {

	/**
	 * Ids select the cases in loadItemValue and getItemDescription and are the keys of itemMap, so
	 * each id must be unique across all sections.
	 */
	private int[] dialSettingIds = { 21, 17, 18, 19 };
	private String[] dialSettingTitles = { "默认设置", "优选拨号模式", "拨号智能匹配", "快速拨号" };
	String[] dialModeNames = { "普通模式", "省钱模式" };
	/**
	 * addSection uses these as per-row switch flags, not defaults: a true row shows a toggle and
	 * reads a Boolean, a false row shows an arrow and reads text. The other *Defaults arrays work
	 * the same way.
	 */
	private boolean[] dialSettingDefaults = { false, false, true, false };
	private String[] dialSettingKeys = { null, "dial_mode_text",
			"dial_search_switch" };

	private int[] ipDialIds = { 33, 34, 35 };
	private String[] ipDialTitles = { "智能IP拨号", "IP号码前缀", "所在地区号" };
	private boolean[] ipDialDefaults = { true, false, false };
	private String[] ipDialKeys = { "IP_dial_switch",
			"IP_number_prefix_text", "area_number_prefix_text" };

	private int[] callRecordIds = { 49 };
	private String[] callRecordTitles = { "通话记录中显示头像" };
	private boolean[] callRecordDefaults = { true };
	private String[] callRecordKeys = { "show_photo_switch" };

	private int[] contactIds = { 65, 66 };
	private String[] contactTitles = { "显示手机号和归属地", "通讯录中显示头像" };
	private boolean[] contactDefaults = { true, true };
	private String[] contactKeys = { "show_address_switch",
			"show_contact_photo_switch" };

	// 皮肤选择
	private int[] appearanceIds = { 81 };
	private String[] appearanceTitles = { "皮肤选择" };
	private boolean[] appearanceDefaults = { false };
	private String[] appearanceKeys = { null };

	private LinearLayout settingsContainer;

	private View.OnClickListener itemClickListener = new SettingsClickListener(
			this);

	HashMap<Integer, SettingItem> itemMap;

	Handler settingsHandler = new SettingsHandler(this);

	/**
	 * Returns a row's stored value with a per-id fallback. Ids with no case, such as 17, 21 and
	 * 81, return the empty string without reading preferences. A Boolean fallback on a "switch"
	 * key yields a Boolean and a string fallback yields a String, which matches the casts in
	 * addSection.
	 */
	private Object loadItemValue(Context context, String sharePrefKey,
			int settingId) {
		Object result = "";
		switch (settingId) {
		case 18: // 拨号智能匹配
			result = loadPref(context, sharePrefKey, true);
			break;
		case 19: // 设置的快速拨号是否显示在拨号界面
			result = loadPref(context, sharePrefKey, true);
			break;
		case 33: // 智能IP拨号
			result = loadPref(context, sharePrefKey, false);
			break;
		case 34: // IP前缀
			result = loadPref(context, sharePrefKey, "17951");
			break;
		case 35: // 当前所在地区
			// The fallback area code is element 1 of the location looked up for the number
			// HBSystemInfo.getUserPhone returns. Any failure there, including a null or short
			// result, is printed and the empty string is returned.
			try {
				new ContactDao(context);
				String[] location = ContactDao.lookupPhoneLocation(HBSystemInfo
						.getUserPhone(getApplicationContext()));
				result = loadPref(context, sharePrefKey, location[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 49: // 通话记录中显示头像
			result = loadPref(context, sharePrefKey, true);
			break;
		case 65: // 显示手机号和归属地
			result = loadPref(context, sharePrefKey, false);
			break;
		case 66: // 通讯录中显示头像
			result = loadPref(context, sharePrefKey, false);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 根据设置项ID获取名称下面的说明内容
	 * 
	 * @param settingId
	 *            设置项ID
	 */
	String getItemDescription(int settingId) {
		String description = "";
		switch (settingId) {
		case 17: // 优选拨号模式
			// With nothing stored, loadPref returns the string "1", which parses to 1 and picks
			// the second description. Unparsable text falls back to 0, and any other number leaves
			// the description empty.
			int index;
			try {
				index = Integer.parseInt(loadPref(this, "dial_mode_text",
						1).toString());
			} catch (Exception e) {
				e.printStackTrace();
				index = 0;
			}
			switch (index) {
			case 0:
				description = "当前模式为普通模式：通过当地运营商网络拨打，费用由运营商收取";
				break;
			case 1:
				description = "当前模式为省钱模式：通过拨号大师服务系统拨打，话费低至3分5";
				break;
			}
			break;
		case 18: // 拨号智能匹配
			description = "拨号输入时自动从好友列表、通讯录匹配相似记录";
			break;
		case 19: // 设置的快速拨号是否显示在拨号界面
			description = "设定的快速拨号信息是否显示在对应拨号数字侧面";
			break;
		case 33: // 智能IP拨号
			description = "为异地呼叫号码自动添加IP号码前缀，需设置IP号码前缀和当前所在地区号";
			break;
		case 34: // IP前缀
			description = "当前运营商IP拨号前缀：";
			break;
		case 35: // 当前所在地区
			description = "当前所在地区区号，若漫游则应为漫游地区号，例如：漫游到广州则为020";
			break;
		default:
			break;
		}
		return description;
	}

	/**
	 * 生成一个设置项区域
	 * 
	 * @param partTitle
	 *            区域名称
	 * @param itemIds
	 *            各设置项ID
	 * @param titles
	 *            各设置项标题
	 * @param isSwitchs
	 *            各设置项是否为开关型（true为开关型，false为显示型）
	 * @param sharePrefKeys
	 *            各设置项的SharedPreferences的key
	 */
	private void addSection(String partTitle, int[] itemIds, String[] titles,
			boolean[] isSwitchs, String[] sharePrefKeys) {
		// The section view joins settingsContainer only after all its rows are built. itemMap and
		// settingsContainer must already be set, as onCreate ensures.
		LinearLayout part = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.hbsettings_part, null);
		TextView partName = (TextView) part.findViewById(R.id.part_name);
		partName.setText(partTitle);
		for (int i = 0; i < titles.length; i++) {
			String description = getItemDescription(itemIds[i]);
			String title = titles[i];
			SettingItem item = new SettingItem(this);
			item.id = itemIds[i];
			item.title = title;
			item.description = description;
			item.isSwitch = isSwitchs[i];
			// When a key array is shorter than its id array, the extra rows get a null prefKey.
			item.prefKey = i < sharePrefKeys.length ? sharePrefKeys[i] : null;
			if (isSwitchs[i]) {
				// Any exception while loading, including a cast failure when a String comes back,
				// leaves the switch off.
				try {
					item.boolValue = (Boolean) loadItemValue(this,
							sharePrefKeys[i], itemIds[i]);
				} catch (Exception e) {
					item.boolValue = false;
				}
			} else {
				try {
					item.textValue = (String) loadItemValue(this,
							sharePrefKeys[i], itemIds[i]);
				} catch (Exception e) {
					item.textValue = "";
				}
			}
			boolean isFirst = false;
			if (i == 0)
				isFirst = true;
			LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.hbsettings_item, null);
			View item_line = itemLayout.findViewById(R.id.item_line); // 分隔线
			item.titleView = (TextView) itemLayout.findViewById(R.id.item_title);
			item.contentView = (TextView) itemLayout
					.findViewById(R.id.item_content); // 说明
			item.valueView = (TextView) itemLayout.findViewById(R.id.item_value); // 下拉框显示的值
			item.arrowView = (ImageView) itemLayout.findViewById(R.id.item_arrow); // 下拉框
			item.switchView = (ImageView) itemLayout.findViewById(R.id.item_switch);// 开关
			item.smallValueView = (TextView) itemLayout.findViewById(R.id.item_small_value);
			if (isFirst)
				item_line.setVisibility(View.GONE);
			if (item.isSwitch) {
				item.switchView
						.setBackgroundResource(item.boolValue ? R.drawable.btn_settings_switch_sel
								: R.drawable.btn_settings_switch);
				item.switchView.setVisibility(View.VISIBLE);
			} else {
				item.arrowView.setVisibility(View.VISIBLE);
			}
			item.titleView.setText(item.title);
			if (!"".equals(item.description)) {
				item.contentView.setVisibility(View.VISIBLE);
				item.contentView.setText(item.description);
			}
			// Only the area-code row (id 35) uses the smaller value view; empty or null text shows
			// no value at all.
			if (item.textValue != null && !"".equals(item.textValue)) {
				if (item.id == 35) {
					item.smallValueView.setVisibility(View.VISIBLE);
					item.smallValueView.setText(item.textValue);
				} else {
					item.valueView.setVisibility(View.VISIBLE);
					item.valueView.setText(item.textValue);
				}
			}
			item.itemView = itemLayout;
			// Each row carries its SettingItem as the view tag and shares itemClickListener. A
			// repeated id would replace the earlier item in itemMap.
			itemLayout.setTag(item);
			itemLayout.setOnClickListener(itemClickListener);
			itemMap.put(item.id, item);
			part.addView(itemLayout);
		}
		settingsContainer.addView(part);
	}

	/**
	 * Both rows must already be in itemMap, so this can run only after the IP section has been
	 * added.
	 */
	void setItemsEnabled(boolean enable) {
		SettingItem item = itemMap.get(34);
		setItemEnabled(enable, item);
		item = itemMap.get(35);
		setItemEnabled(enable, item);

	}

	/**
	 * Only the row's enabled state and title colour change: a colour selector when enabled, a
	 * fixed grey otherwise.
	 */
	private void setItemEnabled(boolean enabled, SettingItem item) {
		item.itemView.setEnabled(enabled);
		if (enabled)
			item.titleView
					.setTextColor(getResources().getColorStateList(
							R.xml.text_black_to_white_selector));
		else
			item.titleView.setTextColor(0xff9f9f9f);

	}

	/**
	 * A null or empty key or value returns false without writing. A key ending in "switch" stores
	 * Boolean.valueOf of the value's text, so true or "TRUE" store true and anything else stores
	 * false; other keys store the text. commit writes synchronously, and true is returned once it
	 * completes without an exception.
	 */
	public static boolean savePref(Context mContext, String sharePrefKey,
			Object sharePrefValue) {
		if (sharePrefKey == null || "".equals(sharePrefKey))
			return false;
		if (sharePrefValue == null || "".equals(sharePrefValue))
			return false;
		boolean result = false;
		try {
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences("more_settings_shared",
							MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (sharePrefKey.endsWith("text"))
				editor.putString(sharePrefKey, String.valueOf(sharePrefValue));
			else if (sharePrefKey.endsWith("switch"))
				editor.putBoolean(sharePrefKey,
						Boolean.valueOf(String.valueOf(sharePrefValue)));
			else
				editor.putString(sharePrefKey, String.valueOf(sharePrefValue));
			editor.commit();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Uses savePref's suffix rules and converts the default to match, so a "text" key with a
	 * numeric default comes back as a String: loadPref(ctx, "dial_mode_text", 1) with nothing
	 * stored returns "1". Any exception, such as a null key or a stored value of another type,
	 * returns the default unchanged.
	 */
	public static Object loadPref(Context mContext, String sharePrefKey,
			Object defaultValue) {
		try {
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences("more_settings_shared",
							MODE_PRIVATE);
			if (sharePrefKey.endsWith("text"))
				defaultValue = sharedPreferences.getString(sharePrefKey,
						String.valueOf(defaultValue));
			else if (sharePrefKey.endsWith("switch"))
				defaultValue = sharedPreferences.getBoolean(sharePrefKey,
						Boolean.valueOf(String.valueOf(defaultValue)));
			else
				defaultValue = sharedPreferences.getString(sharePrefKey,
						String.valueOf(defaultValue));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hbsettings_layout);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("设置");
		findViewById(R.id.btn_left).setOnClickListener(
				new BackClickListener(this));

		settingsContainer = (LinearLayout) findViewById(R.id.settings_content);
		itemMap = new HashMap<Integer, SettingItem>();

		//添加外观设置
		addSection("外观设置", appearanceIds, appearanceTitles, appearanceDefaults,
				appearanceKeys);
		// 添加拨号设置
		addSection("拨号设置", dialSettingIds, dialSettingTitles,
				dialSettingDefaults, dialSettingKeys);

		// 添加智能IP拨号设置
		addSection("智能IP拨号设置", ipDialIds, ipDialTitles, ipDialDefaults,
				ipDialKeys);

		// 添加通话记录设置
		addSection("通话记录设置", callRecordIds, callRecordTitles,
				callRecordDefaults, callRecordKeys);

		// 添加联系人设置
		addSection("联系人设置", contactIds, contactTitles, contactDefaults,
				contactKeys);

		// The key ends in "switch", so the result is a Boolean and the cast holds. With nothing
		// stored, the IP rows start disabled.
		setItemsEnabled((Boolean) loadPref(HBSettingsApp.this, "IP_dial_switch",
				false));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first Back event finishes the screen, so holding the key does nothing more.
			if (event.getRepeatCount() == 0) {
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		SkinManager.applyTitleBarSkin(this);
	}

}
