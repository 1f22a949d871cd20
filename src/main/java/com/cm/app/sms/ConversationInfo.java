/*
 * Describes one SMS/MMS conversation thread from the mms-sms conversations provider and formats
 * its date and message count for display. Rows come either from startLoading, which queues an
 * asynchronous query sorted by date, or from loadConversations, which reads synchronously.
 * fromCursor turns a row into an instance, decoding the snippet with its charset and resolving the
 * contact. It then stores the instance in ConversationCache, so later rows with the same thread id
 * return the cached object unchanged.
 */
package com.cm.app.sms;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cm.app.tools.ContactLookup;
import com.cm.app.tools.PhoneNumberNormalizer;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ConversationInfo {
    /**
     * Column order here fixes the indices that fromCursor and loadConversations read, from 0 for
     * _id through 7 for snippet_cs.
     */
    private static final String[] projection = { "_id", "date", "message_count", "snippet", "recipient_ids", "read", "type", "snippet_cs" };
    public static final Uri conversationsUri;
    public static final Uri simpleConversationsUri;
    public long threadId;
    public String subject;
    public long date;
    public String recipientIds;
    public long messageCount;
    public long read;
    public long type;
    public ContactEntry contact;

    static {
        conversationsUri = Uri.parse("content://mms-sms/conversations");
        // The same URI with simple=true appended; both queries in this class use it.
        simpleConversationsUri = conversationsUri.buildUpon().appendQueryParameter("simple", "true").build();
    }

    public static ConversationInfo fromCursor(final Context context, final Cursor cursor) {
        final long id = cursor.getLong(0);
        // A cached thread is returned as is, so its date, count and subject keep their first-read
        // values until ConversationCache.clear().
        ConversationInfo info = ConversationCache.getConversation(id);
        if(info == null) {
            info = new ConversationInfo();
            info.threadId = id;
            info.date = cursor.getLong(1);
            info.messageCount = cursor.getLong(2);
            final String snippet = cursor.getString(3);
            final int charset = cursor.getInt(7);
            String text;
            if(TextUtils.isEmpty(snippet)) {
                text = "";
            } else if(charset == 0) {
                text = snippet;
            } else {
                // A nonzero charset means the snippet holds raw bytes as chars. Each char is
                // turned back into one byte through ISO-8859-1, and the bytes are decoded with the
                // charset named for that code.
                text = decodeText(charset, toIsoBytes(snippet));
            }
            // An empty decoded snippet falls back to a fixed placeholder subject.
            info.subject = TextUtils.isEmpty(text)? "无主题": text;
            info.recipientIds = cursor.getString(4);
            info.read = cursor.getLong(5);
            info.type = cursor.getLong(6);
            info.contact = ContactEntryCache.getInstance().getContact(context, info.getNumber());
            ConversationCache.putConversation(info);
        }
        return info;
    }

    private static String decodeText(final int charset, final byte[] bytes) {
        String text;
        if(charset == 0) {
            text = new String(bytes);
        } else {
            try {
                // If the charset name is not supported, decoding falls back to ISO-8859-1, and if
                // that fails, to the platform default.
                text = new String(bytes, CharsetNames.nameForCode(charset));
            } catch(UnsupportedEncodingException e) {
                try {
                    text = new String(bytes, "iso-8859-1");
                } catch(UnsupportedEncodingException e1) {
                    text = new String(bytes);
                    return text;
                }
            }
        }
        return text;
    }

    public final String formatDate() {
        final Date then = new Date(this.date);
        final Date now = new Date();
        final int today = now.getDay();
        final int thenDay = then.getDay();
        final long nowMillis = now.getTime();
        final long thenMillis = then.getTime();
        long elapsedSeconds = (nowMillis - thenMillis) / 1000;
        boolean sameDay;
        // Counts as today only when under 24 hours have passed and the weekday matches; e.g. a
        // message sent at 23:00, seen at 09:00 the next day, is 10 hours old but on another
        // weekday, so it shows as M/d.
        if(elapsedSeconds < 86400 && today == thenDay) {
            sameDay = true;
        } else {
            sameDay = false;
        }
        String formatted;
        if(sameDay) {
            formatted = (new SimpleDateFormat("HH:mm")).format(then);
        } else {
            // Older dates show month/day within the current year and add the year otherwise.
            boolean sameYear = now.getYear() == then.getYear();
            if(sameYear) {
                formatted = (new SimpleDateFormat("M/d")).format(then);
            } else {
                formatted = (new SimpleDateFormat("yyyy/M/d")).format(then);
            }
        }
        return formatted;
    }

    public final String getMessageCountText() {
        return String.valueOf(this.messageCount);
    }

    public final String getNumber() {
        final List recipients = RecipientParser.parse(this.recipientIds);
        // Uses the first parsed recipient's content, or "no number" when recipientIds yields none.
        return recipients.size() <= 0? "no number": ((SmsTimedText)recipients.get(0)).content;
    }

    public static List loadConversations(Context context){
 	   // Sorted by message count, so the busiest threads are checked first.
 	   Cursor scc= context.getContentResolver().query(simpleConversationsUri, projection, null, null,  "message_count desc");
 	   List name=new ArrayList();
 	   if(scc!=null&&scc.moveToFirst()){
 	   int k=0;
 	     do{
 	    	String recipientIds = scc.getString(4);
 	    	List recipients = RecipientParser.parse(recipientIds);
 	    	String address="no number";
 			if (recipients.size() > 0)  
 				address= ((SmsTimedText)recipients.get(0)).content;		
 			// Spaces are stripped before normalizing so the contact lookup sees a compact number.
 			String number=address.replace(" " ,"");
 			String phone=PhoneNumberNormalizer.normalizePhone(number);
 			String contactName=ContactLookup.findNameByPhone(phone, context);
 			// Threads whose number has no contact name are skipped and not counted.
 			if(contactName!=null){
 				SmsAccount entity=new SmsAccount();
 				entity.key=contactName;
 				entity.value=phone;
 				name.add(entity);
 				// moveToNext runs before the k check, so the loop ends after six named entries or
 				// at the last row, whichever comes first.
 				k++;
 			}	
 	     }while(scc.moveToNext() && k<6);
 	   }
 	  if(scc!=null) scc.close();
 	  return name;
    }

    public static void startLoading(final AsyncQueryHandler handler) {
        // Cancelling token 1 first drops an earlier load that has not started yet, so results come
        // from this latest query, sorted newest first.
        handler.cancelOperation(1);
        handler.startQuery(1, (Object)null, simpleConversationsUri, projection, (String)null, (String[])null, "date desc");
    }

    private static byte[] toIsoBytes(final String string) {
        // Returns an empty array if the encoding is unsupported, so decodeText then gets no bytes.
        byte[] bytes =new byte[0];
        try {
            bytes = string.getBytes("iso-8859-1");
        } catch(UnsupportedEncodingException e) {
            ;
        }
        return bytes;
    }
}
