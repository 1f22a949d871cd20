/*
 * Opens a single-choice dialog of saved common phrases. It reads every value from the private
 * "add_message" preferences file and stores each as a string in the activity's commonPhrases
 * array. The dialog is wired to the activity's handler with code 103, which CreateMessageHandler
 * uses to copy the chosen phrase into the input box. With no saved phrases it only shows a toast.
 */
package com.cm.app.sms;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.cm.app.util.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 处理打开常用语列表事件
 * @see HBCreateComMessageApp
 *
 */
final class CommonPhraseClickListener implements View.OnClickListener {

    final HBCreateComMessageApp activity;

    CommonPhraseClickListener(HBCreateComMessageApp activity) {
        this.activity = activity;
    }

	@Override
    public final void onClick(View v) {
        // 打开常用语列表
        SharedPreferences prefsAdd = activity
                .getSharedPreferences(
                        "add_message",
                        Context.MODE_PRIVATE);
        // getAll returns every key/value pair in the file. The keys are ignored, and only the
        // values become phrases, in the map's iteration order.
        HashMap<String, Object> newPhraseMaps = (HashMap<String, Object>) prefsAdd
                .getAll();
        if (newPhraseMaps.size() != 0) {
            Iterator itrAdd = newPhraseMaps.entrySet().iterator();
            List<String> newPhrases = new ArrayList<String>();
            while (itrAdd.hasNext()) {
                Map.Entry<String, Object> enryAdd = (Map.Entry<String, Object>) itrAdd
                        .next();
                newPhrases.add(enryAdd.getValue().toString());
            }
            // The array is kept on the activity because the handler later reads it at the chosen
            // position (msg.arg1).
            activity.commonPhrases = newPhrases
                    .toArray(new String[newPhrases.size()]);
            activity.phraseDialog = DialogFactory
                    .showSingleChoiceDialog(activity,
                    		activity.handler, "常用语",
                            activity.commonPhrases,
                            103);
        } else {
            Toast.makeText(activity.context,
                    "还未添加常用语", Toast.LENGTH_SHORT).show();
        }
    }
}
