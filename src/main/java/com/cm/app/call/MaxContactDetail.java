/*
 * Shows the detail screen of one contact: onCreate picks the contact from the intent extras, which
 * may be the passed bean, a stored match that replaces it, or a lookup by number, and then checks
 * it against the favorites. It then builds one row per way to call and a list of past calls.
 * onResume fills in the name, photo, row numbers, locations, ringtone and groups. The rows'
 * holders are kept in itemHolders under numeric ids, which lets onResume find the rows that
 * addContactItems made. Clicks go to listener objects that are given this activity, and the back
 * key returns the contact and its groups to the caller.
 */
package com.cm.app.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.contactdb.ContactDao;
import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.netlaunch.RequestLauncher;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.im.ChatActivity;
import com.cm.app.main.HBRecordScreen;
import com.cm.app.tools.ContactLookup;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.ItemInfo;
import com.cm.app.tools.PhoneNumberNormalizer;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DialogFactory;
import com.cm.app.util.SortByTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaxContactDetail extends Activity {
    ContactBean contact;
    Context context;
    ContactDao helper;
    /**
     * Set in onCreate when a favorite has the same name or account, and read in onResume to switch
     * the favorite icon.
     */
    boolean isFavorite;
    private LinearLayout  callRecordLayout;
    LinearLayout recordLayout;
    private LinearLayout callContactDetailLayout;
    List records;
    /**
     * Refilled by getGroupNames on each resume and sent back to the caller by onKeyDown.
     */
    ArrayList groups;
    Button contactDetailButton ;
    Button callContactButton ;
    LinearLayout callLayout ;
    LinearLayout contactDetailInfoLayout ;
    View contactLineReveal ;
    View callLineHint ;
    ImageView contactLineHint ;
    ImageView callLineReveal ;
    /**
     * Stored by startCall before its request is sent.
     */
    String phoneNumber;
    AppDialog loadingDialog;
    String chatId;
    private TextView nameView;
    private TextView accountView;
    private TextView ringtoneView;
    private LinearLayout phonesLayout;
    TextView groupNameView ;
    private Button callButton;
    LinearLayout deleteRecordLayout ;
    ImageView favoriteImage;
    /**
     * Maps a row id to its ContactRowHolder: 4103 is the account row and 4104 plus the index is a
     * phone row. It stays null until the first row is made, and onResume counts null as zero rows.
     */
    Map itemHolders;
    private LinearLayout inviteLayout;
    /**
     * A single listener instance serves all rows; the clicked row is found through the holder set
     * as the view's tag.
     */
    private View.OnClickListener callClickListener = new CallButtonListener(this);

    private View.OnClickListener smsClickListener = new DetailCallListener(this);

    private View.OnClickListener detailClickListener = new ContactDetailClickListener(this);

    Handler handler =new ContactDetailHandler(this);

    /**
     * 创建一行号码条目并绑定拨打、短信点击事件
     *
     * @param id - 条目标识id
     * @param isTheLast - 为true时隐藏分隔线
     * @return 条目视图
     */
    private View createItemView(int id, boolean isTheLast) {
        // The row is inflated without a parent, so the caller has to add the returned view to a
        // layout.
        LayoutInflater factory = LayoutInflater.from(this);
        final View contactView = factory.inflate(R.layout.contact_detail_item_layout, null);
        ContactRowHolder holder = new ContactRowHolder(this);
        holder.position = id;
        holder.divider = contactView.findViewById(R.id.contact_item_line);
        holder.nameView = ((TextView) contactView.findViewById(R.id.tips_tv));
        holder.numberView = ((TextView) contactView.findViewById(R.id.phone_tv));
        holder.locationView = ((TextView) contactView.findViewById(R.id.address_tv));
        holder.arrowView = contactView.findViewById(R.id.sms_layout);
        holder.rowView = contactView.findViewById(R.id.call_layout);
        if (isTheLast) {
            holder.divider.setVisibility(View.GONE);
        }

        if (itemHolders == null) {
            itemHolders = new HashMap();
        }
        // The call area and the SMS area carry the same holder, so either shared listener can get
        // back the row position from the clicked view.
        holder.rowView.setTag(holder);
        holder.arrowView.setTag(holder);
        holder.rowView.setOnClickListener(callClickListener);
        holder.arrowView.setOnClickListener(smsClickListener);
        // Calling again with the same id replaces the earlier holder.
        itemHolders.put(id, holder);
        return contactView;
    }

    /**
     * Joins the group names with commas, so groups "A" and "B" give "A,B". A non-positive sysId or
     * an empty group list gives the ungrouped label. If an exception is thrown, the text built so
     * far is returned.
     */
    private String getGroupNames(int sysId) {
        String groupName = "";
        try {
            if (sysId > 0) {
                ContactsManager.getInstance(context);
                // This also replaces the groups field, which is the list onKeyDown hands back.
                groups = (ArrayList) ContactsManager.getGroupsOfRawContact(sysId);
                if (groups.size() > 0) {
                    for (int i = 0; i < groups.size(); i++) {
                        groupName += ((ItemInfo) groups.get(i)).text;
                        if (i != groups.size() - 1)
                            groupName += ",";
                    }
                } else {
                    groupName = "未分组";
                }
            } else {
                groupName = "未分组";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupName;
    }

    /**
     * Any exception, such as a null Ringtone or a URI that fails to parse, keeps the
     * default-ringtone label as the result.
     */
    private static String getRingtoneTitle(Context context, String uri) {
        String ring = "默认铃声";
        try {
            Ringtone rt = RingtoneManager.getRingtone(context, Uri.parse(uri));
            ring = rt.getTitle(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ring;
    }

    /**
     * Collects the app's records for the account and for each phone, plus the system call-log
     * records for each phone, sorts them and adds one view per record to recordLayout. It only
     * appends and never clears the layout, so callers must clear it first.
     */
    private void loadCallRecords()
    {
        // Reset first, so returning early for a null contact leaves an empty list.
        records = new ArrayList();
        if (contact == null)
            return;
        HBRecordInfo hb;
        if (contact.account_ != null) {
            // This assignment replaces the fresh list, so the account's records come before the
            // phone records until the sort below.
            records = HBRecordUtil.getUserByPhoneNumber(getApplicationContext(), contact.account_);
        }
        // contact.phones_ must not be null at this point.
        int count = contact.phones_.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                records.addAll(HBRecordUtil.getUserByPhoneNumber(getApplicationContext(), contact.phones_.get(i)));
                records.addAll(HBRecordUtil.getSystemCallRecordsByPhoneNumber(this, contact.phones_.get(i)));
            }            
        }
        Collections.sort(records,new SortByTime());
        
        if (records.size()>0){
            int len = records.size();
            for (int i = 0; i < len; i++)
            {
                hb = (HBRecordInfo)records.get(i);
                // Uses the context field, which onCreate sets before this method first runs.
                LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
                View callRecordView = inflater.inflate(R.layout.contact_record_detail, null, false);
                View callRecordItemLayout = callRecordView.findViewById(R.id.record_item_line);
                
                
                
                ImageView callRecordtypeImage = (ImageView)callRecordView.findViewById(R.id.img_callrecord_type);
                final TextView callRecordTyeText = (TextView)callRecordView.findViewById(R.id.text_callrecord_type);
                
                final TextView talkTime = (TextView)callRecordView.findViewById(R.id.talk_time);
                // The first row in sorted order hides its separator line.
                if (i == 0){
                    callRecordItemLayout.setVisibility(View.GONE);
                }
                
                final String chatTimesString = hb.talkTime();
                int status = hb.status();
                String time = HBRecordUtil.getTimeDescription(HBRecordUtil.dateFormat(hb.date(),
                        "yyyy-MM-dd HH:mm:ss"));
                int RecordType = hb.RecordType();
                int income = R.drawable.local_income;
                int outgoing = R.drawable.local_outcome;
                int missed= R.drawable.local_miss;;
                // RecordType 2 selects the detail_* icon set; any other value keeps the local_*
                // icons.
                if (RecordType == 2){
                    income = R.drawable.detail_recive;
                    outgoing = R.drawable.detail_dial;
                    missed= R.drawable.detail_miss;
                }
                // Status 1 maps to incoming, 2 to outgoing and 3 to missed. Any other status shows
                // only the outgoing icon and leaves the type and duration text as inflated.
                switch (status){
                case 1:
                    callRecordtypeImage.setImageResource(income);
                    callRecordTyeText.setText(R.string.incoming);
                    talkTime.setText(chatTimesString);
                    break;
                case 2:
                    callRecordtypeImage.setImageResource(outgoing);
                    callRecordTyeText.setText(R.string.out_going);
                    talkTime.setText(chatTimesString);
                    break;
                case 3:
                    String miss = chatTimesString;
                    // For a missed call, a talk time T that differs from HBRecordUtil.miss is
                    // shown as the ringing label followed by T; the marker value itself is shown
                    // unchanged.
                    if (!chatTimesString.equals(HBRecordUtil.miss))
                        miss = "响铃" + miss;
                    callRecordtypeImage.setImageResource(missed);
                    callRecordTyeText.setText(R.string.missed);
                    talkTime.setText(miss);
                    break;
                default:
                    callRecordtypeImage.setImageResource(outgoing);
                 }
                TextView dateText = (TextView)callRecordView.findViewById(R.id.callrecord_time);
                dateText.setText(time);
                recordLayout.addView(callRecordView);
            }
        }
    }

    /**
     * Static helper that takes the activity as a parameter, opens ChatActivity and passes the
     * MODE, ChatId and name extras.
     */
    static void openChat(MaxContactDetail detail, String name, String chatId, int mode) {
        Intent intent = new Intent();
        intent.setClass(detail, ChatActivity.class);
        intent.putExtra("MODE", mode);
        intent.putExtra("ChatId", chatId);
        intent.putExtra("name", name);
        detail.startActivity(intent);
    }

    // 有多个号码时让用户先选择其中一个
    static void chooseNumber(MaxContactDetail detail, List numbers, String name) {
        // With two or more numbers, a dialog lists them and its listener receives the same list.
        // With exactly one, startCall runs directly. With none, a toast is shown.
        int size = numbers.size();
        if (1 < size) {
            String[] items = new String[size];
            Iterator it = numbers.iterator();
            int i = 0;
            while (it.hasNext()) {
                // Each element is cast to String, so a list holding other types throws
                // ClassCastException.
                items[i] = ((String) it.next()).toString();
                i++;
            }
            // The title includes the count, so a name with 3 numbers is shown with 3 in the
            // prompt.
            new AlertDialog.Builder(detail.context).setIcon(android.R.drawable.btn_star)
                    .setTitle(name + "有" + size + "号码，请选择其中一个")
                    .setItems(items, new ContactGroupDialogListener(detail, numbers, name)).create().show();
        } else if (1 == size) {
            detail.startCall((String) numbers.get(0));
        } else {
            new MyToast(detail.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
        }
    }

    void startCall(String phone)
    {
        // The number is saved before the request starts, and the request's handler replies through
        // the handler field.
        phoneNumber = phone;
        RequestLauncher requestLauncher = new RequestLauncher(handler, context,2,3);
        requestLauncher.sendCommand("0003", "");
        // The loading dialog is kept in loadingDialog.
        loadingDialog = DialogFactory.showLoadingDialog(context, false, "正在处理,请稍候...", true, true);
    }

    private void addContactItems() {
        int contactItemId = 4103;
        boolean isTheLast = false;
        int index = 0;
        int size = 0;

        if (contact == null)
            return;
        String account = contact.account_;
        // A non-empty account always gets its own row, id 4103, marked selected. It is built with
        // isTheLast false, so it keeps its divider.
        if (account != null && !"".equals(account)) {
            contactItemId = 4103;
            View itemContactLayout = createItemView(contactItemId, isTheLast);
            ContactRowHolder holder = (ContactRowHolder) itemHolders.get(contactItemId);
            holder.numberView.setText(contact.account_);
            holder.nameView.setText("免费电话");
            holder.locationView.setText("帐号");
            holder.locationView.setVisibility(View.VISIBLE);
            holder.selected = true;
            this.phonesLayout.addView(itemContactLayout);
        }

        size = contact.phones_.size();
        if (size <= 0)
            return;
        // 只有一个号码且符合条件时，额外再显示一行普通电话
        boolean isCallPhoneNumberCurrentPhoneNumber = false;
        // Example: with phones_ holding one valid number N, size becomes 2. Index 0 reads
        // phones_[0], and index 1 (size - 1) reads phones_[0] again, so N gets two rows and the
        // second one is labelled as a regular call.
        if (size == 1) {
            String currentPhoneNumber = PhoneNumberNormalizer.normalizePhone(contact.phones_.get(0));
            if (AppUtils.isPhoneNumber(currentPhoneNumber)) {
                isCallPhoneNumberCurrentPhoneNumber = true;
                size += 1;
            }
        }
        for (index = 0; index < size; index++) {
            String callPhoneNumber = "";
            if (isCallPhoneNumberCurrentPhoneNumber) {
                if (index == size - 1) {
                    callPhoneNumber = contact.phones_.get(index - 1);
                } else {
                    callPhoneNumber = contact.phones_.get(index);
                }
            } else {
                callPhoneNumber = contact.phones_.get(index);
            }
            // True only while phonesLayout has no children yet, so the divider is hidden on the
            // first row added here; when there is an account row, this is never true.
            isTheLast = phonesLayout.getChildCount() == 0;
            // The ids 4104 plus the index must match the ids that onResume recomputes when it
            // fills the rows.
            contactItemId = index + 4104;
            View itemContactLayout = createItemView(contactItemId, isTheLast);
            ContactRowHolder holder = (ContactRowHolder) itemHolders.get(contactItemId);
            // A mobile number on a contact with an account becomes a free-call row marked
            // selected, and onResume skips selected rows when it fills in numbers.
            if (CallUtil.isMobileNumber(callPhoneNumber) && contact.account_ != null && !"".equals(contact.account_)) {
                holder.selected = true;
                holder.nameView.setText("免费电话");
                holder.locationView.setText("帐号");
                holder.locationView.setVisibility(View.VISIBLE);

            } else {
                String temp = PhoneNumberNormalizer.normalizePhone(callPhoneNumber);
                // For a valid number, the last row is labelled as a regular call and checked, and
                // earlier rows get the money-saving label. For an invalid number, only the last
                // row gets a label.
                if (AppUtils.isPhoneNumber(temp)) {
                    holder.locationView.setVisibility(View.VISIBLE);
                    if (index == size - 1) {
                        holder.nameView.setText("普通电话");
                        holder.checked = true;
                    } else {
                        holder.nameView.setText("省钱电话");
                    }
                } else {
                    if (index == size - 1) {
                        holder.nameView.setText("普通电话");
                        holder.checked = true;
                    }
                }
            }
            this.phonesLayout.addView(itemContactLayout);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; any other result code changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // Request 5 brings back a picked ringtone URI; a null pick stores null and shows the
            // label from getRingtoneTitle.
            case 5:
                Uri uri = data
                        .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                contact.ringtoneUri = uri == null ? null : uri.toString();
                ringtoneView.setText(getRingtoneTitle(context, contact.ringtoneUri));
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,contact.ringtoneUri);
                // Writes the custom ringtone to the Contacts row whose _id equals contact.id_;
                // CallLog.Calls._ID is the same "_id" column name.
                getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, CallLog.Calls._ID + " = " + contact.id_,null);
                break;
            case 6:
                // Request 6 replaces the contact with the returned bean. Rows are removed only
                // when it has no phones; otherwise the existing rows stay and onResume refills
                // them by id.
                if (data == null)
                    break;
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    contact = (ContactBean) bundle.get("CONTACT");
                    if (contact.phones_.size() == 0) {// 不显示号码了
                        this.phonesLayout.removeAllViews();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window format and the no-title feature are requested before setContentView, which the
        // window feature requires.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_layout);
        SkinManager.applyTitleBarSkin(this);
        // context and helper are set before addContactItems and loadCallRecords, which read
        // context.
        context = this;
        helper = new ContactDao(context);
        
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        
        if (bundle != null) {
            contact = (ContactBean)bundle.getSerializable("CONTACT");
            String number =bundle.getString("NUMBER");
            if (contact != null){
                String from = bundle.getString("FROM");
                // The passed bean is checked against stored contacts only when no FROM extra is
                // present.
                if (from == null){
                    String account = contact.account_;
                    String phone = "";
                    if (contact.phones_ != null && contact.phones_.size()>0)
                        phone = contact.phones_.get(0);
                    ContactBean savedContant = null;
                    // With no phone, the contact is looked up by account. If the first phone of
                    // the match isn't found by findByPhone, the match's phones are cleared.
                    if ("".equals(phone)){
                        if (account != null && !"".equals(account))
                            savedContant  =ContactsManager.getInstance(context).findByAccount(account);
                        if (savedContant != null && savedContant.phones_ != null &&savedContant.phones_.size() >0
                                && ContactsManager.getInstance(context).findByPhone(savedContant.phones_.get(0)) == null){
                            savedContant.phones_.clear();
                        }
                    }else{
                        // A mobile first phone is looked up as an account. The match's phones are
                        // replaced by those of the contact found through its first phone, or
                        // cleared when there is none.
                        if (CallUtil.isMobileNumber(phone)){
                            savedContant  =ContactsManager.getInstance(context).findByAccount(phone);
                            if (savedContant != null && savedContant.phones_ != null &&savedContant.phones_.size() >0){
                                ContactBean foredContact = ContactsManager.getInstance(context).findByPhone(savedContant.phones_.get(0));
                                if (foredContact == null){
                                    savedContant.phones_.clear();
                                    
                                }else
                                {
                                    savedContant.phones_.clear();
                                    savedContant.phones_.addAll(foredContact.phones_);
                                    
                                }
                            }
                        }else
                        {
                            // Otherwise the search tries the phone, then the app contacts, then
                            // the account. A contact found only by the fallbacks has its phones
                            // cleared, while a direct phone match keeps its phones.
                            savedContant = ContactsManager.getInstance(context).findByPhone(phone);
                            if (savedContant == null){
                                savedContant = ContactsManager.getInstance(context).findInAppContacts(phone);
                                if (savedContant == null){
                                    if (account != null && !"".equals(account)){
                                        savedContant =  ContactsManager.getInstance(context).findByAccount(account);
                                    }
                                }
                                if (savedContant != null){
                                    savedContant.phones_.clear();
                                }
                            }
                        }
                    }
                    // The passed bean is replaced only when a stored match was found.
                    if (savedContant != null)
                        contact = savedContant;
                }
            }else if (number != null){
                // The NUMBER extra is used only when no CONTACT bean was passed, and the result
                // may be null.
                contact = ContactLookup.findContact(number, context);
            }
            // A null contact (for example, a failed number lookup) is not matched against the
            // favorites.
            ContactBean ci = contact;
            Iterator it = ContactsManager.getInstance(context).getFavorites().iterator();
            while (ci != null && it.hasNext()) {
                boolean isFont = false;
                ContactBean temp = (ContactBean) it.next();
                // A favorite counts as a match when its non-null name equals the contact's name or
                // its account, with null read as "", equals the contact's account.
                String tempAccount =temp.account_ == null ? "":  temp.account_;
                if (temp.contactName_ != null && temp.contactName_.equals(ci.contactName_)){
                    isFont = true;
                }else if (tempAccount.equals(ci.account_)){
                    isFont = true;
                }
                if (isFont) {
                    isFavorite = true;
                    break;
                }
            }
        }
        // Starts empty, so backing out before onResume fills it returns an empty group list.
        groups = new ArrayList();

        ((TextView) findViewById(R.id.tv_title)).setText("联系人详情");
        ImageView ll = (ImageView) findViewById(R.id.btn_left);
        ImageView lr = (ImageView) findViewById(R.id.btn_right);

        ll.setOnClickListener(detailClickListener);
        // A missing contact or a negative id hides other_layout; otherwise the right title button
        // becomes the edit button.
        if (contact == null || contact.id_ < 0) {
            this.findViewById(R.id.other_layout).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
            lr.setBackgroundResource(R.xml.contact_edit_btn_selector);
            lr.setOnClickListener(detailClickListener);
        }
        ((View) this.findViewById(R.id.ring_layout)).setOnClickListener(detailClickListener);
        ((View) this.findViewById(R.id.group_layout)).setOnClickListener(detailClickListener);
        nameView = (TextView) findViewById(R.id.name_tv);
        accountView = (TextView) findViewById(R.id.account_tv);
        ringtoneView = (TextView) findViewById(R.id.profile_ringtone);
        groupNameView = (TextView) findViewById(R.id.group_name);
        inviteLayout = (LinearLayout) this.findViewById(R.id.inviteBtn);
        phonesLayout = (LinearLayout) this.findViewById(R.id.phonesLayout);
        recordLayout = (LinearLayout) this.findViewById(R.id.RecordLayout);
        favoriteImage =(ImageView)findViewById(R.id.favotites_img);
        contactDetailButton = (Button)findViewById(R.id.contact_detail_btn);
        callContactButton = (Button)findViewById(R.id.call_contact_btn);
        contactLineReveal = findViewById(R.id.contact_line_reveal);
        contactLineHint = (ImageView)findViewById(R.id.contact_line_hint);
        callLineReveal = (ImageView)findViewById(R.id.call_line_reveal);
        callLineHint = findViewById(R.id.call_line_hint);
        callButton = (Button)findViewById(R.id.contact_detail_call);        
        deleteRecordLayout = (LinearLayout)findViewById(R.id.del_record);        
        contactDetailInfoLayout = (LinearLayout) this.findViewById(R.id.conntect_detail_info);
        callLayout = (LinearLayout)findViewById(R.id.conntect_call);
        favoriteImage.setOnClickListener(detailClickListener);
        inviteLayout.setOnClickListener(detailClickListener);
        deleteRecordLayout.setOnClickListener(detailClickListener);
        contactDetailButton.setOnClickListener(detailClickListener);
        callContactButton.setOnClickListener(detailClickListener);
        contactLineHint.setOnClickListener(detailClickListener);
        callLineReveal.setOnClickListener(detailClickListener);
        callButton.setOnClickListener(detailClickListener);
        callButton.setText("电话");
        callContactDetailLayout= (LinearLayout)findViewById(R.id.call_contact_detail_layout);
        callRecordLayout= (LinearLayout)findViewById(R.id.call_record_layout);
        callContactDetailLayout.setOnClickListener(detailClickListener);
        callRecordLayout.setOnClickListener(detailClickListener);
        // Rows and records are built here, and their numbers, locations and texts are filled in by
        // onResume, which runs after onCreate.
        addContactItems();
        loadCallRecords();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first press of back is handled (repeat count 0), and it returns the contact and
        // groups with result code -1 (RESULT_OK). Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CONTACT", contact);
            bundle.putSerializable("GROUP", groups);
            intent.putExtras(bundle);
            setResult(-1, intent);
            finish();
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        // Records are rebuilt only when HBRecordScreen.recordList is non-empty. The layout is
        // cleared first because loadCallRecords only appends.
        if (HBRecordScreen.recordList != null && HBRecordScreen.recordList.size() > 0) {
            recordLayout.removeAllViews();
            loadCallRecords();
        }
        if (contact != null) {
            LinearLayout portraitLayout = (LinearLayout) this.findViewById(R.id.portrait);
            // The photo is loaded only for an id other than -1. When it loads, the text in the
            // portrait's first child is cleared and the photo becomes its background.
            if (contact.id_ != -1) {
                ContentResolver cr = context.getContentResolver();

                Drawable photo = ContactsManager.loadContactPhoto(cr, contact.id_);

                if (photo != null) {
                    ((TextView) portraitLayout.getChildAt(0)).setText("");
                    portraitLayout.setBackgroundDrawable(photo);
                }
            }
            nameView.setText(contact.contactName_);
            accountView.setText(contact.account_);
            if (isFavorite)
                favoriteImage.setImageResource(R.drawable.cancel_favicons_icon);
            // Example: an account plus one valid phone gives holders 4103, 4104 and 4105. The
            // count of 3 drops to 2 because of the account row, and the loop fills ids 4104 and
            // 4105.
            int itemCount = itemHolders == null ? 0 : itemHolders.size();
            ContactBean ci = contact;
            if (contact.account_ != null && !"".equals(contact.account_)) {
                this.inviteLayout.setVisibility(View.GONE);
                itemCount--;
            }

            // 号码条目的id从4104开始
            for (int i = 0; i < itemCount; i++) {
                ContactRowHolder holder;
                int id = i + 4104;
                switch (id) {
                case 4103:
                    holder = (ContactRowHolder) itemHolders.get(id);
                    holder.numberView.setText(ci.account_);
                    holder.locationView.setText("帐号");
                    break;
                default:
                    holder = (ContactRowHolder) itemHolders.get(id);
                    // Every non-free phone row is filled with its own phone number; the extra row
                    // of a single number reuses that number.
                    if (holder != null && !holder.selected && ci.phones_.size() > 0) {
                        // Example: with phones_ holding [N], row i = 1 reads index min(1, 0) = 0,
                        // so it shows N again.
                        String phone = ci.phones_.get(Math.min(i, ci.phones_.size() - 1));
                        holder.numberView.setText(phone);
                        // A non-blank cached location is shown at once, and the break leaves the
                        // switch, not the loop.
                        String location =MaxApplication.getInstance().getPhoneLocation(PhoneNumberNormalizer.normalizePhone(phone));
                        if (location != null
                                && !"".equals(location.trim())) {
                            holder.locationView.setText(location);
                            break;
                        }
                        // Without a cached location, the task gets the normalized number and the
                        // row id as text, and that id is the row's itemHolders key.
                        PhoneLocationTask task = new PhoneLocationTask(this);
                        task.execute(new String[] {
                                PhoneNumberNormalizer.normalizePhone(phone),id+""});
                    }
                    break;
                }
            }
            // The ringtone label is set only when a URI is stored, so otherwise the layout's text
            // stays.
            if (this.contact.ringtoneUri != null) {
                String text = getRingtoneTitle(context,
                        contact.ringtoneUri);
                ringtoneView.setText(text);
            }
            // Group names are recomputed on every resume, which also refreshes the groups field
            // that back returns.
            groupNameView.setText(getGroupNames(contact.rawContactId));
        }
        super.onResume();
    }

}
