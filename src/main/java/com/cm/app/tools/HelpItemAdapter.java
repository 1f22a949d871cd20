/*
 * Adapter for the help screen list. Each row shows one question, with its answer in a collapsed
 * section that HelpItemClickListener animates open when the row header is clicked. The adapter
 * remembers the single open section in expandedView so that a click can close it first.
 */
package com.cm.app.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;

/**
 * 帮助信息界面中的帮助项目配置器.
 * @see HBHelpActivity
 */
public final class HelpItemAdapter extends BaseAdapter {
	final HBHelpActivity activity;
    /**
     * The answer section last opened, or null. In this code only HelpItemClickListener reads and
     * writes it.
     */
    View expandedView;
    
    public HelpItemAdapter(HBHelpActivity helpactivity) {
    	activity = helpactivity;
    }

    /**
     * 帮助信息中的帮助项目数量.
     */
    public final int getCount() {
        // answers must be at least as long as questions, because getView indexes both arrays by
        // the same position.
        return activity.questions.length;
    }

    /**
     * 不提供项目对象，总是返回null.
     */
    public final Object getItem(int position) {
        return null;
    }

    /**
     * 项目编号即其位置.
     */
    public final long getItemId(int position) {
        return (long)position;
    }

    /**
     * 配置项目显示效果.
     * 根据问题/答案列表配置项目标题、正文内容，根据项目编号设定背景.
     * 为帮助项目设置点击侦听器.
     * @see HelpItemClickListener
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(convertView == null){
            LayoutInflater layoutinflater = LayoutInflater.from(activity);
            view = layoutinflater.inflate(R.layout.help_item_view, null);
        } else{
            view = convertView;
        }

        TextView textview = (TextView)view.findViewById(R.id.title);
        TextView textview1 = (TextView)view.findViewById(R.id.content);
        View View = view.findViewById(R.id.item_gone_layout);
        textview.setText(activity.questions[position]);
        textview1.setText(activity.answers[position]);
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.item_show_layout);
        // Every bind collapses the answer section and sets its bottom margin to -58, so a reused
        // row never shows an old expansion. expandedView is not reset here.
        View.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams)View.getLayoutParams()).bottomMargin = -58;

        // Odd positions get the white selector and even ones the gray, so rows 0, 1 and 2 are
        // gray, white and gray.
        if(position % 2 != 0)
            view.setBackgroundResource(R.xml.list_white_selector);
        else
            view.setBackgroundResource(R.xml.list_gray_selector);
        // A new listener is attached on every bind, tied to this row's own answer section.
        linearlayout.setOnClickListener(new HelpItemClickListener(this,View));
        return view;
    }
}
