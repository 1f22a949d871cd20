/*
 * Runs one conversation screen: it loads history for a thread or an address, resolves the contact
 * and its IM account, and sends typed text in one of three modes held in mode. Free text goes out
 * as an IM message through the application's XMPP facade, save text through a SendMessage runnable
 * on its own thread, and normal text through SmsManager. appendMessage adds sent text to messages
 * and writes it to the SMS provider. onCreate builds the mode and dial popups and the smiley grid,
 * then registers ChatReceiver so CM_IM_ACTION broadcasts reach messageHandler; listener classes
 * reach the activity through package-private fields and the static send methods.
 */
package com.cm.app.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cm.max.contactdb.ContactDao;
import cm.max.sms.util.SmsHelper;
import cm.max.project.im.MaxApplication;
import cm.max.project.im.service.Message;
import cm.max.project.im.service.a.IXmppFacade;
import cm.max.project.im.service.a.Roster;
import cm.max.webinterface.SendMessage;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.sms.ThreadSelection;
import com.cm.app.tools.ContactLookup;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DialogFactory;
import com.cm.app.util.SmsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ChatActivity extends Activity {

	/**
	 * These tags go into the provider's service_center column through saveSmsRecord to mark how a
	 * message was sent; sendFreeMessage passes freeSmsTag, while appendSentMessage passes null.
	 */
	public static String freeSmsTag  = "hb_free_sms";
	public static String saveSmsTag  = "hb_save_sms";
	public static String collectionSmsTag = "collection_sms";
	
	public static void saveSmsRecord(Context context, final String address, final String content, final String type){
		if(TextUtils.isEmpty(address) || TextUtils.isEmpty(content)) 
			return;
		ContentValues cv = new ContentValues();
		cv.put("date", System.currentTimeMillis());
		cv.put("read", 0);
		cv.put("type", 2);
		
		// Only free messages to addresses shorter than 11 characters are rewritten: they are
		// stored under the account that ContactLookup finds, or else under AppUtils.toJid of the
		// address. Any other type, or an address of 11 or more characters, is stored unchanged.
		if(freeSmsTag.equals(type) && address.length() < 11){
			// 获取接收方的帐号
			final String account = ContactLookup.findAccount(address, context);
			if(account != null){
				cv.put("address", account);
			}else{
				cv.put("address", AppUtils.toJid(address));
			}
		}else{
			cv.put("address", address);
		}
		cv.put("body", content);
		// A null type leaves service_center unset, so these rows carry no tag.
		if(type != null)
			cv.put("service_center", type);
		context.getContentResolver().insert(Uri.parse("content://sms"), cv);
	}
	
	// 发送的模式,0免费，1省钱，2普通
	public int mode = 2; 
	
	// 界面数据
	/** 联系人的名字 **/
	private TextView nameText;
	private TextView chatNumText;
	
	/**
	 * Each set*Mode method fills this banner with a text and background for its mode and then
	 * starts a HideStatusThread.
	 */
	TextView modeText;  // 模式转变时，出现的文字
	ImageButton modeArrowButton; //模式箭头按钮

	EditText inputBox;
	private Button postButton;
	private ImageButton menuOneButton;
	private ImageButton freeModeButton;
	private View moreButtonView;
	LinearLayout menuRow;
	private LinearLayout dialRow;
	private LinearLayout modeRow;

	private ImageView backButton;
	protected AppDialog dialog;
	/**
	 * Built in onCreate before the first set*Mode call, because every set*Mode method dismisses
	 * it.
	 */
	PopupWindow modePopup;
	PopupWindow dialPopup;
	private View popupView;
	AppDialog progressDialog;
	AppDialog dialogHolder;
	String[] quickPhrases;
	LinearLayout smileyLayout;
	private GridView smileyGrid;
	private SmileyAdapter smileyAdapter;
	// end 界面数据
	
	private MaxApplication app; // 全局类
	/**
	 * Set only by markInitialized.
	 */
	boolean initialized = false;
	
	public int defaultMode = 2;
	public ContextWrapper context;
	
	/** 当前聊天的ID **/
	String chatAddress;
	/**
	 * JID built from the contact's account or, failing that, from the raw ChatId extra. It is the
	 * key into the application's received-messages map and the jid in the broadcast sent from
	 * onCreate.
	 */
	String normalizedAccount;
	// 会话的Thread_ID
	String threadId;
	
	String contactName;
	
	boolean favoritesFlag;
	/**
	 * Rows are HashMaps keyed by SmsUtils constants; appendMessage adds to this list and then
	 * notifies messageAdapter.
	 */
	List messages;
	ContactBean contact;
	
	// 核心处理对象
	ListView messageList;
	ChatMessageAdapter messageAdapter;
	// 短信管理类
	SmsUtils messageLoader;
	// 链接方法，取方法使用
	private IXmppFacade imServiceHandle;
	Roster imConnection;

    protected boolean active = true;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver chatReceiver = new ChatReceiver(this);
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any OK result is read as a contact pick. The extras
		// must hold a ContactBean under "CONTACT" with at least one phone, because get(0) is
		// called on its list.
		if (resultCode == Activity.RESULT_OK) {
			ContactBean bean = (ContactBean) data.getExtras().getSerializable(
					"CONTACT");
			if (bean != null)
				inputBox.setText("姓名：" + bean.contactName_ + "\n号码:"
						+ bean.phones_.get(0));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is fixed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.max_im_chat);

		SkinManager.applyChatTitleSkin(this);

		context = this;
		app = (MaxApplication) this.getApplication();
		// ChatId must be present, because replace is called on it a few lines below.
		chatAddress = getIntent().getStringExtra("ChatId");
		threadId = getIntent().getStringExtra("Thread_id");
		favoritesFlag = getIntent().getBooleanExtra("isFavorites", true);
		contactName = getIntent().getStringExtra("name");
		
		postButton = (Button) this.findViewById(R.id.chatPost);
		inputBox = (EditText) this.findViewById(R.id.chatEditText);
		nameText = (TextView) this.findViewById(R.id.IMChatName);
		chatNumText = (TextView)this.findViewById(R.id.IMChatNum);
		menuOneButton = (ImageButton) this.findViewById(R.id.menuOne);
		modeArrowButton = (ImageButton) this.findViewById(R.id.menuTwo);
		freeModeButton = (ImageButton) this.findViewById(R.id.ImChatFree);
		menuRow = (LinearLayout) this.findViewById(R.id.hideButton);
		modeRow = (LinearLayout) this.findViewById(R.id.hideButtonOne);
		dialRow = (LinearLayout) this.findViewById(R.id.hideButtonTwo);
		smileyLayout = (LinearLayout) this.findViewById(R.id.smileyLayout);
		smileyGrid = (GridView) this.findViewById(R.id.smileyGridView);
		backButton = (ImageView)this.findViewById(R.id.left_but);
		modeText = (TextView) this.findViewById(R.id.mode_text);
		
		
		// 去掉地址中的空格
		chatAddress = chatAddress.replace(" ", "");
		messageLoader = new SmsUtils();
		// With a thread id, history is read by thread and a ConversationTask starts. Without one,
		// history is read by the account found for the parsed address, or by the raw address when
		// no account is found.
		if(threadId != null){
			new ConversationTask(this).start();
			messages = messageLoader.getSmsByThread(this, threadId);
		}else{
			 String chatedAddress = ContactLookup.findAccount(AppUtils.parseUser(chatAddress), context);
			 if(chatedAddress != null)
				 messages = messageLoader.getSmsByAddress(this, chatedAddress);
			 else
				 messages = messageLoader.getSmsByAddress(this, chatAddress);
		}
		
		// 规范化聊天地址
		chatAddress = AppUtils.parseUser(chatAddress);
		// 查找联系人
        contact = ContactLookup.findContact(chatAddress, this);
        // 获得账号
        if(contact != null && contact.account_ != null){
        	normalizedAccount = AppUtils.toJid(contact.account_);
        }else{
        	// Uses the raw extra, not the space-stripped chatAddress.
        	normalizedAccount = AppUtils.toJid(getIntent().getStringExtra("ChatId"));
        }
        
        // 取得核心处理对象
        imServiceHandle = app.getXmppFacade();
        // 获取聊天界面
        messageList = (ListView)findViewById(R.id.msg_detail_listview);        
        
        //增加引导对话
        boolean isShow = getSharedPreferences("smsTip", 0).getBoolean("isShow", false);
		// The tip footer appears only while the "isShow" flag in the "smsTip" preferences is
		// false, and the flag is committed at once, so the tip is shown once. The footer is added
		// before setAdapter, which older ListView versions require.
		if(!isShow){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View v = inflater.inflate(R.layout.message_tip, null);
    		messageList.addFooterView(v);
    		getSharedPreferences("smsTip", 0).edit().putBoolean("isShow", true).commit();
    	}
        
        messageAdapter = new ChatMessageAdapter(this);
		messageList.setAdapter(messageAdapter);
		messageList.setSelection(messages.size() - 1);
		messageList.setOnItemClickListener(new MessageMenuClickListener(this));
		//绑定发送按钮监听器
		postButton.setOnClickListener(postClickListener);

		menuOneButton.setOnClickListener(menuClickListener);
		modeRow.setOnClickListener(new EmojiToggleListener(this));
		dialRow.setOnClickListener(new ContactPickListener(this));
		freeModeButton.setOnClickListener(new MessageDetailPopupListener(this));
		moreButtonView = (View) this.findViewById(R.id.hideButtonThree);
		moreButtonView.setOnClickListener(new QuickPhraseListener(this));
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 显示模式选择菜单
		popupView = inflater.inflate(R.layout.sms_mode_popup_window, null);
		modePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		modePopup.setAnimationStyle(R.style.PopupAnimation);
		Resources res = getResources();
		Drawable drawable = res
				.getDrawable(R.drawable.drop_down_menu_bg_style_bottom_left);
		modePopup.setBackgroundDrawable(drawable);
		modePopup.setOnDismissListener(new PopupDismissListener(this));

		// Save mode is the baseline, and each later call overrides it. The result is normal mode
		// if the contact has phones or the address is not 10 characters long, else free mode if
		// the contact has an account, else save mode. For example, a contact with an account, no
		// phones and a 10-character address ends in free mode (0). Those two calls also reveal the
		// matching popup rows.
		setSaveMode();

		if ((contact != null && !TextUtils.isEmpty(contact.account_))) {
			((LinearLayout) popupView.findViewById(R.id.free_sms))
					.setVisibility(View.VISIBLE);
			setFreeMode();
		}

		if ((contact != null && contact.phones_.size() > 0) || chatAddress.length() != 10) {
			((LinearLayout) popupView.findViewById(R.id.normal_sms))
					.setVisibility(View.VISIBLE);
			setNormalMode();
		}

		((LinearLayout) popupView.findViewById(R.id.free_sms))
				.setOnClickListener(modeClickListener);
		((LinearLayout) popupView.findViewById(R.id.save_sms))
				.setOnClickListener(modeClickListener);
		((LinearLayout) popupView.findViewById(R.id.normal_sms))
				.setOnClickListener(modeClickListener);
		
		// 拨号选择菜单
		popupView = inflater.inflate(R.layout.dial_mode_popup_window, null);
		// popupView now points at the dial layout; the mode popup keeps its own view.
		dialPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		dialPopup.setAnimationStyle(R.style.PopupAnimation);
		drawable = res.getDrawable(R.drawable.drop_down_menu_bg_style_top_right);
		dialPopup.setBackgroundDrawable(drawable);
		
		// The free-dial row is revealed when the contact has an account. Otherwise the normal-dial
		// row is revealed under the same test as the normal-SMS row. When an account exists, this
		// code leaves the normal-dial row as the layout defines it.
		if ((contact != null && !TextUtils.isEmpty(contact.account_))) {
			((LinearLayout) popupView.findViewById(R.id.free_dial))
					.setVisibility(View.VISIBLE);
		} else {
			if ((contact != null && contact.phones_.size() > 0) || chatAddress.length() != 10)
				((LinearLayout) popupView.findViewById(R.id.normal_dial))
						.setVisibility(View.VISIBLE);
		}

		((LinearLayout) popupView.findViewById(R.id.free_dial))
				.setOnClickListener(modeClickListener);
		((LinearLayout) popupView.findViewById(R.id.save_dial))
				.setOnClickListener(modeClickListener);
		((LinearLayout) popupView.findViewById(R.id.normal_dial))
				.setOnClickListener(modeClickListener);

		// 表情
		if (smileyAdapter == null) {
			// The grid shows the smiley list held by the shared SmileyManager instance.
			smileyAdapter = new SmileyAdapter(context, SmileyManager
					.getInstance(context).getSmileys());
			smileyGrid.setAdapter(smileyAdapter);
			smileyGrid.setOnItemClickListener(smileyClickListener);
		}

		modeArrowButton.setOnClickListener(new BottomPanelListener(this));
		
		backButton.setOnClickListener(backClickListener);
		// An explicit "MODE" extra overrides the mode chosen above; without one, that mode stays.
		mode = getIntent().getIntExtra("MODE", mode);
		// Running the matching setter again reapplies the colours and banner for the final mode. A
		// value outside 0 to 2 leaves both the mode and the screen unchanged.
		switch (mode) {
		case 0:
			setFreeMode();
			break;

		case 1:
			setSaveMode();
			break;

		case 2:
			setNormalMode();
			break;

		default:
			break;
		}

		// Makes sure the application's received-messages map has a list for normalizedAccount. A
		// new list is seeded with a system message, made by replacing the placeholder string with
		// the user part of the JID. A CM_IM_ACTION broadcast with flag 10006 then carries the jid.
		// If the facade handle is null (NullPointerException) or the remote call fails, the
		// application is asked to reconnect and onCreate carries on.
		try {
			imConnection = imServiceHandle.getConnection(false);
			// 为该会话准备消息列表，并广播通知

			String jid = normalizedAccount;
			MaxApplication app = (MaxApplication) getApplicationContext();
			HashMap recvMessage = app.getReceivedMessages();
			ArrayList list = (ArrayList) recvMessage.get(jid);
			if (list == null) {
				list = new ArrayList();
				String user = AppUtils.parseUser(jid);
				String message = getResources().getString(
						R.string.im_chat_system);
				String key = getResources().getString(
						R.string.im_chat_system_replace);
				message = message.replace(key, user);
				TextChatMessage systemMessage = new TextChatMessage(message);
				list.add(systemMessage);
			}
			recvMessage.put(jid, list);
			app.setReceivedMessages(recvMessage);
			jid = normalizedAccount;
			Intent intent = new Intent("CM_IM_ACTION");
			intent.putExtra("flag", 10006);
			intent.putExtra("jid", jid);
			this.sendBroadcast(intent);
		} catch (RemoteException e) {
			app.reconnect();
			e.printStackTrace();
		} catch (NullPointerException e) {
			app.reconnect();
			e.printStackTrace();
		}
		
		// A non-empty "name" extra wins; otherwise the name found for the address is used, and
		// failing that the address itself.
		String foundName = SmsHelper.findContactName(chatAddress, this);
		if(contactName == null || contactName.equals("") ){
			if(foundName != null)
				contactName = foundName;
			else
				contactName = chatAddress;
		}
		
		nameText.setText(contactName);
		ContactDao mContactDao = new ContactDao(context);
		// Addresses longer than 8 characters get a location lookup. The location is shown alone
		// when no contact name was found, and after the number otherwise; shorter addresses show
		// only the address.
		if(chatAddress.length() > 8){
			String[] pLocation = ContactDao.lookupPhoneLocation(chatAddress);
			if(foundName == null){
				chatNumText.setText(pLocation[0]);
			}else{
				chatNumText.setText(chatAddress+ "  " + pLocation[0]);
			}
		}else
			chatNumText.setText(chatAddress);
		// Cancels the notification whose id is the hash code of the normalized address.
		AppUtils.cancelNotification(this, chatAddress.hashCode());
		// With RECEIVER_NOT_EXPORTED, this receiver gets only broadcasts sent from within the app.
		registerReceiver(chatReceiver, new IntentFilter("CM_IM_ACTION"), RECEIVER_NOT_EXPORTED);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(chatReceiver);
		super.onDestroy();
		finish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	protected void onPause() {
		// Drafts are kept only for chats opened with a thread id, and threadId must parse as a
		// long. Non-empty input is inserted as a type-3 (draft) row and the thread is marked in
		// ThreadSelection. Empty input on a marked thread deletes that thread's type-3 rows and
		// clears the mark.
		if(inputBox.getText() != null && threadId != null){
			if(!TextUtils.isEmpty(inputBox.getText().toString())){
				String address = getIntent().getStringExtra("ChatId");
				String body = inputBox.getText().toString();
				String thread_id = threadId;
				// 保存成草稿
				ContentValues values = new ContentValues();
				values.put("address", address);
				values.put("body", body);
				values.put("date", String.valueOf(System.currentTimeMillis()));
				values.put("type", "3");
				values.put("thread_id", thread_id);
				getContentResolver().insert(Uri.parse("content://sms/draft"), values);
				Toast.makeText(ChatActivity.this, "信息已保存为草稿", Toast.LENGTH_SHORT).show();
				ThreadSelection.getInstance().setSelected(Long.parseLong(threadId), true);
			}else{
				if(ThreadSelection.getInstance().isSelected(Long.parseLong(threadId))){
					getContentResolver().delete(Uri.parse("content://sms"), "thread_id =" + threadId + " and type = 3", null);
					ThreadSelection.getInstance().setSelected(Long.parseLong(threadId), false);
				}
			}
		}
		// Cleared here and set in onResume, so the application can tell whether a chat screen is
		// in the foreground.
		app.chatShown = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		SharedPreferences preferences = getSharedPreferences("unread_num", 0);
		inputBox.requestFocus();
		// Resets the unread count stored under this address.
		preferences.edit().putInt(chatAddress, 0).commit();
		app.chatShown = true;
		super.onResume();
	}

	/**
	 * The three mode setters differ only in their drawables, banner text and mode value.
	 */
	void setFreeMode() {
		inputBox.setBackgroundResource(R.drawable.free_input);
		postButton.setBackgroundResource(R.drawable.free_button);
		modeText.setVisibility(View.VISIBLE);
		modeText.setText("当前模式为免费模式,可以给好友发送免费消息");
		modeText.setBackgroundResource(R.drawable.free_mode);
		modePopup.dismiss();
		mode = 0;
		new HideStatusThread(this).start();
	}

	void setSaveMode() {
		inputBox.setBackgroundResource(R.drawable.save_input);
		postButton.setBackgroundResource(R.drawable.save_button);
		modeText.setVisibility(View.VISIBLE);
		modeText.setText("当前为省钱模式，省钱更省心");
		modeText.setBackgroundResource(R.drawable.save_mode);
		modePopup.dismiss();
		mode = 1;
		new HideStatusThread(this).start();
	}

	void setNormalMode() {
		inputBox.setBackgroundResource(R.drawable.norma_input);
		postButton.setBackgroundResource(R.drawable.normal_button);
		modeText.setVisibility(View.VISIBLE);
		modeText.setText("当前模式为普通模式,短信费用由运营商收取!");
		modeText.setBackgroundResource(R.drawable.normal_mode);
		modePopup.dismiss();
		mode = 2;
		new HideStatusThread(this).start();
	}

	protected int flags;
	
	Handler messageHandler = new ReceiveMessageHandler(this);
	Handler sendHandler = new ChatUiHandler(this);
	/**
	 * Field initializers run during construction, before onCreate, so these listeners exist by the
	 * time onCreate attaches them.
	 */
	private View.OnClickListener modeClickListener = new MenuClickListener(this);

    private View.OnClickListener backClickListener = new ChatBackListener(this);
    private View.OnClickListener postClickListener = new SendClickListener(this);

/**---------------------
 * 下面是消息页面功能按钮的监听器
 */

	View.OnClickListener menuClickListener = new TogglePanelListener(this);
	
	/**
	 * Builds a row with send type "2", the current time in yyyy-MM-dd HH:mm:ss format, the text
	 * and the type. It then scrolls to the new last row, saves the record under chatAddress and
	 * clears the input box.
	 */
	void appendMessage(String msg, String type) {
		HashMap message = new HashMap();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = format.format(new Date());
		message.put(messageLoader.KEY_SEND_TYPE, "2");
		message.put(messageLoader.KEY_TIME, date);
		message.put(messageLoader.KEY_CONTENT, msg);
		message.put(messageLoader.KEY_TYPE, type);
		messages.add(message);
		messageAdapter.notifyDataSetChanged();
		messageList.requestFocusFromTouch();
		messageList.setSelection(messages.size() - 1);
		saveSmsRecord(context, chatAddress, msg, type);
		inputBox.setText("");
	}

	// 通过系统短信发送
	static void sendNormalSms(ChatActivity activity, String text) {
		// divideMessage splits long text into parts that each fit one SMS, and each part is sent
		// on its own. No sent or delivery intents are passed. A SecurityException is caught and
		// printed. The text is not added to messages here; appendSentMessage does that.
		String address = activity.chatAddress.replace(" ", "");
		try {
			SmsManager manager = SmsManager.getDefault();
			Iterator<String> iterator = manager.divideMessage(text).iterator();
			while (iterator.hasNext()) {
				manager.sendTextMessage(address, null, iterator.next(), null, null);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		activity.messageList.requestFocusFromTouch();
		activity.messageList.setSelection(activity.messages.size() - 1);
	}

	static void appendSentMessage(ChatActivity activity, String text) {
		activity.appendMessage(text, null);
	}

	// 通过IM发送免费消息
	static void sendFreeMessage(ChatActivity activity, String text) {
		String account = null;
		// A 10-character address is used as the account itself; otherwise the contact's account is
		// used. With neither, the method returns without sending or showing anything.
		if (activity.chatAddress.length() == 10) {
			account = activity.chatAddress;
		} else if (activity.contact != null && activity.contact.account_ != null) {
			account = activity.contact.account_;
		}
		if (account != null) {
			String jid = AppUtils.toJid(account);
			Message message = new Message(jid);
			HashMap map = new HashMap();
			map.put("msgTxt", text);
			// The body is the JSON object {"msgTxt": text}. The text is appended with freeSmsTag
			// only after sendMessage returns without throwing; each caught failure shows the same
			// not-logged-in toast.
			message.setBody("" + new JSONObject(map));
			try {
				ChatMessageHelper.sendMessage(activity, message);
				activity.appendMessage(text, freeSmsTag);
			} catch (RemoteException e) {
				Toast.makeText(activity, "尚未登录IM,无法发送免费信息", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (NullPointerException e) {
				Toast.makeText(activity, "尚未登录IM,无法发送免费信息", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (IllegalStateException e) {
				Toast.makeText(activity, "尚未登录IM,无法发送免费信息", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}

	// 通过网络接口发送省钱短信
	static void sendSaveMessage(ChatActivity activity, String text) {
		// The send runs on a new thread and reports to sendHandler with what code 4123. The
		// loading dialog is kept in progressDialog, and the text is not appended here.
		SendMessage message = new SendMessage(activity.getApplicationContext(), activity.sendHandler, 4123,
				activity.chatAddress, text, "1", "1");
		new Thread(message).start();
		activity.progressDialog = DialogFactory.showLoadingDialog(activity.context, false, "正在处理，请稍候...", true, true);
	}

	/**
	 * Sets the flag and always returns true.
	 */
	static boolean markInitialized(ChatActivity activity) {
		activity.initialized = true;
		return true;
	}
    
    AdapterView.OnItemClickListener smileyClickListener = new EmojiItemClickListener(this);
}
