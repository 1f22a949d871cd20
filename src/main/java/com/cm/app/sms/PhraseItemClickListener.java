/*
 * Inserts the tapped common phrase into the message input box and hides the phrase panel. The text
 * is taken from the row view's tag rather than from the position, and it is passed through
 * SmileyManager.addSmileySpans before insertion.
 */
package com.cm.app.sms;

import android.view.View;
import android.widget.AdapterView;

import com.cm.app.im.SmileyManager;

/**
 * 处理常用语列表项点击事件
 *
 */
final class PhraseItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 所属的 HBCreateComMessageApp 引用
     */
    final HBCreateComMessageApp activity;

    PhraseItemClickListener(HBCreateComMessageApp createMessageApp) {
        this.activity = createMessageApp;
    }

    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The caret is moved to the end first, so getSelectionStart below returns the text length
        // and the phrase is appended after the existing text.
        this.activity.inputBox.setSelection(
                this.activity.inputBox.getText()
                        .toString().length());
        String strPhrase = view.getTag().toString();
        this.activity.inputBox.getText()
                .insert(
                        this.activity.inputBox
                                .getSelectionStart(),
                        SmileyManager.getInstance(this.activity.context)
                                .addSmileySpans(strPhrase));
        this.activity.phrasePanel.setVisibility(View.GONE);
    }
}
