/*
 * Feeds the chat list from activity.messages, a list of maps keyed by the messageLoader KEY_
 * constants, with one row per map. getView reuses or inflates a row and picks the outgoing bubble
 * background from KEY_TYPE. It shows a time label on the first row or after a gap of more than ten
 * seconds, then shows the incoming or outgoing bubble by KEY_SEND_TYPE. A type-3 entry is never
 * drawn; instead its text is copied once into the activity's input box.
 */
package com.cm.app.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.db.util.HBRecordUtil;
import cm.max.sms.util.SmsHelper;

import com.cm.app.R;

import java.util.Date;
import java.util.HashMap;

public final class ChatMessageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final ChatActivity activity;

    public ChatMessageAdapter(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String timestamp;
        View msgDetailList = convertView;
        if (convertView == null) {
            // The inflater is fetched only when no recycled row is given. Recycled rows keep the
            // visibilities from their last use, so the send-type branches below set them again.
            this.inflater = (LayoutInflater) this.activity.context.getSystemService("layout_inflater");
            msgDetailList = this.inflater.inflate(R.layout.msg_detail_list, null, false);
        }
        LinearLayout sendIn = (LinearLayout) msgDetailList.findViewById(R.id.send_in);
        LinearLayout sendOut = (LinearLayout) msgDetailList.findViewById(R.id.send_out);
        ImageView friendHead = (ImageView) msgDetailList.findViewById(R.id.friendHead);
        TextView sendTime = (TextView) msgDetailList.findViewById(R.id.msg_detail_time);
        // The background goes on the outgoing bubble for every row: the free-SMS tag, the
        // saved-SMS tag, or the default right bubble when the tag is missing or different.
        if (((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_TYPE) != null) {
            if (((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_TYPE).equals(ChatActivity.freeSmsTag)) {
                sendOut.setBackgroundResource(R.xml.free_sms_pop_selector);
            } else if (((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_TYPE).equals(ChatActivity.saveSmsTag)) {
                sendOut.setBackgroundResource(R.xml.save_sms_pop_selector);
            } else {
                sendOut.setBackgroundResource(R.xml.message_right_selector);
            }
        } else {
            sendOut.setBackgroundResource(R.xml.message_right_selector);
        }
        // A row without a send type is returned with nothing set beyond the bubble background.
        if (((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_SEND_TYPE) != null) {
            timestamp = ((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_TIME).toString();
            Date sendTimestamp = HBRecordUtil.dateFormat(timestamp, "yyyy-MM-dd HH:mm:ss");
            // For rows after the first, the previous map must also hold KEY_TIME, because its
            // toString is called directly.
            if (position > 0) {
                String lastMsgTimestamp = ((HashMap) this.activity.messages.get(position - 1)).get(this.activity.messageLoader.KEY_TIME).toString();
                boolean isOverLimit = false;
                // The gap is counted in whole seconds by integer division. Example: 12:00:00 then
                // 12:00:11 gives 11, so the time shows; 12:00:00 then 12:00:10 gives 10, so it is
                // hidden.
                long secondDiff = (HBRecordUtil.dateFormat(timestamp, "yyyy-MM-dd HH:mm:ss").getTime() - HBRecordUtil.dateFormat(lastMsgTimestamp,
                        "yyyy-MM-dd HH:mm:ss").getTime()) / 1000;
                if (secondDiff > 10) {
                    isOverLimit = true;
                }
                if (!isOverLimit) {
                    sendTime.setVisibility(View.GONE);
                } else {
                    sendTime.setVisibility(View.VISIBLE);
                    sendTime.setText(SmsHelper.formatDisplayTime(sendTimestamp));
                }
            } else {
                // The first row has no predecessor, so its time label is shown.
                sendTime.setVisibility(View.VISIBLE);
                sendTime.setText(SmsHelper.formatDisplayTime(sendTimestamp));
            }
            String sendType = ((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_SEND_TYPE).toString();
            // Send type 1 is incoming: only the left bubble shows, and the avatar opens the chat
            // partner's details. Missing content leaves the text view as it was.
            if (sendType.equals("1")) {
                sendIn.setVisibility(View.VISIBLE);
                sendOut.setVisibility(View.GONE);
                friendHead.setOnClickListener(new ContactDetailClickListener(this));
                if (((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_CONTENT) != null) {
                    ((TextView) msgDetailList.findViewById(R.id.msg_detail_in)).setText(SmileyManager.getInstance(this.activity.context).addSmileySpans(
                            ((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_CONTENT).toString()));
                }
                return msgDetailList;
            } else if (sendType.equals("2")) {
                sendIn.setVisibility(View.GONE);
                sendOut.setVisibility(View.VISIBLE);
                ((TextView) msgDetailList.findViewById(R.id.msg_detail_out)).setText(SmileyManager.getInstance(this.activity.context).addSmileySpans(
                        ((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_CONTENT).toString()));
                return msgDetailList;
            } else if (sendType.equals("3") && !this.activity.initialized) {
                // markInitialized sets initialized, so the draft is not put in again on every
                // redraw.
                ChatActivity.markInitialized(this.activity);
                sendTime.setVisibility(View.GONE);
                sendIn.setVisibility(View.GONE);
                sendOut.setVisibility(View.GONE);
                this.activity.inputBox.setText(((HashMap) this.activity.messages.get(position)).get(this.activity.messageLoader.KEY_CONTENT).toString());
                return msgDetailList;
            } else {
                sendTime.setVisibility(View.GONE);
                sendIn.setVisibility(View.GONE);
                sendOut.setVisibility(View.GONE);
                return msgDetailList;
            }
        }
        return msgDetailList;
    }
}
