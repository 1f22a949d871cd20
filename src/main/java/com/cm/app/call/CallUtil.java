/*
 * Starts outgoing calls in three ways: a free VOIP call, a smart call that picks VOIP or callback,
 * and a plain system dial with optional IP-prefix dialing and call counting. The static fields
 * phone, account, contactName, callType and appContext are shared state. Each entry point resets
 * or sets them first, then resolves the number against contacts, and the private dispatchCall and
 * startVoipCall read them to build the next screen's bundle. The lookup helpers getPhoneByAccount
 * and getAccountByPhone also write contactName as a side effect. Because all of this is static,
 * the last entry point to run decides what the private methods see.
 */
package com.cm.app.call;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import cm.max.contactdb.ContactDao;
import cm.max.sms.util.SmsHelper;
import cm.max.db.conf.HBSystemInfo;
import cm.max.db.util.HBSystemUtil;
import cm.max.http.NetworkUtil;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.GetCostByCallNum;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.account.BindPhoneApp;
import com.cm.app.dail.MyToast;
import com.cm.app.main.HBMainScreen;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.ContactLookup;
import com.cm.app.tools.PhoneNumberNormalizer;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * 外拨电话工具类.
 */
public final class CallUtil {
    /**
     * Package-private so CallHandler can dismiss it; holds the no-network confirm dialog from the
     * last entry point that showed one.
     */
    static AppDialog waitDialog;
    /**
     * Context of the most recent entry point; CallHandler casts it to Activity and
     * FreeCallDialogListener uses it, so it must be an Activity when those run.
     */
    static Context appContext;
    /**
     * Created at class initialization, so the implicit Handler() constructor binds it to the
     * Looper of the thread that first touches CallUtil; it is given to dialogs and to the
     * cost-query thread to get results back.
     */
    private static Handler handler = new CallHandler(); 
    private static String phone;
    private static String contactName;
    private static String account;
    /**
     * A value of -1 asks startSmartCall to choose: 0 for VOIP, 1 for callback; dispatchCall does
     * nothing for any other value.
     */
    private static int callType;

    /**
     * 拨打免费VOIP.
     * @param context context.
     * @param number number
     */
    public static void startFreeCall(Context context, final String number) {
        // Clearing the shared fields first keeps values from an earlier call out of this call's
        // bundle.
        phone = null;
        account = null;
        contactName = null;
        appContext = context;

        // Returns without any message of its own here when checkLogin fails.
        if (!getMaxApplication().checkLogin(context)) {
            return;
        }

        // The detected type is also stored in the shared NetworkUtil.networkState. A value of 0
        // means no network, and the dialog's positive code 1 is the case CallHandler answers with
        // the wireless settings screen.
        NetworkUtil.networkState = NetworkUtil.getNetworkType(appContext);
        if (NetworkUtil.networkState == 0) {
            Resources res = appContext.getResources();
            String posStr = res.getString(R.string.dialog_ok);
            String negStr = res.getString(R.string.dialog_cancel);
            waitDialog = DialogFactory.showConfirmDialog(appContext, handler,
                    appContext.getString(R.string.dialog_title), res
                            .getString(R.string.net_is_null), posStr, negStr,
                    1, -2);
            return;
        }

        HBLog.i("------------freeCall--------number=" + number);
        if (number != null && !"".equals(number)) {
            ContactBean contact = null;
            // A 10-character number that does not start with 0, for example 1234567890, is taken
            // as an account. Anything else, such as 01012345678, is normalized and looked up as a
            // phone number.
            if (!number.startsWith("0") && number.length() == 10) {
                account = number;
                contact = ContactLookup.findByAccount(account);
            } else {
                phone = PhoneNumberNormalizer.normalizePhone(number);
                contact = ContactLookup.findByPhone(phone, appContext);
            }

            // A found contact overrides account and name; its first stored phone replaces the
            // dialed number only when its raw contact id is above 0.
            if (contact != null) {
                account = contact.account_;
                contactName = contact.contactName_;

                if (contact.rawContactId > 0) {
                    phone = contact.phones_.get(0);
                }
            }

            // Free calls need an account; a phone number with no linked account ends in a toast
            // and no call.
            if (account != null && !"".equals(account)) {
                HBLog.i("免费VOIP------freeCall------account=" + account);
                startVoipCall();
            } else {
                new MyToast(appContext, "亲，TA目前暂时不方便和您联络，" + "请稍后再试");
            }
        } else {
            new MyToast(appContext, "亲，TA目前暂时不方便和您联络，请稍后再试");
        }
    }

    /**
     * 智能拨号.
     * @param context context;
     * @param number number.
     * @param type type.
     */
    public static void startSmartCall(Context context, String number,
            int type) {
        // Same reset, login and network steps as startFreeCall, plus the requested type; -1 lets
        // the lookup result choose.
        phone = null;
        account = null;
        contactName = null;
        appContext = context;
        callType = type;

        if (!getMaxApplication().checkLogin(context)) {
            return;
        }

        NetworkUtil.networkState = NetworkUtil.getNetworkType(appContext);
        if (NetworkUtil.networkState == 0) {
            Resources res = appContext.getResources();
            String posStr = res.getString(R.string.dialog_ok);
            String negStr = res.getString(R.string.dialog_cancel);
            waitDialog = DialogFactory.showConfirmDialog(appContext, handler,
                    appContext.getString(R.string.dialog_title), res
                            .getString(R.string.net_is_null), posStr, negStr,
                    1, -2);
            return;
        }

        HBLog.i("--------智能拨号------------number=" + number);
        if (number != null && !"".equals(number)) {
            ContactBean contact = null;
            if (!number.startsWith("0") && number.length() == 10) {
                account = number;
                contact = ContactLookup.findByAccount(account);
            } else {
                phone = PhoneNumberNormalizer.normalizePhone(number);
                contact = ContactLookup.findByPhone(phone, appContext);
            }

            if (contact != null) {
                account = contact.account_;
                contactName = contact.contactName_;

                if (contact.rawContactId > 0) {
                    phone = contact.phones_.get(0);
                }
            }

            // With an account, -1 becomes 0 and the call goes out as VOIP; an explicit type is
            // kept, so type 1 still makes a callback to this contact.
            if (account != null && !"".equals(account)) {
                HBLog.i("智能拨号-免费VOIP------------account=" + account);

                if (callType == -1) {
                    callType = 0;
                }

                dispatchCall();
            } else {
                // Without an account, a known phone turns -1 into 1 (callback). The phone is
                // normalized again because a contact's stored phone may have replaced the
                // normalized input.
                if (phone != null && !"".equals(phone)) {
                    phone = PhoneNumberNormalizer.normalizePhone(phone);

                    if (callType == -1) {
                        callType = 1;
                    }

                    dispatchCall();
                } else {
                    new MyToast(appContext, 
                            "亲，TA目前暂时不方便和您联络，请稍后再试!");
                }
            }
        } else {
            new MyToast(appContext, "亲，TA目前暂时不方便和您联络，请稍后再试!");
        }
    }

    /**
     * Determine whether the use of MAX friends.
     * @param phone phone.
     * @param context context.
     * @return Whether MAX friends.
     */
    public static boolean isImFriend(String phone, Context context) {
        boolean isImFriend = false;
        if (phone == null || "".equals(phone)) {
            return isImFriend;
        }

        // A value whose length is not 10 is looked up by phone and counts when the contact is
        // flagged as a friend or has a non-empty account. A 10-character value is matched against
        // each contactList entry's account. Null, empty, an unknown contact or an empty list all
        // give false.
        if (phone.length() != 10) {
            ContactBean contact = SmsHelper.findContactByPhone(phone, context);
            if (contact == null) {
                return isImFriend;
            } 
            if (contact.isIMFriend || (contact.account_ != null 
                    && !"".equals(contact.account_))) {
                isImFriend = true;
            }
        } else {
            if (getMaxApplication().contactList == null || getMaxApplication().contactList.size() == 0) {
                return isImFriend;
            }
            
            Iterator<ContactBean> iter = getMaxApplication().contactList.iterator();
            while (iter.hasNext()) {
                ContactBean contact = iter.next();
                if (phone.equals(contact.account_)) {
                    isImFriend = true;
                    break;
                }
            }
        }
        return isImFriend;
    }
    
    /**
     * 根据账号获取手机号.
     * @param account account.
     * @return 手机号.
     */
    public static String getPhoneByAccount(String account) {
        // Returns the first phone of the first contactList entry whose account matches, or "" when
        // that entry has no phones; null means no input, no list or no match.
        String phone = null;

        if (account == null 
                || "".equals(account)) {
            return phone;
        }

        if (getMaxApplication().contactList == null 
                || getMaxApplication().contactList.size() == 0) {
            return phone;
        }

        Iterator<ContactBean> iter = getMaxApplication().contactList.iterator();
        while (iter.hasNext()) {
            ContactBean contact = iter.next();
            if (account.equals(contact.account_)) {
                if (contact.phones_.size() > 0) {
                    phone = contact.phones_.get(0);
                } else {
                    phone = "";
                }

                // Fills the shared contactName only when it is still empty, so a name found
                // earlier in the current call is kept.
                if (contactName == null 
                        || "".equals(contactName)) {
                    contactName = contact.contactName_;
                }
                break;
            }
        }
        return phone;
    }
    
    /**
     * 根据手机号获取账号.
     * @param phone phone
     * @return account.
     */
    public static String getAccountByPhone(String phone) {
        // Only the first phone of each contact is compared, so a number stored as a contact's
        // second phone returns null.
        String account = null;

        if (phone == null 
                || "".equals(phone)) {
            return account;
        }

        if (getMaxApplication().contactList == null 
                || getMaxApplication().contactList.size() == 0) {
            return account;
        }

        Iterator<ContactBean> iter = getMaxApplication().contactList.iterator();
        while (iter.hasNext()) {
            ContactBean contact = iter.next();
            if (contact.phones_.size() > 0 
                    && phone.equals(contact.phones_.get(0))) {
                account = contact.account_;
                
                if (contactName == null 
                        || "".equals(contactName)) {
                    contactName = contact.contactName_;
                }
                break;
            }
        }
        return account;
    }

    /**
     * 分发.
     */
    private static void dispatchCall() {
        // Reads the callType set by startSmartCall: 1 opens the callback flow, 0 the VOIP flow,
        // and other values do nothing.
        switch (callType) {
            case 1:
                System.out.println("回拨");
                Bundle bundle = new Bundle();
                bundle.putString("NAME", contactName);

                String sendPhone = "";
                // The callback screen gets PHONE when a phone is known, otherwise ACCOUNT;
                // sendPhone stays "" when neither is set.
                if (phone != null && !"".equals(phone)) {
                    sendPhone = PhoneNumberNormalizer.normalizePhone(phone);
                    bundle.putString("PHONE", sendPhone);
                } else {
                    if (account != null && !"".equals(account)) {
                        sendPhone = account;
                        bundle.putString("ACCOUNT", sendPhone);
                    }
                }
                // The callback screen opens only when the user's phone is known and differs from
                // the user's account. An empty phone, or one equal to the account, sends the user
                // to BindPhoneApp with the target number instead.
                if (HBSystemUtil.userPhone(appContext) != null 
                        && !HBSystemUtil.userPhone(appContext).isEmpty()) {
                    if (!HBSystemUtil.userPhone(appContext).equals(HBSystemUtil.account(appContext))) {
                        ActivityNavigator.switchActivity(appContext, HBCallBackView.class, 
                                bundle);
                    } else {
                        Bundle hBundle = new Bundle();
                        hBundle.putString("PHONE", sendPhone);
                        ActivityNavigator.switchActivity(appContext, 
                                BindPhoneApp.class, hBundle);
                    }
                } else {
                    Bundle hBundle = new Bundle();
                    hBundle.putString("PHONE", sendPhone);
                    ActivityNavigator.switchActivity(appContext, 
                            BindPhoneApp.class, hBundle);
                }
                break;
            case 0:
                System.out.println("免费VOIP");
                startVoipCall();
                break;
            default: 
                break;
        }
    }
    
    /**
     * Voip Call.
     */
    private static void startVoipCall() {
        // The in-call screen receives these CALL_ keys; phone and name may be null when the lookup
        // found only an account.
        Bundle bundle = new Bundle();
        bundle.putString("CALL_ACCOUNT", account);
        bundle.putString("CALL_PHONE", phone);
        bundle.putString("CALL_NAME", contactName);
        bundle.putString("CALL_FLAG", "outgoing");
        bundle.putString("CALL_TYPE", "voip");

        // There are three outcomes. If the remote side is active and connected, the in-call screen
        // opens. If it is active but disconnected, a toast is shown and stopRemote is called, so
        // the user must call again. If it is inactive, the download offer dialog is shown.
        if (HBMainScreen.voipManager.isRemoteActive()) {
            if (HBMainScreen.voipManager.isConnected()) {
                // On a non-WiFi network the call still starts, after a toast about mobile data
                // use.
                if (!NetworkUtil.isWifiConnected()) {
                    new MyToast(appContext, 
                            "目前正通过移动网络免费通话，每分钟将使用约0.2兆流量，建议后续通过WiFi或VIP呼叫方式体验我们的服务。");
                }
                ActivityNavigator.switchActivity(appContext, 
                        HBInCallActivity.class, bundle);
            } else {
                new MyToast(appContext, 
                        "您与呼叫服务器的连接已经断开，正在为您重新连接。请稍候重新发起呼叫。");
                HBMainScreen.voipManager.stopRemote();
            }
        } else {
            // The dialog's only button starts the library download through FreeCallDialogListener,
            // which relies on appContext.
            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
            builder.setTitle(R.string.app_name);
            builder.setMessage("亲，恭喜您获得【免费达人】称号！我们为您准备好了达人专用装备包，请马上免费领取吧。")
                    .setCancelable(true)
                    .setPositiveButton("马上免费领取",
                            new FreeCallDialogListener());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * 拨打系统拨号.
     * @param context content.
     * @param phone phone.
     */
    public static void callSystemDialer(final Context context, String phone) {
        // Optionally adds an IP dialing prefix and starts the system ACTION_CALL. It then counts
        // calls and, at most once a day after five counted calls, starts a cost query whose result
        // reaches CallHandler. Any exception is printed and the remaining steps are skipped; a
        // failure after the call intent leaves the call already placed.
        try {
            appContext = context;

            // Prefixing applies only when the IP_dial_switch preference is on and the number has
            // 11 or 12 characters.
            boolean ipDialFlag = (Boolean) HBSettingsApp.loadPref(context,
                    "IP_dial_switch", false);
            if (ipDialFlag) {
                ContactDao contact = new ContactDao(context);
                if (phone.length() == 11 
                        || phone.length() == 12) {
                    // Index 1 of the lookup result is used as the area code; the number is
                    // prefixed only when it differs from the user's own area prefix.
                    String[] phoneLt = contact.lookupPhoneLocation(phone);

                    String areaCallPrefix = (String) HBSettingsApp
                            .loadPref(context, "area_number_prefix_text", "0");

                    // "0" is the default meaning "not yet known". It is derived from the user's
                    // own phone, saved for later calls and used for this call too.
                    if (areaCallPrefix.equals("0")) {
                        contact = new ContactDao(context);
                        String[] phoneLocationTemp = contact.lookupPhoneLocation(HBSystemInfo
                                .getUserPhone(context));
                        // The area code of the lookup already starts with 0 ("010"); an empty area
                        // gives just "0", which is not saved.
                        String zeroPrefix = "0" + phoneLocationTemp[1].replaceFirst("^0", "");
                        if (!zeroPrefix.equals("0")) {
                            HBSettingsApp.savePref(context,
                                    "area_number_prefix_text", zeroPrefix);
                            areaCallPrefix = zeroPrefix;
                        }

                    }

                    // Example: target area "021" and saved prefix "010" differ, so with the
                    // default "17951" the dialed string becomes "17951" followed by the number;
                    // equal areas dial unchanged.
                    if (!phoneLt[1].equals(areaCallPrefix)) {
                        String ipNumberPrefix = (String) HBSettingsApp
                                .loadPref(context, "IP_number_prefix_text",
                                        "17951");
                        phone = ipNumberPrefix + phone;

                    }
                }
            }
            // Dashes are removed before building the tel: URI; ACTION_CALL places the call
            // directly instead of only opening the dialer.
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + phone.replace("-", ""))));// 发送系统拨号请求

            // callnum is the count before this call; the stored value becomes callnum + 1.
            int callnum = Integer.parseInt((String) HBSettingsApp.loadPref(
                    context, "system_call_number_text", 0));
            HBSettingsApp.savePref(context, "system_call_number_text",
                    callnum + 1);

            String lastTime = (String) HBSettingsApp.loadPref(context,
                    "system_call_time_text", "");
            String currDate = AppUtils.getCurrentTime();

            // The first counted call only records the time; later calls compare against it.
            if (lastTime.equals("")) {
                HBSettingsApp.savePref(context, "system_call_time_text",
                        currDate);
            } else {
                HBLog.e("callnum=" + callnum);
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy年MM月dd日 hh:mm:ss");
                Date lastDate = sdf.parse(lastTime);
                Date currDateTemp = sdf.parse(currDate);

                // Example: with a stored count of 5 and a saved time one day (86,400,000 ms) or
                // more ago, the time is reset and the query starts with 5. A count below 5 or a
                // shorter gap does nothing.
                if (callnum >= 5 
                        && currDateTemp.getTime() - lastDate.getTime() >= 24 * 60 * 60 * 1000) {
                    HBSettingsApp.savePref(context, "system_call_time_text",
                            currDate);
                    Thread getCostThread = new Thread(new GetCostByCallNum(
                            context, handler, callnum));
                    getCostThread.start();
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * 匹配手机号.
     * @param phone phone.
     * @return 是否手机号.
     */
    public static boolean isMobileNumber(String phone) {
        // True exactly when the value has 10 characters; null or empty give false, and no digit
        // check is made.
        boolean isMobileNumber = false;
        if (phone == null || "".equals(phone)) {
            return isMobileNumber;
        }

        if (phone.length() == 10) {
            isMobileNumber = true;
        }
        return isMobileNumber;
    }
    
    /**
     * 关闭提示Dialog.
     */
    public static void dismissWaitDialog() {
       // Dismisses whichever dialog the last no-network check stored; the field keeps its
       // reference afterwards.
       if (null != waitDialog) {
           waitDialog.dismiss();
       }
    }
    
    /**
     * Every contact list read here comes from the application singleton, so results follow
     * whatever that list holds at the time.
     */
    private static MaxApplication getMaxApplication() {
        return MaxApplication.getInstance();
    }
}
