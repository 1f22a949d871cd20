/*
 * Edits nine fast-dial slots kept in the private preferences file fast_call_setting as four
 * comma-joined strings (phone, position, name, id), each holding one value per slot in the same
 * order. onCreate parses them into the parallel arrays phones, names and ids, and into one
 * FastCallContact per slot in contacts, which FastCallAdapter shows in the grid. The item-click
 * and button listeners drive showEditDialog for the slot in selectedIndex. A contact picked in
 * another activity comes back through onActivityResult, which updates that slot in the arrays,
 * rewrites the strings and refreshes the grid.
 */
package com.cm.app.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class HBFastCallSetting extends Activity{
 
	private GridView gridView;
	
	private SharedPreferences prefs;
	
	SharedPreferences.Editor prefsEditor;
	
	FastCallAdapter adapter;
 
	/**
	 * FastCallContact entries in slot order, one for each split phone value; the list stays empty
	 * when the contact list could not be read.
	 */
	List contacts;
	
	/**
	 * Index of the slot being edited; showEditDialog and onActivityResult both read it, so it must
	 * be set before either of them runs.
	 */
	int selectedIndex;
	
	Button cancelButton;
	TextView choiceTv;
	TextView selfInputTv;
	TextView clearTv;
	Dialog dialog;
	
	/**
	 * title bar
	 */
	private ImageView leftButton;
	ImageButton switchImage;
	
	/**
	 * Parallel arrays split from the stored strings and indexed by slot; onActivityResult joins
	 * them with commas and writes them back.
	 */
	String[] phones;
	String[] names;
	String[] ids;
	
	Handler handler = new FastCallHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new FastCallItemClickListener(this);

	boolean quickDialOn;
	
	View.OnClickListener clickListener = new FastCallClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fastcall_setting_layout);
		
		SkinManager.applyTitleBarSkin(this);
		leftButton = (ImageView) findViewById(R.id.btn_left); 
		switchImage = (ImageButton) findViewById(R.id.switch_img);
		
		((TextView) findViewById(R.id.tv_title)).setText("快速拨号设置");
 
		gridView = (GridView) findViewById(R.id.gridview_id);
		
		leftButton.setOnClickListener(clickListener);
		switchImage.setOnClickListener(clickListener);
		
		contacts = new ArrayList();
		
		prefs = getSharedPreferences("fast_call_setting", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// The defaults describe nine empty slots: a single space for phone and name, ids of -1,
		// and positions 0 to 8. The spaces make each element non-empty, so split keeps all nine
		// instead of dropping trailing empty strings.
		String phoneStr = prefs.getString("phone", " , , , , , , , , ");
		String positionStr = prefs.getString("position", "0,1,2,3,4,5,6,7,8");
		String nameStr = prefs.getString("name", " , , , , , , , , ");
		String idStr = prefs.getString("id", "-1,-1,-1,-1,-1,-1,-1,-1,-1");

		loadEntries(phoneStr,positionStr,nameStr,idStr);
		
		adapter = new FastCallAdapter(HBFastCallSetting.this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		
		// The switch only gets its open or closed drawable here; when the setting was never saved,
		// the default is off.
		quickDialOn = (Boolean) HBSettingsApp.loadPref(HBFastCallSetting.this, "show_quick_dial_number_switch",  false);
		if(quickDialOn) {
			switchImage.setBackgroundResource(R.drawable.fastcall_open);
		} else {
			switchImage.setBackgroundResource(R.drawable.fastcall_close);
		}
		
	}
	
	private void loadEntries(String pStr,String positionStr,String nStr,String iStr){
		
		if(pStr !=null && !"".equals(pStr)){
			
			phones = pStr.split(",");
			// position, names and ids are read with the phone index, so all four strings need at
			// least as many elements as the phone string or the loop throws.
			String[] position = positionStr.split(",");
			names = nStr.split(",");
			ids = iStr.split(",");
			
			List contactInfo = ContactsManager.getInstance(HBFastCallSetting.this).getContacts();
			
			// With no contact list, no slot is built at all and the grid stays empty.
			if(contactInfo != null){
				for (int ex = 0;ex<phones.length;ex++) {
					FastCallContact item = new FastCallContact(HBFastCallSetting.this);
					item.key = position[ex];
					// The stored id must parse as an integer; a non-numeric value throws
					// NumberFormatException.
					item.photoId = Integer.valueOf(ids[ex]);
					item.displayName = names[ex];
					item.phoneNumber = phones[ex];
					item.photoId = Integer.valueOf(ids[ex]);
					for(Object obj : contactInfo){
						ContactBean contactBean = (ContactBean)obj;
						// Only slots with a non-blank number are matched against contacts; a blank
						// slot keeps its stored name and its id of -1.
						if(contactBean != null && contactBean.phones_.size() > 0 && phones[ex] != null && !"".equals(phones[ex].trim())){
							// A contact matches when its first number equals the stored one
							// exactly; the first match replaces the stored name and id with the
							// contact's current ones.
							if(contactBean.phones_.get(0).equals(phones[ex])){
								item.displayName = contactBean.contactName_;
								item.phoneNumber = phones[ex];
								item.photoId = contactBean.id_;
								break;
							}
						}
					}
					contacts.add(item);
				}	
			}
		}
	}
	
	/** 显示编辑快速拨号位置的对话框 **/
	void showEditDialog() {
		// The dialog and its four views are built once and then reused, so the listeners are
		// attached only on the first call.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.CustomDialogStyle);
			dialog.setContentView(R.layout.fastcall_dialog);
			dialog.findViewById(R.id.title_layout).setBackgroundResource(SkinManager.dialogTopBackground);
			dialog.findViewById(R.id.bottomLayout).setBackgroundResource(SkinManager.dialogBottomBackground);
			cancelButton = (Button) dialog.findViewById(R.id.cancelBtn);
			choiceTv = (TextView) dialog.findViewById(R.id.choice_tv);
			selfInputTv = (TextView) dialog.findViewById(R.id.selfinput_tv);
			clearTv = (TextView) dialog.findViewById(R.id.clear_tv);
			cancelButton.setOnClickListener(clickListener);
			choiceTv.setOnClickListener(clickListener);
			selfInputTv.setOnClickListener(clickListener);
			clearTv.setOnClickListener(clickListener);
		}
		dialog.show();
		FastCallContact item = (FastCallContact) contacts.get(selectedIndex);
		// The clear row and its divider appear only when the selected slot holds a non-blank
		// number; the label quotes that slot's name and number.
		if (item.phoneNumber != null && !"".equals(item.phoneNumber.trim())) {
			clearTv.setText("清除 \"" + item.displayName + " " + item.phoneNumber + "\"");
			clearTv.setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.line_img).setVisibility(View.VISIBLE);
		} else {
			clearTv.setVisibility(View.GONE);
			dialog.findViewById(R.id.line_img).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. The request code is not checked, so any OK result that carries
		// a CONTACT extra updates the selected slot.
		if(resultCode == -1) {
			ContactBean contactBean = (ContactBean) data.getExtras().getSerializable("CONTACT");
			if(contactBean != null) {
				for(Object item:contacts) {
					FastCallContact fastCallContact = (FastCallContact) item;
					// A slot is found by its key, the stored position string, compared with
					// selectedIndex; with the default positions, slot 3 has the key "3".
					if(fastCallContact.key.equals(selectedIndex+"")) {
						fastCallContact.displayName = contactBean.contactName_;
						//这里就直接用联系人的第一个号码
						fastCallContact.phoneNumber = contactBean.phones_.get(0);
						fastCallContact.photoId = contactBean.id_;
						
						// The arrays are updated at selectedIndex itself, which relies on each
						// slot's key matching its index, as in the default positions.
						phones[selectedIndex] = fastCallContact.phoneNumber;
						names[selectedIndex] = fastCallContact.displayName;
						ids[selectedIndex] = fastCallContact.photoId+"";
						
						String newPhoneStr = "";
						String newNameStr = "";
						String newIdStr = "";
						
						// Each string is rebuilt with commas only between elements; for example,
						// phones a, blank and c become "a, ,c". The positions string is left as
						// stored.
						for(int ex = 0;ex<phones.length;ex++) {
							newPhoneStr += phones[ex];
							newNameStr +=  names[ex];
							newIdStr += ids[ex];
							
							if(ex != phones.length-1) {
								newPhoneStr += ",";
								newNameStr += ",";
								newIdStr += ",";
							}
						}
						prefsEditor.putString("phone",newPhoneStr);
						prefsEditor.putString("name", newNameStr);
						prefsEditor.putString("id", newIdStr);
						// commit writes synchronously, so the new slot is on disk before the grid
						// refreshes.
						prefsEditor.commit();
						break;
					}
				}
				
				// This runs even when no slot key matched, in which case it just redraws the
				// unchanged grid.
				adapter.notifyDataSetChanged();
			}
		}
	}
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat reports RESULT_OK to the caller before closing; every key, back
		// included, still returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			
			setResult(RESULT_OK);
			finish();
		}
		return false;
	}
}
