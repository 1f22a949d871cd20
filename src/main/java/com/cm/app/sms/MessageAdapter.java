/*
 * List adapter for a page of text messages. Each row is inflated fresh, shows the message at its
 * position and alternates between two grey backgrounds. Each row also gets its own click listener,
 * which records the position and opens a forward/copy dialog. The adapter also holds the menu
 * labels, the handler for the dialog's choice and the selected position that they share.
 */
package com.cm.app.sms;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cm.app.R;

import java.util.ArrayList;

/**
 * 信息列表类
 *
 */
public final class MessageAdapter extends BaseAdapter {

	/**
	 * 上下文引用.
	 */
	Context context;

	/**
	 * 消息.
	 */
	ArrayList messages;

	/**
	 * 菜单操作选项.
	 */
	String[] menuItems = { "转发", "复制" };

	/**
	 * 菜单操作处理.
	 * 
	 * @see MenuActionHandler
	 */
	Handler menuHandler = new MenuActionHandler(this);

	/**
	 * 选中位置.
	 */
	int selectedPosition;
	
	/**
	 * MessageAdapter.
	 * 
	 * @param context ctx
	 * @param messages msg
	 */
	public MessageAdapter(Context context, ArrayList messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of the message; callers read the messages list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View entry;
		// convertView is never reused, so every call inflates a new row.
		entry = LayoutInflater.from(context)
				.inflate(R.layout.create_message_view, null);
		TextView tvMessage = (TextView) entry.findViewById(R.id.message_info);
		// Each element is cast to CharSequence, so the list must hold text.
		tvMessage.setText((CharSequence) messages.get(position));
		tvMessage.setOnClickListener(new MessageItemClickListener(
				MessageAdapter.this, position));
		// Even positions get the lighter grey (241) and odd ones the darker (233), so rows 0, 1, 2
		// come out light, dark, light.
		if (position % 2 == 0) {
			entry.setBackgroundColor(Color.rgb(241, 241, 241));
		} else {
			entry.setBackgroundColor(Color.rgb(233, 233, 233));
		}
		return entry;
	}

}
