/*
 * Receives paged message-history replies (code 4124) for the details activity. A successful page
 * is appended to the list and the page counter advances; a failure shows its reason instead. It
 * clears pageLoading first so the scroll listener can request another page. It also drops the list
 * footer once the last page is reached.
 */
package com.cm.app.sms;

import android.os.Handler;
import android.os.Message;

import cm.max.webinterface.SendMessage;

import com.cm.app.dail.MyToast;

/**
 * 信息处理事件类
 *
 */
final class MessageInfoHandler extends Handler{

    /**
     * 信息类
     * @see HBMessageInfo
     */
    final HBMessageInfo messageInfo;

    MessageInfoHandler(HBMessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4124:
            // The flag is cleared whether the request succeeded or failed; otherwise no further
            // page could ever be requested.
            messageInfo.pageLoading = false;
            SendMessage message = (SendMessage) msg.obj;
            if (message.isOperationSuccess()) {
                // 加载新页面的短信数据
                messageInfo.messageList.addAll(message.getList());
                messageInfo.messageAdapter.notifyDataSetChanged();
                messageInfo.currentPage += 1;
            } else {
                new MyToast(messageInfo.context,
                        message.GetFailReason());
            }
            // 已是最后一页时，移除脚部视图
            if (messageInfo.currentPage + 1 == messageInfo.pageCount) {
                //存在脚部视图时才移除
                if (messageInfo.listView.getFooterViewsCount() > 0) {
                    messageInfo.listView.removeFooterView(messageInfo.footerView);
                }
            }
            break;
        default:
            break;
        }
    }

}
