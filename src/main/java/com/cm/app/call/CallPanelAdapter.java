/*
 * List adapter for call-panel results that draws each ContactMatch row and colours where it
 * matched. setData refills the list that ArrayAdapter shares. getView reuses rows through
 * ViewHolder, highlights matches in item.name and in the joined pinyin, and attaches
 * DialClickListener2 to the row and ContactClickListener2 to the side button. The ContactSearcher
 * panel supplies the context, lastQuery, showAddress and KEY_LETTERS.
 */
package com.cm.app.call;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.tools.AddressTextLoader;
import com.cm.app.tools.ContactLookup;

import java.util.ArrayList;
import java.util.List;

public final class CallPanelAdapter extends ArrayAdapter<ContactMatch>{
	/**
	 * This is the same list passed to super, so changing it changes what ArrayAdapter reports.
	 */
	private ArrayList<ContactMatch> items;

	final  ContactSearcher panel;
	
	public CallPanelAdapter(ContactSearcher panel, Context context, ArrayList<ContactMatch> items) {
		super(context, 0, items);
		this.panel = panel;
		this.items = items;
	}
	
	/** 换成另一组结果行 */
	public final void setData(List<ContactMatch> data) {
		// The list is changed in place and nothing is notified here, so the view only redraws when
		// it is notified elsewhere.
		items.clear();
		items.addAll(data);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int color = Color.parseColor("#015FA6"); 
		View mView = convertView;
		
		ViewHolder holder = null;
	    // A recycled row already carries its ViewHolder as its tag, so only new rows are inflated
	    // and looked up.
	    if(mView == null){
	    	holder = new ViewHolder(this);
	    	LayoutInflater vi = LayoutInflater.from(panel.context);
	    	mView = vi.inflate(R.layout.callpanel_item_layout,null);
	    	holder.nameView = (TextView)mView.findViewById(R.id.name);
	    	holder.phoneView = (TextView)mView.findViewById(R.id.phone);
	    	holder.opButton = (LinearLayout)mView.findViewById(R.id.opBtn);
	    	holder.addressView = (TextView)mView.findViewById(R.id.address);
	    	holder.itemLayout = (LinearLayout)mView.findViewById(R.id.item_layout);
	    	holder.imageView = (ImageView)mView.findViewById(R.id.imgId);
	    	holder.pinyinView = (TextView)mView.findViewById(R.id.pinyin);
	    	mView.setTag(holder);
	    } else {
	    	holder = (ViewHolder)mView.getTag();
	    }
	    
	    if (position % 2 == 0) {
	    	mView.setBackgroundColor(Color.rgb(241, 241, 241));
	    } else {
	    	mView.setBackgroundColor(Color.rgb(233, 233, 233));
	    }
	    
		ContactMatch item = items.get(position);
		// Joins the syllables in order. For example {"zhang","san"} gives "zhangsan", and the
		// initials offsets below depend on this order.
		StringBuffer pinyinBuf = new StringBuffer();	
		for (int i=0; i<item.pinyinFull.length; i++) {
			pinyinBuf.append(item.pinyinFull[i]);
		}
		// item.phone goes into nameView and item.name into phoneView, so the nameMatchIndex span
		// below falls on item.name's text.
		holder.nameView.setText(item.phone, TextView.BufferType.SPANNABLE);
		holder.phoneView.setText(item.name, TextView.BufferType.SPANNABLE);
		holder.pinyinView.setText(pinyinBuf, TextView.BufferType.SPANNABLE);
		
		
		// Colours lastQuery.length() characters from nameMatchIndex. With index 3 and a
		// two-character query the span is 3 to 5, which covers characters 3 and 4.
		if (item.nameMatchIndex != -1) {
			Spannable wordtoSpan = (Spannable)holder.phoneView.getText();
			wordtoSpan.setSpan(new ForegroundColorSpan(color), item.nameMatchIndex,
					item.nameMatchIndex + panel.lastQuery.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			 holder.phoneView.setText(wordtoSpan);
		}
		
		// Builds one character class per typed character. The character's code minus 50, the code
		// of '2', indexes KEY_LETTERS, so '2' picks entry 0.
		if (item.phoneMatchIndex != -1) {
			StringBuffer preg = new StringBuffer();
			try {
				for (int i=0; i<item.query.length(); i++) {
					char c = item.query.charAt(i);
					// '0' or '1' gives a negative offset, so the array access on the next line
					// throws.
					int offset = (int)c - 50;
					preg.append("[" + ContactSearcher.KEY_LETTERS[offset] + "]");
				}
			} catch (Exception e) {
				// a character outside the key table ends the pattern
			}
			String regStr = "(" + preg + ")";
			
			String sourceText = holder.pinyinView.getText().toString();
			// Only the first run matching group 1 is wrapped in bold colour tags, and
			// Html.fromHtml turns that markup into styled text.
			String newText = sourceText.replaceFirst(regStr, "<b><font color=#015FA6>$1</font></b>");
			
			holder.pinyinView.setText(Html.fromHtml(newText));
			
		}
		
		// Colours the first letter of each of the first initialsMatchLength syllables, using len
		// as running end offsets. For "zhang","san" the spans start at 0 and at 5.
		if (item.initialsMatchLength != -1) {
			int[] len = new int[item.initialsMatchLength];
			Spannable wordtoSpan = (Spannable)holder.pinyinView.getText();
			for (int i=0; i<item.initialsMatchLength; i++) {
				if (i == 0) {
					len[i] = item.pinyinFull[i].length();
					wordtoSpan.setSpan(new ForegroundColorSpan(color), 0,
							1 + 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				} else {
					len[i] = len[i-1] + item.pinyinFull[i].length();
					wordtoSpan.setSpan(new ForegroundColorSpan(color), len[i-1],
							len[i-1] + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				
			}
			 holder.pinyinView.setText(wordtoSpan);
		}		


		// New listeners are made on every bind, so a recycled row acts on the item it now shows.
		holder.itemLayout.setOnClickListener(new DialClickListener2(this, item));
		holder.opButton.setOnClickListener(new ContactClickListener2(this, item));
		// This is the same findByPhone check ContactClickListener2 uses. No match shows the
		// add-contact icon and a match shows the arrow.
		if (ContactLookup.findByPhone(item.name, panel.context) == null) {
			holder.imageView.setImageResource(R.drawable.call_add_contact);
		} else {
			holder.imageView.setImageResource(R.drawable.call_arrow);
		}
		
		
		// A location cached in MaxApplication is shown directly; otherwise AddressTextLoader is
		// bound to fill the view.
		if (item.name != null && !"".equals(item.name) && panel.showAddress) {
			AddressTextLoader mLoader = null;
			String address = MaxApplication.getInstance().getPhoneLocation(item.name);
			if (address != null) {
				holder.addressView.setText(address);
			} else {			
				mLoader=AddressTextLoader.getInstance(MaxApplication.getInstance());		
				mLoader.bindContactName(holder.addressView,item.name);
			}
		}
		
		
		return mView;
		
	}
}
