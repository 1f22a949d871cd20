/*
 * Opens ChatActivity for one favorite's phone number, passed as ChatId with isFavorites set to
 * false. The number is fixed when bindItem creates the listener for that row.
 */
package com.cm.app.sms;

import android.content.Intent;
import android.view.View;

import com.cm.app.im.ChatActivity;

final class OpenChatClickListener implements View.OnClickListener {
    final MessageCollectionAdapter adapter;
    final String chatId;
    
    OpenChatClickListener(final MessageCollectionAdapter adapter, final String chatId) {
		super();
		this.adapter=adapter;
		this.chatId=chatId;
	}

	@Override
    public final void onClick(final View view) {
		Intent i = new Intent();
		i.setClass(this.adapter.context,ChatActivity.class);   
		i.putExtra("ChatId", this.chatId);
		i.putExtra("isFavorites", false);
		this.adapter.context.startActivity(i);
    }
}
