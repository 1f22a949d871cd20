/*
 * Background thread that downloads a voice message's audio, whose remote URL is the message
 * content, into a local .amr file. It then stores the local path and the measured duration on the
 * message and broadcasts it on CM_IM_ACTION with flag 10004. If every attempt returns null,
 * nothing is broadcast.
 */
package com.cm.app.im;

import android.content.Context;
import android.content.Intent;

import com.cm.app.HBLog;

import java.io.File;

public final class VoiceDownloadThread extends Thread {

    private AudioChatMessage chatMessage;
    private Context context;
    private int retryCount;

    public VoiceDownloadThread(Context c, AudioChatMessage acm) {

        this.context = c;
        this.chatMessage = acm;
    }

    @Override
    public final void run() {
        HBLog.i(this.chatMessage.getPhone() + "需要下载语音信息地址====>" + this.chatMessage.getContent());
        String audioURL = this.chatMessage.getContent();
        HBLog.i(this.chatMessage.getPhone() + "下载语音信息====>" + audioURL);
        String fPath = HttpFileDownloader.downloadFile(audioURL, "record_",
                ".amr", "sdcard/handbb/Recorder");
        // retryCount starts at 0 and is checked before it is incremented, so after the first
        // failure up to four more attempts run (counts 0 to 3): five downloads at most.
        while (fPath == null && retryCount <= 3) {
            fPath = HttpFileDownloader.downloadFile(audioURL, "record_",
                    ".amr", "sdcard/handbb/Recorder");
            retryCount++;
        }
        if (fPath != null) {
            this.chatMessage.setAudioUrl(fPath);
            // 获取音频时长
            File audioFile = new File(this.chatMessage.getAudioUrl());
            int duration = AudioFileUtil.getDuration(audioFile);
            this.chatMessage.setDuration(duration);
            // 发送广播
            Intent i = new Intent("CM_IM_ACTION");
            i.setPackage(this.context.getPackageName());
            i.putExtra("flag", 10004);
            i.putExtra("ChatMessageObject", chatMessage);
            this.context.sendBroadcast(i);
        }
    }
}
