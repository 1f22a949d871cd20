/*
 * Serializable audio chat message. The private constructor fixes its code and type and stamps the
 * creation time, and the public constructor adds the sender number, content and avatar URI.
 */
package com.cm.app.im;

import android.net.Uri;

import com.cm.app.util.AppUtils;

import java.io.Serializable;

public final class AudioChatMessage extends ChatMessage implements Serializable {
    private String audioUrl;
    private  boolean played = false;
    private String content;
    private  int duration;
    private String uri;

    private AudioChatMessage() {
        this.code = 1005;
        // Type 1002 is the value ReceiveMessageHandler checks for audio messages.
        this.type = 1002;
        this.timestamp = AppUtils.currentTime();
    }

    public AudioChatMessage(String senderNumber, String content, Uri uri) {
        this();
        this.phone = senderNumber;
        this.content = content;
        // The URI is kept as a string because android.net.Uri is not Serializable; a null uri
        // throws NullPointerException here.
        this.uri = uri.toString();
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public final String getAudioUrl() {
        return this.audioUrl;
    }
}
