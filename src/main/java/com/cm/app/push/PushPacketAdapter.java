/*
 * List adapter for the message center, holding its own copy of the push packets. getView inflates
 * a new row on every call. It fills in the date, title and span text, picks an icon by push type
 * and read state, and alternates row colours. setPackets replaces the copied contents, and the
 * caller must then call notifyDataSetChanged.
 */
package com.cm.app.push;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.max.project.im.handbbPush.ElementHyperLink;
import cm.max.project.im.handbbPush.ElementImage;
import cm.max.project.im.handbbPush.ElementObject;
import cm.max.project.im.handbbPush.ElementSpan;
import cm.max.project.im.handbbPush.PushPacket;

import com.cm.app.R;
import com.cm.app.util.AppUtils;

import java.util.ArrayList;

final class PushPacketAdapter extends BaseAdapter
{
	/**
	 * Only the contents of the caller's list are copied in, by the constructor and setPackets, so
	 * later changes to that list are not seen until setPackets runs again.
	 */
	private ArrayList packets = new ArrayList();

	private Context context;

	/**
	 * The two arrays run in parallel: index i serves push type i+1, and lookedIcons holds the read
	 * variants in the same order.
	 */
	private int[] normalIcons = {R.drawable.push_info, R.drawable.push_adv,
			R.drawable.push_news, R.drawable.push_feed,
			R.drawable.push_software};
	private int[] lookedIcons = {R.drawable.push_info_look,
			R.drawable.push_adv_look, R.drawable.push_news_look,
			R.drawable.push_feed_look, R.drawable.push_software_look};
	
	final MaxPushActivity activity;

	public PushPacketAdapter(MaxPushActivity activity,Context context, ArrayList packets)
	{
		super();
		this.activity=activity;
		this.context = context;
		this.packets.clear();
		this.packets.addAll(packets);
	}

	/**
	 * Returns the internal list itself, so the positions it gives match the rows shown.
	 */
	public ArrayList getPackets()
	{
		return packets;
	}

	public void setPackets(ArrayList packets)
	{
		this.packets.clear();
		this.packets.addAll(packets);
	}

	public int getCount()
	{
		return packets.size();
	}

	/**
	 * Returns the position, boxed; callers read packets through getPackets.
	 */
	public Object getItem(int arg0)
	{
		return arg0;
	}

	public long getItemId(int arg0)
	{
		return arg0;
	}

	public View getView(int index, View arg1, ViewGroup arg2)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// The recycled view in arg1 is not reused, so every row is inflated again.
		View layout = inflater.inflate(R.layout.push_list_item, null);
		TextView title = (TextView) layout.findViewById(R.id.titleTextView);
		TextView span = (TextView) layout.findViewById(R.id.spanTextView);
		ImageView icon=(ImageView)layout.findViewById(R.id.push_icon);
		TextView timeView = (TextView) layout.findViewById(R.id.timeTextView);
		PushPacket packet = (PushPacket) packets.get(index);
		int[] icons;
		// With a null date, the time view keeps its inflated text.
		if (packet.getDate() != null)
		{
			timeView.setText(AppUtils.formatDate(packet.getDate()));
		}		
		title.setText(packet.getTitle() + "");
		// Each span overwrites the last, so a row shows the text of the final span. Hyperlinks and
		// images leave the row unchanged.
		for (ElementObject o : packet.getPushContent())
		{
			if (o instanceof ElementHyperLink)
			{
			}
			else if (o instanceof ElementImage)
			{
			}
			else if (o instanceof ElementSpan)
			{
				ElementSpan elementSpan = (ElementSpan) o;
				span.setText(elementSpan.getSpanText_() + "");
			}
		}
		if (packet.isLook())
		{
			icons=lookedIcons;
		}
		else
		{
			icons=normalIcons;
		}
		// Types 1 to 5 map to indices 0 to 4, and any other value falls back to index 0. For
		// example, a read packet of type 3 gets push_news_look.
		switch (packet.getPushType())
		{
			case 1:
				icon.setBackgroundResource(icons[0]);
				break;
			case 2:
				icon.setBackgroundResource(icons[1]);
				break;
			case 3:
				icon.setBackgroundResource(icons[2]);
				break;
			case 4:
				icon.setBackgroundResource(icons[3]);
				break;
			case 5:
				icon.setBackgroundResource(icons[4]);
				break;
			default:
				icon.setBackgroundResource(icons[0]);
				break;
		}
		// Even rows get the lighter grey (241) and odd rows the darker one (233).
		if(index%2==0)
		{
			layout.setBackgroundColor(Color.rgb(241, 241, 241));
		}
		else
		{
			layout.setBackgroundColor(Color.rgb(233, 233, 233));
		}
		return layout;
	}
}
