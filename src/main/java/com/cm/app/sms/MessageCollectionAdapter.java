/*
 * Supplies a ListView with exactly two expandable sections. Position 0 lists common phrases kept
 * in messageStore under keys "0" to n-1; position 1 lists favorites kept in a preferences file
 * that maps message text to phone number. Each section's content layout is tagged "messageOne" or
 * "tag", so CollectionHandler can find it and rebuild it after a dialog. Listeners created here
 * write the selected* fields and open dialogs that report back to handler, and they share this
 * adapter's fields with that handler.
 */
package com.cm.app.sms;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.CollectionStore;
import com.cm.app.im.ChatActivity;
import com.cm.app.tools.ContactLookup;
import com.cm.app.util.AvatarLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MessageCollectionAdapter extends BaseAdapter {
	Context context;
	ListView listView;
	/**
	 * viewState starts at -1 and is set to 0 once getView lists a saved phrase. From then on,
	 * createItemView hides the baseline and shows new_line on every phrase row, including rows the
	 * handler rebuilds.
	 */
	private int viewState;
	Map collectionMap;
	Button messageButton;
	Button tagButton;
	LinearLayout tagLayout;
	String[] newMenuItems;
	String[]messageMenuItems;
	/**
	 * selectedMessage, selectedTag and selectedIndex are written by click listeners just before a
	 * dialog opens and read by CollectionHandler when it answers.
	 */
	String selectedMessage;
	String selectedTag;
	int selectedIndex;
	private AvatarLoader imageLoader;
	List messages;
	private List collectionItems;
	private HashMap savedMessages;
	/**
	 * Written by ContactImageCallback: true when an avatar load came back without a drawable,
	 * false after one was shown.
	 */
	HashMap imageLoaded;
	SharedPreferences messageStore;
	SharedPreferences prefs;
	private boolean loadedFast;
	Handler handler;

	/**
	 * Seeds messageStore from collection_message.xml on first use, storing item i under key "i",
	 * unless cp already holds isFast as true.
	 */
	public MessageCollectionAdapter(final Context context, HashMap sm, SharedPreferences sp, SharedPreferences cp, ListView lv){
		newMenuItems=new String[]{"转发","编辑","删除"};
		messageMenuItems=new String[]{"转发","复制","删除","查看详情信息"};
		selectedMessage="";
		selectedTag="";
		selectedIndex=0;
		viewState=-1;
		messages=new ArrayList();
		handler=new CollectionHandler(this);
		this.context=context;
		savedMessages=sm;
		messageStore=sp;
		listView=lv;
		imageLoader=new AvatarLoader(context);
		collectionItems = CollectionStore.loadItems(context, "collection_message.xml");
		loadedFast=cp.getBoolean("isFast", loadedFast);
		if(!loadedFast){
			 for(int i=0;i<collectionItems.size();i++){
		    		sp.edit().putString(i+"", (String)collectionItems.get(i)).commit();
		     }
			 // Writes isFast, using true when the key is absent, and keeps commit's success as
			 // loadedFast.
			 loadedFast=cp.edit().putBoolean("isFast", cp.getBoolean("isFast", true)).commit();
		}
		
	}
	/**
	 * Tags the row with the favorite text. A click opens the chat for the number, and a long press
	 * opens the favorite menu with the text as tag and the number as content.
	 */
	void bindItem(View view,String tagName, final String number) {
		view.setTag(tagName);
		view.setOnClickListener(new OpenChatClickListener(this,number));
		view.setOnLongClickListener(new MessageLongClickListener(this,tagName,number));
    }
	/**
	 *动态显示联系人图像
	 */	
	void loadContactImage(String phoneNumber, ImageView contactImageView,int position) {
		// Requests an avatar only for a matched contact with a positive id, after replacing
		// imageLoaded with an empty map. The image view is tagged with position, and the same
		// position goes to the loader so ContactImageCallback can find the view by tag.
		ContactBean contact= ContactLookup.findByPhone(phoneNumber, context);
		imageLoaded=new  HashMap();
		if (contact!=null&&contact.id_ > 0 && imageLoader != null) {
			if((imageLoaded.get(contact.id_)==null)||(!(Boolean)imageLoaded.get(contact.id_))){
				contactImageView.setTag(position);
				imageLoader.load(position, contact.id_,"", new ContactImageCallback(this));
			}
		}
	}
	/**
	 * Builds one phrase row; the placeholder label gives the create row, where only the add button
	 * stays. Other text hides the add button unless messageId is -1, and shows new_line only for
	 * id 0 unless viewState is 0. The last id, savedMessages.size() - 1, hides its baseline; e.g.
	 * with three saved phrases, id 2 has none.
	 */
	View createItemView(final String message, final int messageId) {
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		final View view = layoutInflater.inflate(R.layout.message_text, (ViewGroup) null, false);
		final Button addMessageButton = (Button)view.findViewById(R.id.new_common);
		final View itemBaseView = view.findViewById(R.id.baseLine);
		final View newLine=(View)view.findViewById(R.id.new_line);
		final TextView messageInfo = (TextView) view.findViewById(R.id.messageInfo);
		if (message.equals("新建常用语")) {
			messageInfo.setVisibility(View.GONE);
			itemBaseView.setVisibility(View.GONE);
			newLine.setVisibility(View.GONE);
		} else {
			if (messageId != -1) {
				addMessageButton.setVisibility(View.GONE);
			}
			messageInfo.setText(message);
			messageInfo.setVisibility(View.VISIBLE);
			if(messageId==0){
				newLine.setVisibility(View.VISIBLE);
			}
			else
				newLine.setVisibility(View.GONE);
			if(viewState==0){
				itemBaseView.setVisibility(View.GONE);
				newLine.setVisibility(View.VISIBLE);
			}
		}
		
		// The text's listener carries the row id, which becomes selectedIndex when the row is
		// tapped.
		addMessageButton.setOnClickListener(new NewCommonClickListener(this));
		messageInfo.setOnClickListener(new MessageTextClickListener(this,message,messageId));
		if (messageId == savedMessages.size() - 1) {
			itemBaseView.setVisibility(View.GONE);
		}
		return view;
	}
	@Override
	public int getCount() {
		// Exactly two rows: the phrase section and the favorites section.
		return 2;
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		// Content is built when convertView is null or belongs to the other section (its content
		// layout lacks this section's tag); a recycled view of the same section keeps its contents.
		if (convertView == null || convertView.findViewWithTag(position == 0 ? "messageOne" : "tag") == null)
		{
			convertView=LayoutInflater.from(context).inflate(R.layout.make_collection, null);
			if (position == 0) {
				messageButton = (Button) convertView.findViewById(R.id.info_btn);
				messageButton.setText("常用短语");
				LinearLayout messageLayout = (LinearLayout) convertView.findViewById(R.id.message_content);
				messageLayout.setTag("messageOne");
				messageLayout.removeAllViews();
				View createMsg = createItemView("新建常用语", -1);
				messageLayout.addView(createMsg);
				// Rereads the store and rebuilds messages by keys "0" to size-1, so every key in
				// messageStore must be one of those numbers; a missing key yields a null phrase.
				savedMessages = (HashMap) messageStore.getAll();
				messages.clear();
				for (int i = 0; i < savedMessages.size(); i++) {
					messages.add(savedMessages.get(i + ""));
					viewState=0;
					createMsg = createItemView((String) savedMessages.get(i + ""), i);
					messageLayout.addView(createMsg);
				}
				messageButton.setOnClickListener(new LayoutToggleListener(this,messageLayout));
			} 
			else if (position == 1) 
			{
				// Favorites come from the preferences file named by ChatActivity.collectionSmsTag;
				// rows appear in the map's iteration order, which HashMap leaves unspecified.
				prefs=context.getSharedPreferences(ChatActivity.collectionSmsTag, Context.MODE_PRIVATE);
				collectionMap=(HashMap)prefs.getAll();
				tagButton = (Button) convertView.findViewById(R.id.info_btn);
				tagLayout = (LinearLayout) convertView.findViewById(R.id.message_content);
				tagLayout.setTag("tag");
				tagButton.setOnClickListener(new TagToggleListener(this));
				tagButton.setText("短信收藏");
				// k is the row position passed to loadContactImage to match each avatar with its
				// view.
				int  k = 0;
				for(Iterator it=collectionMap.entrySet().iterator();it.hasNext();){
					 View itemView = LayoutInflater.from(context).inflate(R.layout.msg_list, null, false);
					 final TextView msgTo = (TextView) itemView.findViewById(R.id.msg_list_phone);
			         final TextView msgContent=(TextView)itemView.findViewById(R.id.msg_list_content);
			         final ImageView msgListDelImage=(ImageView) itemView.findViewById(R.id.msg_list_delimg);
			         Map.Entry entry = (Map.Entry) it.next();
			         String content = entry.getKey().toString();
			         String number = entry.getValue().toString();
			         loadContactImage(number, msgListDelImage,k);
			         k++;
			         ContactBean contact= ContactLookup.findByPhone(number,context );
			         if(contact!=null)
			        	 msgTo.setText(contact.contactName_);
			         else
			        	 msgTo.setText(number);
			         msgContent.setText(content);
			         bindItem(itemView, content, number);
			         tagLayout.addView(itemView);
				}
			}
		}
		return convertView;
	}

}
