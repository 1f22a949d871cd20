package com.cm.app.sms;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.app.R;

/**
 * 会话列表：每行是mms-sms会话查询的一行（ConversationInfo），显示联系人或号码、条数、最后一条短信、
 * 日期和草稿标记；删除模式下行前的勾选框选择要删除的会话.
 */
final class ConversationListAdapter extends CursorAdapter implements SmsCallback, Runnable {

	final HBComMessageApp activity;

	ConversationListAdapter(HBComMessageApp activity) {
		super(activity, null, false);
		this.activity = activity;
	}

	/**
	 * 列表中该位置的会话；没有数据时为null.
	 */
	final ConversationInfo getConversation(int position) {
		Cursor cursor = getCursor();
		if (cursor == null || !cursor.moveToPosition(position)) {
			return null;
		}
		return ConversationInfo.fromCursor(activity, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.conversation_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ConversationInfo info = ConversationInfo.fromCursor(context, cursor);
		info.contact.setCallback(this);
		String name = info.contact.name != null ? info.contact.name : info.getNumber();
		((TextView) view.findViewById(R.id.conversation_name)).setText(name + " (" + info.getMessageCountText() + ")");
		((TextView) view.findViewById(R.id.conversation_subject)).setText(info.subject);
		((TextView) view.findViewById(R.id.conversation_date)).setText(info.formatDate());
		view.findViewById(R.id.conversation_draft).setVisibility(
				ThreadSelection.getInstance().isSelected(info.threadId) ? View.VISIBLE : View.GONE);
		((ImageView) view.findViewById(R.id.conversation_photo)).setImageDrawable(
				info.contact.getPhoto(context, context.getResources().getDrawable(R.drawable.btn_default_user)));
		ImageView check = (ImageView) view.findViewById(R.id.conversation_check);
		if (activity.deleteMode) {
			check.setVisibility(View.VISIBLE);
			boolean selected = activity.selectedItems != null && activity.selectedItems.contains(Long.valueOf(info.threadId));
			check.setBackgroundResource(selected ? R.drawable.sms_del_sel : R.drawable.sms_selected);
			check.setTag(Long.valueOf(info.threadId));
			check.setOnClickListener(activity.deleteListener);
		} else {
			check.setVisibility(View.GONE);
		}
	}

	/**
	 * 联系人在载入线程中查到后，回到主线程刷新列表.
	 */
	@Override
	public void onContactLoaded(ContactEntry entry) {
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		notifyDataSetChanged();
	}
}
