/*
 * Manages contact groups. onCreate copies the groups from ContactsManager, rebuilds the shared
 * MaxContactApp.groupList as its first three entries plus those groups, and binds a
 * ContactGroupAdapter. A contact picker's result arrives in onActivityResult, which adds the
 * returned contacts to, or removes them from, the group at groupPosition, depending on isAdding.
 * Back closes the screen with RESULT_OK.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人组管理主界面 
 *
 */
public class ContactGroupManagerApp extends Activity {
    
    private ListView groupListView;
    private ImageView backButton;
    private ImageView addButton;
    
    ContactGroupAdapter groupAdapter;
    ArrayList selectedContacts;
    HashMap groupMap;
    
    /**
     * Read by onActivityResult to choose between adding and removing; it and groupPosition must
     * already hold the intended action and group when the picker returns, since the result carries
     * only the contact list.
     */
    boolean isAdding;
    
    int groupPosition;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Only an OK result with extras is handled; a cancelled pick changes nothing.
    	if(resultCode == Activity.RESULT_OK && data.getExtras() != null){
    		List selectList = (List) data.getExtras().getSerializable("LIST");
    		
    		if(selectList != null){    	    	
    			if(isAdding){    				
    				ContactsManager.getInstance(this).addToGroup(selectList, groupPosition);
    			}else{
    				ContactsManager.getInstance(this).removeFromGroup(selectList, groupPosition);
    			}
    			
    			groupAdapter.notifyDataSetChanged();
    		}
    	}
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_group_manager_main_layout);
        SkinManager.applyTitleBarSkin(this);
        groupListView = (ListView) findViewById(R.id.group_listView);
        
        ((TextView)findViewById(R.id.tv_title)).setText("分组管理");
        backButton = (ImageView)findViewById(R.id.btn_left);
        addButton = (ImageView)findViewById(R.id.btn_right);        
        addButton.setBackgroundResource(R.xml.contact_group_addbtn_selector);
        findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
        
        backButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        
        //创建一个新的ArrayList用来存放选择联系人分组的时候返回的分组的联系人
        selectedContacts = new ArrayList();
        
        selectedContacts.addAll(ContactsManager.getInstance(this).groups);
        
        groupMap = ContactsManager.getInstance(this).getGroupMembers();
        //清除选择分组ArrayList中的分组联系人
        for(int i = MaxContactApp.groupList.size() - 1;i >= 3;i--){
        	MaxContactApp.groupList.remove(i);
        }
        //在清除完所有的分组联系人之后在添加新的分组联系人
        MaxContactApp.groupList.addAll(selectedContacts);
        groupAdapter = new ContactGroupAdapter(this);
       //把联系人分组添加到listview中
        groupListView.setAdapter(groupAdapter);
    }
    
    private View.OnClickListener clickListener = new ContactGroupClickListener2(this);
    
    Handler groupHandler = new ContactGroupHandler(this);
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	
    	// Only the first press of Back is handled; repeats and every other key return false.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
    		setResult(Activity.RESULT_OK);
    		finish();
    		handled = true;
    		return handled;
    	}
    	return handled;
    }
    
}
