/*
 * Lets the user pick contacts to invite from the full list in ContactsManager.getContacts(), with
 * one checkable row per contact. The picks are kept in the static selectedFriends map, keyed by
 * list position, and each maps to an InviteItem holding the name and one chosen number.
 * selectFriend records a contact with a single number straight away, asks the user to choose when
 * there are several, and shows a toast when there are none. getSelectedNames joins the chosen
 * numbers with ";". Because the map is static and outlives the screen, the back key clears it
 * before finishing.
 */
package com.cm.app.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

import java.util.HashMap;
import java.util.Iterator;

public class MaxInviteFriend extends Activity {

	private ListView friendListView;

	private Button okButton;

	private Button noButton;

	private ImageView backButton;

	private Button selectAllButton;

	/**
	 * Shared across instances: key is the list position (Integer), value is an InviteItem; entries
	 * stay until something clears the map.
	 */
	public static HashMap selectedFriends = new HashMap();

	InviteFriendAdapter friendAdapter;

	AppDialog progressDialog;

	/**
	 * <p>
	 * 选中联系人，多个号码时弹出选择框
	 * <p>
	 */
	static void selectFriend(MaxInviteFriend friend, int position) {
		int index = 0;
		// The contact is looked up by position in getContacts(), the same call that builds the
		// adapter, so positions must match the adapter's rows.
		int size = ((ContactBean) ContactsManager.getInstance(friend).getContacts().get(position)).phones_.size();
		if (1 < size) {
			// With several numbers, they are copied into an array in phones_ iteration order, and
			// the dialog listener gets that array and the position to record the chosen one.
			String[] phones = new String[size];
			Iterator<String> iterator = ((ContactBean) ContactsManager.getInstance(friend).getContacts()
					.get(position)).phones_.iterator();
			while (iterator.hasNext()) {
				phones[index] = iterator.next().toString();
				index++;
			}
			new AlertDialog.Builder(friend).setIcon(android.R.drawable.btn_star)
					.setTitle("当前联系人有" + size + "号码，请选择其中一个")
					.setItems(phones, new InviteRelationDialogListener(friend, position, phones)).create().show();
		} else if (1 == size) {
			InviteItem item = new InviteItem(friend);
			item.name = ((ContactBean) ContactsManager.getInstance(friend).getContacts().get(position)).contactName_;
			item.relation = ((ContactBean) ContactsManager.getInstance(friend).getContacts().get(position)).phones_
					.get(0).toString();
			// put replaces any earlier pick for the same position, and checked[position] marks the
			// row in the adapter.
			selectedFriends.put(position, item);
			friend.friendAdapter.checked[position] = true;
			friend.friendAdapter.notifyDataSetChanged();
		} else if (size == 0) {
			// The toast uses the application instance rather than this screen.
			new MyToast(MaxApplication.getInstance(), "抱歉,当前用户号码为空!");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 屏幕横竖屏显示效果
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.invite_friend_layout);
		SkinManager.applyTitleBarSkin(this);
		
       // 标题
        TextView tvTitle=(TextView)this.findViewById(R.id.tv_title);
        tvTitle.setText("拨号大师好友邀请");
        
		selectAllButton=(Button)findViewById(R.id.SelectAllCheckBox);
		selectAllButton.setOnClickListener(selectAllListener);
		backButton = (ImageView) findViewById(R.id.btn_left);
		backButton.setOnClickListener(new InviteCancelListener(this));
		
		friendListView = (ListView) findViewById(R.id.InviteFriendListView);
		friendAdapter = new InviteFriendAdapter(this,ContactsManager.getInstance(this).getContacts());
		friendListView.setAdapter(friendAdapter);
		friendListView.setOnItemClickListener(itemClickListener);
		
		okButton = (Button) findViewById(R.id.InviteFriendOk);
		okButton.setOnClickListener(okListener);
		
		noButton = (Button) findViewById(R.id.InviteFriendNo);
		noButton.setOnClickListener(new InviteDismissListener(this));
		
		//全选
		selectAllButton.performClick();

	}

	private View.OnClickListener okListener = new InviteSendClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new InviteItemClickListener(this);

	/**
	 * Joins each selected item's relation with ";" and drops the trailing separator, so picks A
	 * and B give "A;B". The order follows HashMap key iteration, not list order.
	 */
	public static String getSelectedNames() {

		Iterator itrator = selectedFriends.keySet().iterator();

		StringBuffer getContextContent = new StringBuffer();
		while (itrator.hasNext()) {
			Object o = itrator.next();
			InviteItem item = (InviteItem) selectedFriends.get(o);
			getContextContent.append(item.relation);
			getContextContent.append(";");

		}
		getContextContent.deleteCharAt(getContextContent.length() - 1);

		return getContextContent.toString();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, not a key repeat; other keys return false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			selectedFriends.clear();
			finish();
			return true;
		}
		return false;
	}
	
	Handler handler = new InviteResultHandler(this);
		
	private View.OnClickListener selectAllListener = new SelectAllClickListener(this);
}
