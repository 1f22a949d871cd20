/*
 * Loads the next page of message history when scrolling stops at the end of the list. onScroll
 * records how far the visible window reaches. onScrollStateChanged compares that with the adapter
 * count once the list is idle. If pages remain and none is in flight, it starts a SendMessage
 * request for page currentPage + 1 on a new thread, and MessageInfoHandler later handles the reply
 * and clears pageLoading.
 */
package com.cm.app.sms;

import android.widget.AbsListView;

import cm.max.webinterface.SendMessage;

/**
 *  消息列表滚动监听方法
 *
 */
final class MessageListScrollListener implements AbsListView.OnScrollListener{
    
    /**
     * 信息类引用
     * @see HBMessageInfo
     */
    final HBMessageInfo messageInfo;

    MessageListScrollListener(HBMessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }


    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 计算最后可见条目的索引
        messageInfo.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 判断是否滚到最后一行
        if (messageInfo.lastVisibleItem - 1 == messageInfo.messageAdapter.getCount()
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 加载更多功能的代码
            try {
                //表示还有页面索引需要加载
                if ((messageInfo.currentPage + 1) < messageInfo.pageCount) {
                    String currentPageStr = String
                            .valueOf(messageInfo.currentPage + 1);
                    // A page already in flight blocks a second request for the same page.
                    if (messageInfo.pageLoading) {
                        return;
                    }
                    messageInfo.pageLoading = true;
                    SendMessage shortMessage = new SendMessage(messageInfo
                            .getApplicationContext(), messageInfo.peerAddress, 4124,
                            "", "", messageInfo.sessionId,
                            currentPageStr);
                    // Each request runs on a new thread; no new page is requested until the
                    // reply (success or failure) arrives.
                    new Thread(shortMessage).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }  
    }
}
