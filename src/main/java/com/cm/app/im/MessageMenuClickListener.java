/*
 * On a message row click, records the chosen message and opens an options menu whose choice
 * reaches the chat UI handler as message 4132.
 */
package com.cm.app.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cm.app.util.DialogFactory;

final class MessageMenuClickListener implements OnItemClickListener {
    final ChatActivity activity;

    MessageMenuClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Header rows are subtracted so flags indexes activity.messages; with one header, position
        // 3 gives 2.
        this.activity.flags = position - this.activity.messageList.getHeaderViewsCount();
        if (this.activity.favoritesFlag) {
            // The four options line up with the handler's cases 0 to 3. The short list drops the
            // favorite option, so its delete entry sits at index 2.
            final String[] longMethodList = new String[]{"转发", "复制", "收藏", "删除"};
            this.activity.dialogHolder = DialogFactory.showSingleChoiceDialog(this.activity, this.activity.sendHandler, "功能选项", longMethodList, 4132);
            return;
        }
        final String[] shortMethodList = new String[]{"转发", "复制", "删除"};
        this.activity.dialogHolder = DialogFactory.showSingleChoiceDialog(this.activity, this.activity.sendHandler, "功能选项", shortMethodList, 4132);
    }
}
