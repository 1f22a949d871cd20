package com.cm.app.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.netlaunch.RequestLauncher;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;
import com.cm.app.util.SortByTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通话记录: the "record" tab. The app's own call records and the phone's call log, one row per
 * number, newest first; the title opens a popup that filters the rows by call type.
 */
public class HBRecordScreen extends Activity implements View.OnClickListener {

	/** 当前显示的通话记录页，没有时为null */
	public static HBRecordScreen instance;

	/** 所有通话记录(本软件和系统)，按时间倒序；软件内的通话结束时加入 */
	public static List recordList = new ArrayList();

	/** true时显示所有号码，false时只显示所选类型的号码 */
	static boolean isAllMode = true;

	private static final String[] typeTitles = { "全部通话", "已接来电", "已拨电话", "未接来电", "陌生号码" };

	Context context;
	AppDialog progressDialog;
	/** 请求推荐好友的号码，103应答时带给推荐页面 */
	String selectedPhone;
	Handler handler = new RecordScreenHandler(this);
	CallRecordAdapter recordAdapter;
	/** 每个号码最新的一条记录 */
	List allRecords = new ArrayList();
	/** 所选类型中每个号码最新的一条记录 */
	List typeRecords = new ArrayList();
	/** 号码 -> 该号码的所有记录，按时间倒序 */
	Map recordGroups = new HashMap();
	RecordViewHolder2 holder;
	int expandedPosition = -1;
	boolean showAvatar;
	float density;
	Map avatarCache = new HashMap();
	ListView recordListView;
	String dialMode;
	PopupWindow recordTypePopup;
	View titleBar;
	View arrowIcon;

	/** 0 全部, 1 已接, 2 已拨, 3 未接, 4 陌生号码 */
	private int recordType;
	private TextView titleView;
	private View emptyView;
	private View markButton;

	/**
	 * Reads the app's record table and the call log, merged newest first.
	 */
	static List loadRecords(HBRecordScreen screen) {
		List records = new ArrayList();
		records.addAll(HBRecordUtil.getAllRecords(screen.context));
		records.addAll(HBRecordUtil.getAllSystemCallRecords(screen.context));
		Collections.sort(records, new SortByTime());
		return records;
	}

	/**
	 * Reloads the records off the UI thread; message 1 then redraws the list.
	 */
	public final void refreshList() {
		new Thread(new RecordLoadRunnable(this)).start();
	}

	private boolean matchesType(HBRecordInfo record) {
		if (recordType == 4) {
			return record.name() == null || "".equals(record.name());
		}
		return record.status() == recordType;
	}

	/**
	 * Groups recordList by number; the lists keep their instances, since the adapter holds one of
	 * them.
	 */
	final void refreshRecordGroups() {
		recordGroups.clear();
		allRecords.clear();
		typeRecords.clear();
		Set typePhones = new HashSet();
		for (int i = 0; i < recordList.size(); i++) {
			HBRecordInfo record = (HBRecordInfo) recordList.get(i);
			List group = (List) recordGroups.get(record.phone());
			if (group == null) {
				group = new ArrayList();
				recordGroups.put(record.phone(), group);
				allRecords.add(record);
			}
			group.add(record);
			if (matchesType(record) && typePhones.add(record.phone())) {
				typeRecords.add(record);
			}
		}
	}

	final void updateHeader() {
		titleView.setText(typeTitles[recordType]);
		markButton.setVisibility(HBRecordUtil.getUnMarkRecords(context).size() > 0 ? View.VISIBLE : View.GONE);
	}

	final void updateEmptyView() {
		boolean empty = recordAdapter.getCount() == 0;
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		recordListView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/**
	 * One line of the expanded row: call direction, talk time and date.
	 */
	final View buildDetailRow(HBRecordInfo record) {
		View view = LayoutInflater.from(context).inflate(R.layout.record_detail_list, null, false);
		view.setBackgroundColor(Color.TRANSPARENT);
		ImageView typeImage = (ImageView) view.findViewById(R.id.img_callrecord_type);
		TextView typeText = (TextView) view.findViewById(R.id.text_callrecord_type);
		TextView talkTimeView = (TextView) view.findViewById(R.id.talk_time);
		String talkTime = record.talkTime();
		boolean app = record.RecordType() == HBRecordInfo.HAND_RECORD;
		switch (record.status()) {
		case HBRecordInfo.INCOMING_TYPE:
			typeImage.setImageResource(app ? R.drawable.detail_recive : R.drawable.local_income);
			typeText.setText(R.string.incoming);
			talkTimeView.setText(talkTime);
			break;
		case HBRecordInfo.MISSED_TYPE:
			typeImage.setImageResource(app ? R.drawable.detail_miss : R.drawable.local_miss);
			typeText.setText(R.string.missed);
			talkTimeView.setText(talkTime == null || talkTime.equals(HBRecordUtil.miss) ? talkTime : "响铃" + talkTime);
			break;
		default:
			typeImage.setImageResource(app ? R.drawable.detail_dial : R.drawable.local_outcome);
			typeText.setText(R.string.out_going);
			talkTimeView.setText(talkTime);
			break;
		}
		((TextView) view.findViewById(R.id.callrecord_time)).setText(HBRecordUtil.getTimeDescription(
				HBRecordUtil.dateFormat(record.date(), "yyyy-MM-dd HH:mm:ss")));
		return view;
	}

	/**
	 * Colours the current row's name and sets its call type icon.
	 */
	final void applyCallType(int color, int iconRes) {
		holder.nicknameView.setTextColor(color);
		holder.typeImage.setBackgroundResource(iconRes);
	}

	private void showType(int type) {
		recordType = type;
		isAllMode = type == 0;
		expandedPosition = -1;
		if (recordTypePopup.isShowing()) {
			recordTypePopup.dismiss();
		}
		refreshRecordGroups();
		recordAdapter.setRecords(isAllMode ? allRecords : typeRecords);
		recordAdapter.notifyDataSetChanged();
		updateHeader();
		updateEmptyView();
	}

	final void showAllRecords() {
		showType(0);
	}

	final void showReceivedRecords() {
		showType(HBRecordInfo.INCOMING_TYPE);
	}

	final void showCallRecords() {
		showType(HBRecordInfo.OUTGOING_TYPE);
	}

	final void showMissedRecords() {
		showType(HBRecordInfo.MISSED_TYPE);
	}

	final void showUnknownRecords() {
		showType(4);
	}

	/**
	 * Deletes one call, from the call log or from the app's record table.
	 */
	final void deleteRecord(HBRecordInfo record) {
		if (record.RecordType() == HBRecordInfo.SYSTEM_RECORD) {
			HBRecordUtil.delSingleSystemCallRecord(context, record.id());
		} else {
			HBRecordUtil.deleteRecord(context, new String[] { "id" }, new String[] { String.valueOf(record.id()) });
		}
		recordList.remove(record);
		refreshRecordGroups();
	}

	/**
	 * Deletes every call with the record's number, in the call log and in the app's table.
	 */
	final void deleteRecordGroup(HBRecordInfo record) {
		HBRecordUtil.delPersonRecord(context, record.phone());
		for (int i = recordList.size() - 1; i >= 0; i--) {
			if (record.phone().equals(((HBRecordInfo) recordList.get(i)).phone())) {
				recordList.remove(i);
			}
		}
		expandedPosition = -1;
		refreshRecordGroups();
		recordAdapter.notifyDataSetChanged();
		updateEmptyView();
	}

	/**
	 * Asks the server for the recommendation form (0003); the reply, 103 or 104, goes to handler.
	 */
	final void requestRecommendation(String phone) {
		new RequestLauncher(handler, context, 103, 104).sendCommand("0003", "");
		selectedPhone = phone;
		progressDialog = DialogFactory.showLoadingDialog(context, false, "正在处理,请稍候...", true, true);
	}

	/**
	 * 清空: asks first; message 2 deletes every record, 3 only closes.
	 */
	@Override
	public void onClick(View v) {
		DialogFactory.showConfirmDialog(this, handler, "提示", "确定清空所有通话记录吗?", "确定", "取消", 2, 3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.record_main);
		context = this;
		instance = this;
		density = getResources().getDisplayMetrics().density;

		View.OnClickListener tabListener = new RecordTabClickListener(this);
		titleBar = findViewById(R.id.ContactTab);
		titleBar.setOnClickListener(tabListener);
		titleView = (TextView) findViewById(R.id.tv_title);
		arrowIcon = findViewById(R.id.record_arrow);
		markButton = findViewById(R.id.mark_score);
		markButton.setOnClickListener(tabListener);
		findViewById(R.id.record_clear).setOnClickListener(this);
		emptyView = findViewById(R.id.no_record_id);
		emptyView.setOnClickListener(tabListener);

		View popupView = LayoutInflater.from(this).inflate(R.layout.record_type_popup, null);
		int[] typeIds = { R.id.all_record, R.id.miss_record, R.id.call_record, R.id.receive_record, R.id.unknow_record };
		for (int i = 0; i < typeIds.length; i++) {
			popupView.findViewById(typeIds[i]).setOnClickListener(tabListener);
		}
		recordTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		recordTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		recordTypePopup.setOnDismissListener(new PopupDismissListener(this));

		recordListView = (ListView) findViewById(R.id.callrecord_listview);
		isAllMode = true;
		recordAdapter = new CallRecordAdapter(this, allRecords, recordListView);
		recordListView.setAdapter(recordAdapter);
		refreshRecordGroups();
		updateHeader();
		updateEmptyView();
		refreshList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SkinManager.applyContactTabSkin(this);
		showAvatar = (Boolean) HBSettingsApp.loadPref(this, "show_photo_switch", true);
		dialMode = HBSettingsApp.loadPref(this, "dial_mode_text", 1).toString();
		recordAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
