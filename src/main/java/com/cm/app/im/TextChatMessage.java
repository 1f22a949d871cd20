/*
 * Serializable text chat message of type 1001. The content-only constructor uses code 1004 and
 * leaves the sender and URI unset, while the sender constructor uses code 1005. The URI is kept as
 * a string, because android.net.Uri is not Serializable, and getUri parses it back.
 */
package com.cm.app.im;

import android.net.Uri;

import com.cm.app.util.AppUtils;

import java.io.Serializable;

public final class TextChatMessage extends ChatMessage implements Serializable {
    private String content;
    private String uri;

    private TextChatMessage(int code) {
        this.code = code;
        this.type = 1001;
        this.timestamp = AppUtils.currentTime();
    }

    public TextChatMessage(String content) {
        this(1004);
        this.content = content;
    }

    public TextChatMessage(String senderNumber, String content, Uri uri) {
        this(1005);
        this.phone = senderNumber;
        this.content = content;
        this.uri = uri.toString();
    }

    @Override
    public final String getPhone() {
        return this.phone;
    }

    public final String getContent() {
        return this.content;
    }

    public final Uri getUri() {
        return Uri.parse(this.uri);
    }
}
