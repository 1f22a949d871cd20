/*
 * Binds call-log records to list rows and is the hub the other listeners in this package reach
 * back through. getView reuses each row's view holder, fills in the name, count, call-type icons
 * and time, and expands one row's action panel through bindDetail. Avatars and areas come from
 * caches or are loaded asynchronously, and their callbacks find the row again by view tag. It
 * keeps the expanded row, the groups of records per number and the current holder on the shared
 * HBRecordScreen.
 */
package com.cm.app.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.project.im.MaxApplication;
import cm.max.sms.util.SmsHelper;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.CallUtil;
import com.cm.app.util.AreaQueryManager;
import com.cm.app.util.AvatarLoader;

import java.util.List;

public final class CallRecordAdapter extends BaseAdapter
{
	/**
	 * Raw list whose elements are cast to HBRecordInfo on every access, so it must hold only
	 * HBRecordInfo objects.
	 */
	private List records;
	private LayoutInflater inflater;
	ListView listView;
	final HBRecordScreen screen;
	
	public CallRecordAdapter(HBRecordScreen screen, List records, ListView listView)
	{
		super();
		this.screen = screen;
		this.records = records;
		this.listView = listView;
	}
	
	/**
	 * Fills the expanded action panel of one row: it shows or hides the optional buttons, labels
	 * the first button, wires all four buttons to one menu listener and lists at most three calls
	 * of the same number.
	 */
	private void bindDetail(LinearLayout layout, HBRecordInfo record)
	{
		int maxrows=3;
		int rows = 0;
		
		LinearLayout detailList = (LinearLayout) layout.findViewById(R.id.call_record_list);
		detailList.removeAllViews();
		
		String phone = record.phone();
		
		// Rows are recycled, so every optional item is first made visible again; otherwise a row
		// hidden for an earlier record would stay hidden.
		View hide1 = layout.findViewById(R.id.hide_item_3);
		View bottomhide1 = layout.findViewById(R.id.miss_line_2);
		View hide2 = layout.findViewById(R.id.hide_item_4);
		View bottomhide2 = layout.findViewById(R.id.miss_line_1);
		
		hide1.setVisibility(View.VISIBLE);
		bottomhide1.setVisibility(View.VISIBLE);
		hide2.setVisibility(View.VISIBLE);
		bottomhide2.setVisibility(View.VISIBLE);
		
		// Hides item 3 and its divider only for a 10-character number that has no saved name but
		// belongs to an IM friend.
		if(phone.length() == 10 && SmsHelper.findNameByAccount(phone) == null && CallUtil.isImFriend(phone, screen.context)) {
			hide1.setVisibility(View.GONE);
			bottomhide1.setVisibility(View.GONE);
		}
		
		ImageView imgView = (ImageView) layout.findViewById(R.id.imageItem1);
		TextView textView = (TextView) layout.findViewById(R.id.textItem1);
		// First button: a friend gets the free-call label, a named contact gets invite, and anyone
		// else gets add, which also hides item 4.
		if(CallUtil.isImFriend(record.phone(), screen)){
			textView.setText("免费");
			imgView.setBackgroundResource(R.drawable.freecall_selector);
		}
		else {
			if(record.name() != null && !record.name().equals("")) {
				textView.setText("邀请");
				imgView.setBackgroundResource(R.drawable.invite_selector);
			}
			else {
				textView.setText("添加");
				imgView.setBackgroundResource(R.drawable.add_contact);
				hide2.setVisibility(View.GONE);
				bottomhide2.setVisibility(View.GONE);
			}
		}
		
		// One listener serves all four buttons; it is built fresh per bind, so it always refers to
		// the record shown now.
		RecordItemMenuListener recordListener = new RecordItemMenuListener(screen, record, (byte) 0);
		
		layout.findViewById(R.id.hide_item_1).setOnClickListener(recordListener);
		layout.findViewById(R.id.hide_item_2).setOnClickListener(recordListener);
		layout.findViewById(R.id.hide_item_3).setOnClickListener(recordListener);
		layout.findViewById(R.id.hide_item_4).setOnClickListener(recordListener);

		// Uses the group of records kept for this number and stops after three rows; a group of
		// five shows only its first three.
		final List groupRecords = (List) screen.recordGroups.get(phone);
		if (groupRecords != null) {
			for (int i = 0; i < groupRecords.size(); i ++) {
				
				HBRecordInfo r = (HBRecordInfo) groupRecords.get(i);
				View v = screen.buildDetailRow(r);
				detailList.addView(v);
				rows++;
				if (rows == maxrows) {
					break;
				}
			}
		}
	}
	
	public final HBRecordInfo getRecord(int position)
	{
		return (HBRecordInfo) records.get(position);
	}
	
	/**
	 * Only swaps the list and does not notify the view, so the caller must trigger the redraw.
	 */
	public final void setRecords(List records)
	{
		this.records = records;
	}
	
	@Override
	public final int getCount()
	{
		return records.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return (HBRecordInfo) records.get(position);
	}
	
	@Override
	public final long getItemId(int position)
	{
		// The id is just the position, so it changes whenever the list is reordered or shortened.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		HBRecordInfo record = (HBRecordInfo) records.get(position);
		
		// A new row gets a holder stored in its tag; a recycled row returns it. Either way
		// screen.holder then points at the row being bound, and the code below writes through it.
		if(convertView == null) {
			inflater = (LayoutInflater)screen.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			screen.holder = new RecordViewHolder2(screen);
			convertView = inflater.inflate(R.layout.callrecord_list, null);
			screen.holder.nicknameView = (TextView) convertView.findViewById(R.id.callrecord_nickname);
			screen.holder.typeImage = (ImageView) convertView.findViewById(R.id.img_callrecord_type);
			screen.holder.typeTextView = (TextView) convertView.findViewById(R.id.text_callrecord_type);
			screen.holder.numberView = (TextView) convertView.findViewById(R.id.callrecord_num);
			screen.holder.timeView = (TextView) convertView.findViewById(R.id.talk_time);
			screen.holder.areaView = (TextView) convertView.findViewById(R.id.area);
			screen.holder.smallTypeImage = (ImageView) convertView.findViewById(R.id.small_callrecord_type);
			
			convertView.setTag(screen.holder);
		}else {
			screen.holder = (RecordViewHolder2) convertView.getTag();
		}
		
		// Even and odd positions get slightly different greys, giving alternating row shading.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1));
		} else {
			convertView.setBackgroundColor(Color.rgb(0xe9, 0xe9, 0xe9));
		}
		
		String name = record.name();
		if(name == null) {
			name = "";
		}
		String account = record.phone();
		// With no name, the number becomes the title and the second line is hidden; otherwise the
		// name is the title and the number goes below it.
		if(name.equals("")) {
			screen.holder.nicknameView.setText(account);
			screen.holder.typeTextView.setVisibility(View.GONE);
		}
		else {
			screen.holder.nicknameView.setText(name);
			screen.holder.typeTextView.setVisibility(View.VISIBLE);
			screen.holder.typeTextView.setText(account);
		}
		
		// The bracketed count is the size of the whole group for this number, for example "(4)"; a
		// number with no group shows nothing.
		final List groupRecords = (List) screen.recordGroups.get(account);
		if (groupRecords != null) {
			screen.holder.numberView.setText("(" + groupRecords.size() + ")");
		} else {
			screen.holder.numberView.setText("");
		}
		
		final LinearLayout callLayout = (LinearLayout)convertView.findViewById(R.id.call);
		LinearLayout recordCallLayout = (LinearLayout)convertView.findViewById(R.id.record_call);
		final LinearLayout itemLayout = (LinearLayout)convertView.findViewById(R.id.externItem);
		
		// Only the row at screen.expandedPosition shows its panel, so at most one row is open at a
		// time. Without avatars, the large type icon is made invisible while the row is open.
		if(screen.expandedPosition == position )
		{
			if(!screen.showAvatar){
				screen.holder.typeImage.setVisibility(View.INVISIBLE);
			}
			
			itemLayout.setVisibility(View.VISIBLE);
			bindDetail(itemLayout, record);
		}else{
			screen.holder.typeImage.setVisibility(View.VISIBLE);
			itemLayout.setVisibility(View.GONE);
		}
		
		// Listeners are replaced on every bind because a recycled view must act on the new record
		// and position.
		recordCallLayout.setOnClickListener(new CallRecordDialListener(this, record));
		
		callLayout.setOnClickListener(new RecordRowToggleListener(this, itemLayout, position));
		callLayout.setOnLongClickListener(new RecordLongClickListener(this, position));
		
		String ringTime = record.talkTime();
		int status = record.status();
		String time = record.timeDescription();
		
		TextView timeView = (TextView) convertView.findViewById(R.id.callrecord_time);
		
		timeView.setText(time);
		
		// Avatar mode fixes the image at 45 dp, converted to pixels by density (at density 2.0
		// that is 90 px), and shows the small type badge; otherwise the image wraps its content
		// and the badge is hidden.
		if (screen.showAvatar)
		{
			screen.holder.typeImage.getLayoutParams().height = (int)(45 * screen.density);
			screen.holder.typeImage.getLayoutParams().width = (int)(45 * screen.density);
			
			screen.holder.smallTypeImage.setVisibility(View.VISIBLE);
		}
		else{	
			screen.holder.typeImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			screen.holder.typeImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			
			screen.holder.smallTypeImage.setVisibility(View.GONE);

		}
		int callImgId = R.drawable.incoming;
		int missImgId = R.drawable.missed;
		int outImgId = R.drawable.out_going;
		
		// Records of type 2 use a separate set of incoming, missed and outgoing icons.
		if(record.RecordType()==2){
			callImgId = R.drawable.handbb_income;
			missImgId = R.drawable.handbb_miss_call;
			outImgId = R.drawable.handbb_out;
		}
		
		
		// Status 1 is drawn as incoming, 2 as outgoing and 3 as missed in red; each also sets the
		// small badge when avatars are on.
		switch(status){
		
			case 1:
				screen.applyCallType(Color.BLACK, callImgId);
				if (screen.showAvatar){
					if(record.RecordType()==2){
						screen.holder.smallTypeImage.setImageResource(R.drawable.detail_recive);
					}else{
						screen.holder.smallTypeImage.setImageResource(R.drawable.local_income);
					}
				}
				break;
			case 2:
				screen.applyCallType(Color.BLACK, outImgId);
				if (screen.showAvatar){
					if(record.RecordType()==2){
						screen.holder.smallTypeImage.setImageResource(R.drawable.detail_dial);
					}else{	
						screen.holder.smallTypeImage.setImageResource(R.drawable.local_outcome);
					}
				}
				break;
			case 3:
				
				if (ringTime != null && !ringTime.equals(HBRecordUtil.miss)) {
					String ringString = "响铃" + ringTime;
				} 
				screen.applyCallType(Color.RED, missImgId);
				if (screen.showAvatar){
					if(record.RecordType()==2){
						screen.holder.smallTypeImage.setImageResource(R.drawable.detail_miss);
					}else{	
						screen.holder.smallTypeImage.setImageResource(R.drawable.local_miss);
					}
				}
				break;
			// Any other status only gets the outgoing icon, and only when avatars are off.
			default:
				if (!screen.showAvatar)
					screen.holder.typeImage.setBackgroundResource(outImgId);
				
		}
		
		// The default picture is set first, so a recycled row never shows the previous person's
		// avatar while the new one loads.
		if(screen.showAvatar){
			screen.holder.typeImage.setBackgroundResource(R.drawable.btn_default_user);
			// A 16- or 17-character account loses its first five characters; a 16-character one
			// becomes 11. The cache key, the tag and the loader all use this shortened form, so
			// the callback's tag lookup matches.
			if (account.length() == 16 || account.length() == 17)
			{
				account = account.substring(5, account.length());
			}
			screen.holder.typeImage.setTag(account + "head");
			// A cached drawable is used at once; otherwise a load is started only when a contact
			// exists for the number.
			Drawable bitmap = (Drawable)screen.avatarCache.get(account);
			if(bitmap!=null) {
				screen.holder.typeImage.setBackgroundDrawable(bitmap);
			}else {
				ContactBean contact = SmsHelper.findContactByPhone(account, screen.context);
				if (contact != null)
				{
					// load the contact avatar asynchronously
					AvatarLoader avatarLoader = new AvatarLoader(screen.context);
					
					screen.holder.typeImage.setTag(account + "head");
					avatarLoader.load(
										position, 
										contact.id_, 
										account,
										new AvatarLoadCallback(this)
									);
				}
			}

		}
		
		// A known location is shown at once; otherwise the text is cleared and a query is started.
		// The tag is set in both branches so the async callback can find this view by number.
		if(MaxApplication.getInstance().getPhoneLocation(record.phone())==null){// area not cached yet: query it asynchronously
			screen.holder.areaView.setText("");
			screen.holder.areaView.setTag(record.phone() + "area");
			AreaQueryManager.getInstance().queryArea(screen.context, record.phone(), position, new AreaLoadCallback(this, record));
		}else {
			screen.holder.areaView.setTag(record.phone() + "area");
			screen.holder.areaView.setText(MaxApplication.getInstance().getPhoneLocation(record.phone()));
		}
		return convertView;
	}
}
