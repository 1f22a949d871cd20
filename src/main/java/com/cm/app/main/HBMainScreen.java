/*
 * Main tabbed screen: an ActivityGroup that hosts tab content in a frame module above a bottom
 * bar. onCreate stores shared state on the Application, registers two package-only receivers and a
 * contacts observer, and creates the static VoIP proxy once. It also starts the SMS service when
 * it is not listed as running, and queues welcome and promotion push packets that it broadcasts to
 * itself. handleIntent runs from both onCreate and onNewIntent; it picks the starting tab from
 * widget extras and passes a dial number to the dialer. dispatchKeyEvent gives Back a chain of
 * meanings before exiting through msgHandler, and onDestroy unregisters what onCreate registered.
 */
package com.cm.app.main;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.db.util.HBSystemUtil;
import cm.max.project.im.MaxApplication;
import cm.max.project.im.handbbPush.ElementSpan;
import cm.max.project.im.handbbPush.PushPacket;
import cm.max.voip.VoipProxy;
import cm.max.webinterface.QueryServerInfo;

import com.cm.app.BackgroundTask;
import com.cm.app.BackgroundTaskManager;
import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.account.UserRegisterApp;
import com.cm.app.call.HBInCallActivity;
import com.cm.app.call.MaxContactApp;
import com.cm.app.call.MaxVoipDialPanel;
import com.cm.app.sms.SmsService;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.AddressTextLoader;
import com.cm.app.tools.ContactPhotoManager;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.FavoriteContactsMarker;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppUtils;
import com.cm.app.util.CommonPhoneParser;
import com.cm.app.util.ContactsObserver;
import com.cm.app.util.HBFrameModule;
import com.cm.app.util.PaidVersionManager;
import com.cm.app.util.ReadCallRecordLoader;

import java.util.List;

@SuppressWarnings("deprecation")
public class HBMainScreen extends ActivityGroup {

    /**
     * Title of the promotion packet queued on every onCreate; it is static, so all instances share
     * it.
     */
    public static String latestPromotionTitle = "最新优惠";
    FrameLayout mainFrame;
    Context context;
    public MaxMainBottom bottomBar;
    BackgroundTaskManager taskManager;
    MaxApplication app;
    Handler taskHandler = new RefreshHandler(this);
    ContactsObserver networkListener = new MainScreenCallback(this);
    private HBFrameModule frameModule;
    public String fromSource;
    /**
     * Receives the arg1 = 0 message posted by the Back-key exit path and by sendHandlerMessage.
     */
    private Handler msgHandler = new FinishHandler(this);
    private long lastExitTime = 0;
    private BroadcastReceiver pushReceiver = new FlagReceiver(this);
    private BroadcastReceiver uiChangeReceiver = new ReminderReceiver(this);
    /**
     * Dial number from the latest LAUNCH_AS_DIALER intent; getDialNumber reads it and
     * clearDialNumber resets it to null.
     */
    private String dialNumber;
    private View markView = null;
    Handler handler = new MainScreenHandler(this);
    private ContentObserver contactObserver = new CallLogObserver(this, handler);
    /**
     * Static, so one VoipProxy outlives any single screen; onCreate creates it only when it is
     * null, and stopCalls and resumeCalls use it.
     */
    public static VoipProxy voipManager;
    public Handler callHandler = new PushMessageHandler(this);


    /**
     * 处理app的启动过程.
     */
    private void handleIntent(Intent intent) {
        // COME_FROM selects the tab for widget launches; a missing or unrecognised value leaves
        // the current tab unchanged.
        String from = intent.getStringExtra("COME_FROM");
        this.fromSource = intent.getStringExtra("FROM");
        HBLog.i("from --> " + from);

        if (from != null) {
            if ("WIDGET_CALL".equals(from)) {
                this.bottomBar.showTab("call");
            } else if ("WIDGET_RECORD".equals(from)) {
                this.bottomBar.showTab("record");
            } else if ("WIDGET_CONTACT".equals(from)) {
                this.bottomBar.showTab("contact");
            } else if ("WIDGET_SMS".equals(from)) {
                this.bottomBar.showTab("sms");
            }
        }

        String dialNumber = intent.getStringExtra("LAUNCH_AS_DIALER");
        HBLog.i("lanuch as dialer, start dial --> ", dialNumber);
        if (dialNumber != null) {
            this.dialNumber = dialNumber;
            // 拨号盘恢复时把号码放进输入框
            this.app.pendingEditNumber = dialNumber;
            // Switches only when the bar is not already tagged "call", so a repeated dialer launch
            // does not switch to the tab that is already shown.
            if (!"call".equals(this.bottomBar.getTag())) {
                this.bottomBar.showCallTab();
            }
        }
    }

    // 将push广播出去
    private void broadcastPush(PushPacket pp) {
        HBLog.d("push广播" + pp.getPushType());

        // Addressed to this package, so the receiver that onCreate registers for
        // PUSH_ACTION_CALL_MASTER picks it up inside the app.
        Intent i = new Intent("PUSH_ACTION_CALL_MASTER");
        i.setPackage(this.getPackageName());
        i.putExtra("PushPacket", pp);
        this.sendBroadcast(i);
    }

    /**
     * Linear scan that compares each running service's class name with serviceName exactly; an
     * empty list gives false.
     */
    private static boolean isServiceRunning(List<RunningServiceInfo> infos,
                                            String serviceName) {
        boolean result = false;

        for (int i = 0; i < infos.size(); i++) {
            RunningServiceInfo info = infos.get(i);

            if (serviceName.equals(info.service.getClassName())) {
                result = true;
                break;
            }
        }

        return result;
    }

    // 查询本地联系人电话的数量
    static int getContactCount(HBMainScreen screen) {
        // Counts rows of the phone-number table, one per stored number rather than one per
        // contact; a null cursor or an empty result gives 0, and the finally block closes any
        // cursor that was returned.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor cursor = screen.getContentResolver().query(uri, new String[]{"data1"}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getCount() : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Requires voipManager to be set already, as onCreate does; unlike resumeCalls, it has no null
     * check.
     */
    public static void stopCalls() {
        // 停止外拨
        HBMainScreen.voipManager.stopRemote();
        if (MaxContactApp.instance != null) {
            MaxContactApp.instance.onCallsStopped();
        }
    }

    public static void resumeCalls() {
        // Hangs up through the proxy when one exists, then tells the MaxContactApp instance, if
        // any, that calls have resumed.
        if (null != HBMainScreen.voipManager) {
            HBMainScreen.voipManager.hangUp();
        }
        if (MaxContactApp.instance != null) {
            MaxContactApp.instance.onCallsResumed();
        }
    }

    public final String getDialNumber() {
        return this.dialNumber;
    }

    public final void clearDialNumber() {
        this.dialNumber = null;
    }

    public final void showDefaultTab() {
        this.bottomBar.showCallTab();
    }

    public final void queryServerInfo() {
        // 如果没有登录，不开始查询
        if ("".equals(HBSystemInfo.getAccount(getApplicationContext()))
                || "".equals(HBSystemInfo.getPassWord(getApplicationContext())))
            return;

        // Looks up the task by the fixed ID query_server_information. A missing task is registered
        // with taskHandler and the value 4096; an unfinished task gets taskHandler attached to
        // receive its result; a finished task is executed again.
        BackgroundTask bt = taskManager
                .GetTaskByID("query_server_information");
        // 如果任务不存在，注册新任务
        if (bt == null) {
            QueryServerInfo qsi = new QueryServerInfo(
                    getApplicationContext(), taskManager.GetTaskHandler(),
                    HBSystemInfo.account, 2);
            taskManager.RegTask("query_server_information", qsi,
                    taskHandler, 4096);
        } else {
            if (!bt.IsTaskFinished()) {
                Log.i("HBMainScreen", "--------> attach handler to login backgrond task........");
                bt.AttachHandler(taskHandler);
            } else {
                Log.i("HBMainScreen", "--------> attach handler to login backgrond task........");
                bt.Execute();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key-downs are handled in order: delete dial-pad input, hide a visible dial pad,
        // close an open detail view or return to the in-call screen, and only then exit.
        boolean result = false;

        // 拨号盘已输入内容时，返回键删除输入
        if (null != MaxVoipDialPanel.instance) {

            // Each Back check requires action 0 (key-down), so the key-up of the same press falls
            // through to the default dispatch below.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == 0
                    && MaxVoipDialPanel.instance.getInput().getLength() > 0) {
                MaxVoipDialPanel.instance.deleteInput();
                return true;
            }
        }

        // 拨号盘可见时，返回键将其收起
        if (MaxVoipDialPanel.instance != null && MaxVoipDialPanel.dialPadView != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == 0
                    && MaxVoipDialPanel.dialPadView.getVisibility() == View.VISIBLE) {
                this.bottomBar.toggleDialPanel();
                MaxVoipDialPanel.instance.hideDialPad();
                return true;
            }
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == 0) {
            // 长按事件重复的次数为0
            if (event.getRepeatCount() == 0) {
                // The detail view sits at child index 1 of the frame module; clearing the tag
                // afterwards makes the next Back press skip this branch.
                if ("isDetail".equals(this.frameModule.getTag())) {
                    this.frameModule.removeViewAt(1);
                    this.frameModule.setTag("");
                    return true;
                } else if (this.fromSource != null
                        && "calling".equals(this.fromSource)) {
                    // fromSource "calling" is used only once; it is cleared before
                    // HBInCallActivity is brought forward, so a later Back press goes on to exit.
                    this.fromSource = null;
                    Intent i = new Intent();
                    i.setClass(context, HBInCallActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(i);
                    return true;
                }
            }

            // Reached for any Back key-down not handled above, including long-press repeats, which
            // skip the detail and in-call checks.
            HBLog.i("--------------> exit program");

            // Starts a FavoriteContactsMarker over the app's contact list on its own thread, then
            // clears the ContactsManager favourites and posts arg1 = 0 to msgHandler.
            new Thread(new FavoriteContactsMarker(this, this.app.contactList))
                    .start();

            ContactsManager cm = ContactsManager.getInstance(context);
            cm.getFavorites().clear();

            Message m = this.msgHandler.obtainMessage();
            m.arg1 = 0;
            this.msgHandler.sendMessage(m);
            result = true;
        } else {
            // Non-Back keys and every Back key-up get the default dispatch.
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    public final void showMarkPrompt() {
        // Any existing mark_main view is removed first, so repeated calls replace the prompt
        // instead of stacking copies on mainFrame.
        View v = this.findViewById(R.id.mark_main);
        // 如果mark的框已经存在，删除
        if (v != null) {
            this.mainFrame.removeView(v);
        }

        // Reloads the shared unmarked-record list so the count in the text is current; for
        // example, three records render the number 3 in yellow inside the message.
        this.app.unMarkRecords = HBRecordUtil
                .getUnMarkRecords(this.context);

        LayoutInflater li = LayoutInflater.from(this.context);
        View markView = li.inflate(R.layout.mark_score, null);
        markView.findViewById(R.id.mark);

        TextView tv = (TextView) markView.findViewById(R.id.mark_text);
        StringBuilder sb = new StringBuilder();
        sb.append("你有").append("<font color=yellow>")
                .append(this.app.unMarkRecords.size()).append("</font>")
                .append("个省钱电话未评分!发表评分可以获取话费奖励");

        tv.setText(Html.fromHtml(sb.toString()));
        // The button, the message text and the delete icon each get their own listener bound to
        // this screen.
        markView.findViewById(R.id.mark_button)
                .setOnClickListener(new AllRecordClickListener(this));

        markView.findViewById(R.id.mark_text)
                .setOnClickListener(new UnMarkShortcutClickListener(this));
        // 关闭mark框
        markView.findViewById(R.id.mark_del)
                .setOnClickListener(new RemoveLastViewListener(this));
        this.mainFrame.addView(markView);
    }

    public final void hideMarkPrompt() {
        View v = this.findViewById(R.id.mark_main);
        if (v != null) {
            this.mainFrame.removeView(v);
        }
    }

    public final void checkAccountAndRefresh() {
        // The server query runs first and returns early by itself when either credential is empty.
        // MaxContactApp is then refreshed at once and, when the password is empty, scheduled again
        // with a delay of 500.
        this.queryServerInfo();

        if (MaxContactApp.instance != null) {
            MaxContactApp.instance.refresh();
        }

        // 密码为空时延迟刷新
        if ("".equals(HBSystemInfo.getPassWord(this.getApplicationContext()))
                && MaxContactApp.instance != null) {
            MaxContactApp.instance.scheduleRefresh(500);
        }
    }

    public final void sendHandlerMessage() {
        // Posts the same arg1 = 0 message as the Back-key exit path, so other code can trigger
        // that handling.
        Message m = msgHandler.obtainMessage();
        m.arg1 = 0;
        msgHandler.sendMessage(m);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录返回且帐号密码仍为空时不交给父类处理
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if ("".equals(HBSystemInfo.getAccount(getApplicationContext()))
                        && "".equals(HBSystemInfo.getPassWord(getApplicationContext()))) {
                    return;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is fixed before super.onCreate, and requestWindowFeature has to come before
        // setContentView, which the platform enforces by throwing.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.max_main_module_layout);
        SkinManager.loadSkin(this);
        String runTimes = HBSystemUtil.runTimes(getApplicationContext());
        this.context = this;
        int times = 1;
        // An empty runTimes leaves times at 1; otherwise Integer.decode parses it. Any value below
        // 2, such as 1, counts as a first run.
        if (!runTimes.equals("")) {
            times = Integer.decode(runTimes);
        }
        if (times < 2) {// 如果是第一次运行程序
            // On first run, keys "1" and "2" of the unread_num preferences are set to 1, each with
            // its own commit.
            SharedPreferences sp = context.getSharedPreferences("unread_num", 0);
            sp.edit().putInt("1", 1).commit();
            sp.edit().putInt("2", 1).commit();
        }

        bottomBar = (MaxMainBottom) findViewById(R.id.bottom_btn_layout);
        // The bar starts hidden; init further down attaches it to the frame module with "call" as
        // its default tab.
        bottomBar.setVisibility(View.GONE);
        mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        this.app = (MaxApplication) this.getApplication();
        this.app.setMainScreen(this);
        PaidVersionManager.getInstance(this).addCallback(this.networkListener);
        // 注册接收push信息的广播
        this.registerReceiver(this.pushReceiver, new IntentFilter("PUSH_ACTION_CALL_MASTER"), RECEIVER_NOT_EXPORTED);
        // 注册接收界面改变的广播
        this.registerReceiver(this.uiChangeReceiver, new IntentFilter("HBMAINSCREEN_UI_CHANGE_ACTION"), RECEIVER_NOT_EXPORTED);

        // 背景的Layout
        frameModule = (HBFrameModule) findViewById(R.id.containerBody);

        // 后台任务管理
        taskManager = BackgroundTaskManager.GetInstance();

        // 初始化VoIP
        if (HBMainScreen.voipManager == null) {
            // Created once per process, so later screens reuse the proxy bound to the taskHandler
            // of the first screen that created it.
            HBMainScreen.voipManager = new VoipProxy(taskHandler);
        }

        /**
         * 检查信息服务是否运行，如果没有运行，开启他
         */
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices(30) returns at most 30 entries; SmsService is started when its class
        // name is not among them.
        List<RunningServiceInfo> rsis = am.getRunningServices(30);

        if (!isServiceRunning(rsis, "com.cm.app.sms.SmsService")) {
            startService(new Intent(getApplicationContext(), SmsService.class));
        }

        //设置bottom监听
        bottomBar.init(context, frameModule, "call");
        // Runs before the registration check, so the query is attempted even when registration is
        // about to be shown.
        queryServerInfo();
        if (app.needsRegister()) {
            ActivityNavigator.switchActivity(context, UserRegisterApp.class, null);
        }
        ((MaxApplication) this.getApplication()).setMainBottom(bottomBar);
        app.setMode(0x64);

        // 处理app的启动过程.
        HBLog.d("comeFrom" + getIntent().getStringExtra("COME_FROM"));
        // handleIntent uses bottomBar and app, so it has to stay after both are assigned above.
        this.handleIntent(getIntent());
        // The welcome packet is queued before the promotion packet; each packet is appended to the
        // Application's push list and then broadcast to this package.
        if (times < 2) {
            PushPacket pp = new PushPacket();
            pp.setHelp(true);
            pp.setTitle("欢迎使用拨号大师V3版");
            ElementSpan es = new ElementSpan();
            es.setSpanText_("查看软件帮助");
            pp.addPushContent(es);
            ((MaxApplication) this.getApplication()).getPushPackets().add(pp);
            broadcastPush(pp);
        }
        // Added on every onCreate, not only on first run.
        PushPacket pp = new PushPacket();
        pp.setTitle(latestPromotionTitle);
        ElementSpan es = new ElementSpan();
        es.setSpanText_("点击查看最新优惠详情");
        pp.addPushContent(es);
        ((MaxApplication) this.getApplication()).getPushPackets().add(pp);
        broadcastPush(pp);

        /*
          注册监听手机本地联系人变化的observer 当用户添加联系人之后，得作相应的处理
		 */
        ContentResolver cr = this.getContentResolver();
        // With notifyForDescendants set to true, changes under any sub-URI of the phone table also
        // reach contactObserver.
        cr.registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true,
                this.contactObserver);

        // 读取拨号已读的通话记录Map
        this.app.readCallRecords = ReadCallRecordLoader.load(this);

        // 读取常用USER集合
        this.app.commonlyGroups = CommonPhoneParser
                .readCommonlyPhoneList(this);
        HBLog.d(this.app.readCallRecords.toString());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBLog.i("HBMainScreen___onDestroy");

        // Releases shared helpers and removes the PaidVersionManager callback added in onCreate.
        ContactPhotoManager.getInstance(app).destroy();
        AddressTextLoader.getInstance(app).release();
        PaidVersionManager.getInstance(this)
                .removeCallback(this.networkListener);

        /* 注销Push广播 */
        if (pushReceiver != null) {
            // Each receiver is set to null after unregistering, so the null checks keep a repeated
            // call from unregistering it a second time.
            this.unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        /* 注销UI改变广播 */
        if (uiChangeReceiver != null) {
            this.unregisterReceiver(uiChangeReceiver);
            uiChangeReceiver = null;
        }

        // Cancels notification 1000 and clears all tasks held by the BackgroundTaskManager
        // singleton.
        AppUtils.cancelNotification(this, 1000);
        BackgroundTaskManager.GetInstance().CleanTasks();

        //注销联系人变化的监听
        getContentResolver().unregisterContentObserver(this.contactObserver);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it, then applies the tab and
        // dial-number handling to its extras.
        SkinManager.loadSkin(this);
        this.setIntent(intent);
        this.handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
