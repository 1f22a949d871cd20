/*
 * Carries out the results of the phrase and favorites dialogs for MessageCollectionAdapter,
 * dispatching on message.what: 0 appends a phrase, 1 and 5 act on a menu choice, 2 edits a phrase,
 * 3 deletes a phrase and 6 deletes a favorite. It reads selectedMessage, selectedTag and
 * selectedIndex, which the click listeners set before opening each dialog, so those fields must be
 * set first. Each change is written to a SharedPreferences store, and the matching section layout,
 * found by its view tag, is then rebuilt from scratch.
 */
package com.cm.app.sms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.im.ChatActivity;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.ContactLookup;
import com.cm.app.util.DialogFactory;

import java.util.Iterator;
import java.util.Map;

final class CollectionHandler extends Handler {
    /**
     * Adapter whose lists, preference stores and section layouts every case reads and rebuilds.
     */
    final MessageCollectionAdapter adapter;

    CollectionHandler(final MessageCollectionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch(message.what) {
            case 0:
                // Code 0 is the one NewCommonClickListener gives its input dialog; obj holds the
                // typed text, and null or empty input is ignored.
                final String string = (String) message.obj;
                if((string != null) && (!"".equals(string))) {
                    // The current size becomes the new key, so keys stay "0" to n-1 in list order;
                    // e.g. with three phrases stored under "0", "1" and "2", the new one is saved
                    // as "3" and appended at index 3.
                    final int size = this.adapter.messages.size();
                    this.adapter.messageStore.edit().putString( "" + size, string).commit();
                    this.adapter.messages.add(this.adapter.messages.size(), string);
                    // Rebuilds the phrase section with the create row (id -1) first, then each
                    // phrase with its index, so row ids match the list indices later used as
                    // selectedIndex.
                    final LinearLayout linearLayout = (LinearLayout)this.adapter.listView.findViewWithTag("messageOne");
                    linearLayout.removeAllViews();
                    linearLayout.addView(this.adapter.createItemView("新建常用语", -1));
                    for(int i = 0; i < this.adapter.messages.size(); ++i) {
                        linearLayout.addView(this.adapter.createItemView((String)this.adapter.messages.get( i), i));
                    }
                    break;
                }
                break;

            case 1:
                // Code 1 comes from MessageTextClickListener's choice dialog; arg1 indexes
                // newMenuItems, and the chosen text is matched against entry 0 (forward), 1 (edit)
                // and 2 (delete).
                String messageToForward = this.adapter.newMenuItems[message.arg1];
                if (this.adapter.newMenuItems[0].equals((messageToForward))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", this.adapter.selectedMessage);
                    // Forward opens the compose screen with the selected phrase passed as
                    // "content".
                    ActivityNavigator.switchActivity((Context) this.adapter.context, HBCreateComMessageApp.class, (Bundle) bundle);
                } else {
                    if (this.adapter.newMenuItems[1].equals((messageToForward))) {
                        // Edit opens an input dialog seeded with the phrase; its result comes back
                        // as code 2.
                        DialogFactory.showInputDialog((Context) this.adapter.context, (Handler) this.adapter.handler, "编辑信息", (String) this.adapter.selectedMessage,  2);
                        break;
                    }
                    if (this.adapter.newMenuItems[2].equals((messageToForward))) {
                        // Delete asks for confirmation; confirming posts code 3, and the other
                        // button posts code 4.
                        DialogFactory.showConfirmDialog((Context) this.adapter.context, (Handler) this.adapter.handler, "删除信息", (String) ("确定要删除\'" + this.adapter.selectedMessage + "\'?"), (String) "确定", (String) "取消",  3,  4);
                    }
                }
                break;

            case 2:
                String messageToEdit = (String) message.obj;
                if (messageToEdit != null && !"".equals(messageToEdit)) {
                    // Replaces the phrase at selectedIndex, then rewrites every phrase under keys
                    // "0" to n-1, because getView reads exactly that key range.
                    this.adapter.messages.set(this.adapter.selectedIndex, (Object) messageToEdit);
                    SharedPreferences.Editor editor = this.adapter.messageStore.edit();
                    editor.clear();
                    editor.commit();
                    for (int i = 0; i < this.adapter.messages.size(); ++i) {
                        editor.putString("" + i, (String) this.adapter.messages.get(i));
                        editor.commit();
                    }
                    LinearLayout layoutForUpdate = (LinearLayout) this.adapter.listView.findViewWithTag((Object) "messageOne");
                    layoutForUpdate.removeAllViews();
                    layoutForUpdate.addView((View) this.adapter.createItemView((String) "新建常用语",  (int) -1));
                    for (int i = 0; i < this.adapter.messages.size(); ++i) {
                        layoutForUpdate.addView((View) this.adapter.createItemView((String) ((String) this.adapter.messages.get(i)),  (int) i));
                    }
                    break;
                }
                break;

            case 3:
                // Code 3 is the confirmed delete; removing the phrase at selectedIndex shifts
                // every later phrase down by one.
                this.adapter.messages.remove(this.adapter.selectedIndex);
                SharedPreferences.Editor editor2 = this.adapter.messageStore.edit();
                // Clearing first drops the old last key; e.g. deleting index 1 of four phrases
                // rewrites the remaining three as "0", "1" and "2" and leaves no "3".
                editor2.clear();
                editor2.commit();
                for (int i = 0; i < this.adapter.messages.size(); ++i) {
                    editor2.putString("" + i, (String) this.adapter.messages.get(i));
                    editor2.commit();
                }
                LinearLayout layoutForDeletion = (LinearLayout) this.adapter.listView.findViewWithTag((Object) "messageOne");
                layoutForDeletion.removeAllViews();
                layoutForDeletion.addView((View) this.adapter.createItemView((String) "新建常用语",  (int) -1));
                for (int i = 0; i < this.adapter.messages.size(); ++i) {
                    layoutForDeletion.addView((View) this.adapter.createItemView((String) ((String) this.adapter.messages.get(i)),  (int) i));
                }
                break;

            case 5:
                // Code 5 comes from MessageLongClickListener's dialog; there selectedTag holds the
                // favorite's text and selectedMessage its phone number, as wired by bindItem.
                String actionToExecute = this.adapter.messageMenuItems[message.arg1];
                if (this.adapter.messageMenuItems[0].equals(actionToExecute)) {
                    Bundle forwardBundle = new Bundle();
                    forwardBundle.putString("content", this.adapter.selectedTag);
                    ActivityNavigator.switchActivity((Context) this.adapter.context, HBCreateComMessageApp.class, forwardBundle);
                } else if (this.adapter.messageMenuItems[1].equals(actionToExecute)) {
                    // Copy puts the favorite's text on the clipboard.
                    ClipboardManager clipboard = (ClipboardManager)this.adapter.context.getSystemService((String)"clipboard");
                    clipboard.setText((CharSequence)this.adapter.selectedTag);
                } else if (this.adapter.messageMenuItems[2].equals(actionToExecute)) {
                    // Confirming this delete posts code 6.
                    DialogFactory.showConfirmDialog((Context)this.adapter.context, (Handler)this.adapter.handler, "删除信息", (String)("确定要删除\'" + this.adapter.selectedTag + "\'?"), (String)"确定", (String)"取消",  6,  4);
                }  else if (this.adapter.messageMenuItems[3].equals(actionToExecute)) {
                	// The details entry opens ChatActivity with the favorite's number as ChatId.
                	Intent i = new Intent();
        			i.setClass((Context)this.adapter.context, ChatActivity.class);   
        			i.putExtra("ChatId", this.adapter.selectedMessage);
        			this.adapter.context.startActivity(i);
                }
                break;

            case 6:
                // Code 6 removes the favorite, keyed by its text, from both the in-memory map and
                // prefs, then rebuilds the section tagged "tag" the same way getView builds
                // position 1.
                this.adapter.collectionMap.remove((Object)this.adapter.selectedTag);
                SharedPreferences.Editor editor3 = this.adapter.prefs.edit();
                editor3.remove(this.adapter.selectedTag);
                editor3.commit();
                LinearLayout rootLinearLayout = (LinearLayout) this.adapter.listView.findViewWithTag((Object) "tag");
                rootLinearLayout.removeAllViews();
                Iterator iterator = this.adapter.collectionMap.entrySet().iterator();
                // i counts rows so that each avatar request carries its row position, which
                // loadContactImage also sets as the image view's tag.
                int i = 0;
                while (iterator.hasNext()) {
                    View linearLayout = LayoutInflater.from((Context) this.adapter.context).inflate(R.layout.msg_list, null, false);
                    TextView textView = (TextView) linearLayout.findViewById(R.id.msg_list_phone);
                    TextView textView2 = (TextView) linearLayout.findViewById(R.id.msg_list_content);
                    ImageView imageView = (ImageView) linearLayout.findViewById(R.id.msg_list_delimg);
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String content = entry.getKey().toString();
                    String number = entry.getValue().toString();
                    this.adapter.loadContactImage(number, imageView, i);
                    ++i;
                    // Shows the contact's name when the number matches a contact, otherwise the
                    // raw number.
                    ContactBean contactBean = ContactLookup.findByPhone((String)number, (Context)this.adapter.context);
                    if (contactBean != null) {
                        textView.setText(contactBean.contactName_);
                    } else {
                        textView.setText((CharSequence)number);
                    }
                    textView2.setText((CharSequence)content);
                    this.adapter.bindItem(linearLayout, content, number);
                    rootLinearLayout.addView(linearLayout);
                }
                break;

            // Code 4, given to both confirm dialogs as their other button, lands here and does
            // nothing.
            default:
                break;
        }
    }
}
