package com.cm.app.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cm.max.sms.util.SmsHelper;
import cm.max.webinterface.SendMessage;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.MaxContactApp;
import com.cm.app.contact.SelectedContactAdapter;
import com.cm.app.im.ChatActivity;
import com.cm.app.im.ChatMessageHelper;
import com.cm.app.im.SmileyAdapter;
import com.cm.app.im.SmileyManager;
import com.cm.app.tools.ContactLookup;
import com.cm.app.tools.HBContactManage;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 写信息：收件人（输入号码、最近联系人、从通讯录或联系人页面选择），免费（IM好友）、省钱（服务器4123）
 * 和普通（手机短信）三种发送方式，邀请短信（extras iscomOrrain = "isRain"）直接以手机短信发给第一个收件人.
 * extras：content 短信内容，NAME、PHONE 收件人.
 */
public class HBCreateComMessageApp extends Activity {

	static final int FREE_MODE = 0;
	static final int SAVE_MODE = 1;
	static final int COLLECTION_MODE = 2;

	/** 联系人页面选择收件人的请求 */
	private static final int PICK_CONTACTS = 1;
	/** 通讯录选择一个联系人的请求 */
	private static final int PICK_CONTACT = 104;

	int mode = COLLECTION_MODE;
	boolean inviteMode;
	Context context;
	Handler handler = new CreateMessageHandler(this);
	AppDialog loadingDialog;
	AppDialog phraseDialog;
	String[] commonPhrases;

	EditText inputBox;
	EditText recipientBox;
	GridView recipientPanel;
	SelectedContactAdapter recipientAdapter;
	/** 收件人，键为HBContactManage中的名称 */
	ArrayList<HashMap> recipients = new ArrayList<HashMap>();
	/** 最近联系人 */
	List<SmsAccount> contactList;
	/** 发送方式的提示 */
	View tipView;
	/** 表情 */
	View phrasePanel;
	/** 表情、联系人和常用语按钮 */
	View extraPanel;
	ImageView arrowImage;
	/** 选择发送方式的菜单 */
	PopupWindow phrasePopup;
	private Button postButton;
	private TextView resultView;

	/**
	 * 免费信息：通过IM发给好友的帐号，记入短信记录.
	 */
	static void sendFreeSms(HBCreateComMessageApp app, String text, String phone) {
		String account = phone.length() == 10 ? phone : null;
		if (account == null) {
			ContactBean contact = ContactLookup.findContact(phone, app);
			if (contact != null && contact.account_ != null && !"".equals(contact.account_)) {
				account = contact.account_;
			}
		}
		if (account == null) {
			Toast.makeText(app, phone + "不是好友，无法发送免费信息", Toast.LENGTH_SHORT).show();
			return;
		}
		cm.max.project.im.service.Message message = new cm.max.project.im.service.Message(AppUtils.toJid(account));
		HashMap map = new HashMap();
		map.put("msgTxt", text);
		message.setBody("" + new JSONObject(map));
		try {
			ChatMessageHelper.sendMessage(app, message);
			ChatActivity.saveSmsRecord(app, account, text, ChatActivity.freeSmsTag);
		} catch (RemoteException | NullPointerException | IllegalStateException e) {
			Toast.makeText(app, "尚未登录IM,无法发送免费信息", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * 省钱短信：通过服务器发送（4123），结果由CreateMessageHandler处理.
	 */
	static void saveSms(HBCreateComMessageApp app, String text, String phone) {
		new Thread(new SendMessage(app.getApplicationContext(), app.handler, 4123, phone, text, "1", "1")).start();
		app.loadingDialog = DialogFactory.showLoadingDialog(app.context, false, "正在处理，请稍候...", true, true);
	}

	/**
	 * 普通短信：用手机发给各个号码（以";"分隔），结果为4101，arg1为0表示成功.
	 */
	static void sendCollectionSms(HBCreateComMessageApp app, String text, String phones) {
		boolean sent = SmsHelper.sendSms(text, phones, app);
		Message msg = app.handler.obtainMessage(4101, sent ? 0 : 1, 0);
		app.handler.sendMessage(msg);
	}

	/**
	 * 免费信息发完后关闭本页.
	 */
	static void finishFreeSend(HBCreateComMessageApp app) {
		app.finish();
	}

	final void setFreeMode() {
		showMode(FREE_MODE, R.drawable.free_input, R.drawable.free_button, R.drawable.free_mode,
				"当前模式为免费模式,可以给好友发送免费消息");
	}

	final void setSaveMode() {
		showMode(SAVE_MODE, R.drawable.save_input, R.drawable.save_button, R.drawable.save_mode, "当前为省钱模式，省钱更省心");
	}

	final void setNormalMode() {
		showMode(COLLECTION_MODE, R.drawable.norma_input, R.drawable.normal_button, R.drawable.normal_mode,
				"当前模式为普通模式,短信费用由运营商收取!");
	}

	private void showMode(int newMode, int inputBackground, int buttonBackground, int tipBackground, String tip) {
		mode = newMode;
		inputBox.setBackgroundResource(inputBackground);
		postButton.setBackgroundResource(buttonBackground);
		((TextView) tipView).setText(tip);
		tipView.setBackgroundResource(tipBackground);
		tipView.setVisibility(View.VISIBLE);
		phrasePopup.dismiss();
		new DelayedHideThread(this).start();
	}

	/**
	 * 显示与输入的号码相符的联系人；null或空表示没有.
	 */
	final void showContactResults(ArrayList contacts) {
		if (contacts == null || contacts.size() == 0) {
			resultView.setVisibility(View.GONE);
			return;
		}
		StringBuilder text = new StringBuilder();
		for (Object item : contacts) {
			ContactBean contact = (ContactBean) item;
			text.append(contact.contactName_).append(' ')
					.append(contact.phones_.size() > 0 ? contact.phones_.get(0) : "").append('\n');
		}
		resultView.setText(text.toString().trim());
		resultView.setVisibility(View.VISIBLE);
	}

	/**
	 * 加入一个收件人；号码相同的不重复加入.
	 */
	private void addRecipient(HashMap recipient) {
		Object phone = recipient.get(HBContactManage.CON_PHONE);
		for (HashMap item : recipients) {
			if (phone != null && phone.equals(item.get(HBContactManage.CON_PHONE))) {
				return;
			}
		}
		recipients.add(recipient);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_CONTACTS) {
			if (resultCode == RESULT_OK) {
				for (Object item : MaxContactApp.selectedContacts) {
					addRecipient(new HashMap((HashMap) item));
				}
			}
			MaxContactApp.selectedContacts.clear();
		} else if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
			ContactBean contact = (ContactBean) data.getSerializableExtra("CONTACT");
			if (contact != null && contact.phones_.size() > 0) {
				HashMap recipient = new HashMap();
				recipient.put(HBContactManage.CON_NAME, contact.contactName_);
				recipient.put(HBContactManage.CON_PHONE, contact.phones_.get(0));
				addRecipient(recipient);
			}
		}
		if (recipients.size() > 0) {
			recipientPanel.setVisibility(View.VISIBLE);
			recipientBox.setHint("");
		}
		recipientAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_message_layout);
		SkinManager.applyTitleBarSkin(this);
		context = this;

		inputBox = (EditText) findViewById(R.id.chatEditText);
		postButton = (Button) findViewById(R.id.chatPost);
		recipientBox = (EditText) findViewById(R.id.recipient_edit);
		recipientPanel = (GridView) findViewById(R.id.recipient_grid);
		resultView = (TextView) findViewById(R.id.contact_results);
		tipView = findViewById(R.id.mode_text);
		extraPanel = findViewById(R.id.hideButton);
		phrasePanel = findViewById(R.id.smileyGridView);
		arrowImage = (ImageView) findViewById(R.id.menuTwo);
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_layout);
		recipientAdapter = new SelectedContactAdapter(recipients, this, (TextView) findViewById(R.id.tv_title),
				recipientPanel, recipientBox, topLayout);
		recipientPanel.setAdapter(recipientAdapter);

		View.OnClickListener sendListener = new SendButtonClickListener(this);
		postButton.setOnClickListener(sendListener);
		findViewById(R.id.btn_left).setOnClickListener(sendListener);
		findViewById(R.id.linear).setOnClickListener(sendListener);
		findViewById(R.id.com_message_contact_btn).setOnClickListener(sendListener);
		findViewById(R.id.menuOne).setOnClickListener(new ToggleVisibilityClickListener(this));
		findViewById(R.id.hideButtonOne).setOnClickListener(new TogglePanelClickListener(this));
		findViewById(R.id.hideButtonTwo).setOnClickListener(new OpenContactPickerClickListener(this));
		findViewById(R.id.hideButtonThree).setOnClickListener(new CommonPhraseClickListener(this));
		arrowImage.setOnClickListener(new ShowPopupClickListener(this));
		((GridView) phrasePanel).setAdapter(new SmileyAdapter(this, SmileyManager.getInstance(this).getSmileys()));
		((GridView) phrasePanel).setOnItemClickListener(new PhraseItemClickListener(this));

		// 发送方式菜单
		View popupView = LayoutInflater.from(this).inflate(R.layout.sms_mode_popup_window, null);
		phrasePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		phrasePopup.setAnimationStyle(R.style.PopupAnimation);
		phrasePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.drop_down_menu_bg_style_bottom_left));
		phrasePopup.setOnDismissListener(new PopupDismissListener(this));
		View.OnClickListener modeListener = new CreateMessageTypeClickListener(this);
		for (int id : new int[] { R.id.free_sms, R.id.save_sms, R.id.normal_sms }) {
			popupView.findViewById(id).setVisibility(View.VISIBLE);
			popupView.findViewById(id).setOnClickListener(modeListener);
		}

		// 最近联系人：前三个在第一行，后三个在第二行，tag为在contactList中的位置
		contactList = ConversationInfo.loadConversations(this);
		View.OnClickListener addListener = new AddRecipientClickListener(this);
		LinearLayout lineOne = (LinearLayout) findViewById(R.id.lineOne);
		LinearLayout lineTwo = (LinearLayout) findViewById(R.id.lineTwo);
		for (int i = 0; i < 6; i++) {
			TextView view = (TextView) (i < 3 ? lineOne : lineTwo).getChildAt(i % 3);
			view.setTag(Integer.valueOf(i));
			if (i < contactList.size()) {
				view.setText(contactList.get(i).key);
				view.setOnClickListener(addListener);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		}
		lineOne.setVisibility(contactList.size() > 0 ? View.VISIBLE : View.GONE);
		lineTwo.setVisibility(contactList.size() > 3 ? View.VISIBLE : View.GONE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			inviteMode = "isRain".equals(extras.getString("iscomOrrain"));
			if (extras.getString("content") != null) {
				inputBox.setText(extras.getString("content"));
			}
			String phone = extras.getString("PHONE");
			if (phone != null && !"".equals(phone)) {
				HashMap recipient = new HashMap();
				recipient.put(HBContactManage.CON_NAME, extras.getString("NAME"));
				recipient.put(HBContactManage.CON_PHONE, phone);
				addRecipient(recipient);
				recipientPanel.setVisibility(View.VISIBLE);
				recipientBox.setHint("");
			}
		}
		setNormalMode();
	}
}
