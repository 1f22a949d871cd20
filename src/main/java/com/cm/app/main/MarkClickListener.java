/*
 * Click handler on a row's mark button. It saves the row position on the activity as the selected
 * index, then opens a multiple-choice rating dialog whose five call-quality levels run from no
 * connection at all to prompt, clear audio.
 */
package com.cm.app.main;

import android.view.View;

import com.cm.app.util.DialogFactory;

final class MarkClickListener implements View.OnClickListener
{
    final int position;
    final UnMarkRecordAdapter adapter;

    MarkClickListener(UnMarkRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    public final void onClick(View v) {
        adapter.activity.selectedIndex = position;

        DialogFactory.showMultiChoiceDialog(
                adapter.activity.context,
                adapter.activity.handler,
                "选择评价",
                new String[]{
                        "发起呼叫后无系统接通来电",
                        "发起呼叫后能接通，却无法听清",
                        "能接通，但通话中音质不佳杂音大",
                        "可正常通话偶尔有些轻微杂音",
                        "不错，接通及时语音质量清晰"},
                2,
                0,
                1);
    }
}
