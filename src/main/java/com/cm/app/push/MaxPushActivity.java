/*
 * Message center screen that lists the push packets kept by MaxApplication and refreshes the list
 * when a PUSH_ACTION_CALL_MASTER broadcast arrives. The receiver, handlers and listeners are field
 * initializers built with this activity, so they exist before onCreate uses them. The receiver
 * forwards each broadcast to messageHandler, which reloads the adapter. Item clicks go to
 * PushItemClickListener, whose newest-offer queries report to preferentialHandler and share
 * progressDialog with it. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.cm.app.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

/**
 * 消息中心：显示推送消息列表
 */
public class MaxPushActivity extends Activity
{
    /**
     * Read by PushActivityHandler and PushItemClickListener, so it stays package-private.
     */
    PushPacketAdapter adapter;

    /**
     * Set by PushItemClickListener and dismissed by PushResultHandler.
     */
    protected AppDialog progressDialog;

    private ImageView backButton;

    MaxApplication app;

    private BroadcastReceiver receiver = new PushCallMasterReceiver(this);

    private ListView pushListView;

    /**
     * Created during construction on the main thread, so it handles refreshes on the main Looper.
     */
    public Handler messageHandler = new PushActivityHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new PushItemClickListener(
            this);

    Handler preferentialHandler = new PushResultHandler(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.push_layout);
        SkinManager.applyTitleBarSkin(this);
        app = (MaxApplication) getApplication();
        // 监听推送消息更新的广播
        registerReceiver(receiver, new IntentFilter(
                "PUSH_ACTION_CALL_MASTER"), RECEIVER_NOT_EXPORTED);
        backButton = (ImageView) findViewById(R.id.btn_left);
        backButton.setOnClickListener(backClickListener);
        pushListView = (ListView) findViewById(R.id.pushListView);
        // The adapter copies the list's contents, so later changes to the app's packets appear
        // only after PushActivityHandler calls setPackets.
        adapter = new PushPacketAdapter(this, this, app.getPushPackets());
        pushListView.setAdapter(adapter);
        // 消息列表点击事件
        pushListView.setOnItemClickListener(itemClickListener);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("消息中心");
    }

    private View.OnClickListener backClickListener = new PushCloseClickListener(
            this);

    @Override
    protected void onDestroy()
    {
        // 界面销毁时注销广播接收器
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }
}
