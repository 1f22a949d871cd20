/*
 * Edits one contact and saves it back to the system Contacts provider. onCreate gets the contact
 * in one of two ways: from an ACTION_EDIT URI through ContactsManager.getContactDetail, or from a
 * ContactBean extra through toContactInfo. It then fills the name, ringtone, group and photo views
 * and adds one input row per number in contactData.matches. Photos come from the camera (request
 * 3) or the image picker (request 5), and both pass through a 70×70 crop (request 4) into
 * photoBytes. saveContactData deletes the old raw contact when contactData.position is not -1 and
 * inserts a fresh one through saveContact. It then writes the ringtone, photo and groups and
 * reports to handler with message 6 or 7.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.db.util.HBRecordUtil;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.ItemInfo;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MaxContactEditApp extends Activity
{
    /**
     * Set by saveContactData when saving starts.
     */
    AppDialog progressDialog;

    /**
     * Contact being edited: taken from the CONTACT extra, or a new ContactBean holding one empty
     * number; saving rewrites its phones_, contactName_, id_ and rawContactId.
     */
    ContactBean contact;

    /**
     * One PhoneEntry per input row, in the order addPhoneView created them; saveContact reads rows
     * in this order and primaryPhoneIndex indexes into it.
     */
    List phoneEntries;

    LinearLayout phoneLayout;

    /**
     * Index into phoneEntries of the row whose number equals the contact's first number; it stays
     * 0 when no row matches, and saveContact copies only that row back into contact.phones_.
     */
    private int primaryPhoneIndex;

    PhoneTypeData phoneTypes;

    /**
     * 用于显示联示人头像的
     */
    private LinearLayout headLayout;
    
    private TextView headHintView;

    /**
     * PNG bytes of a photo cropped in this session; null until request 4 returns a bitmap, and
     * preferred over savedPhotoBytes when saving.
     */
    byte[] photoBytes;

    /**
     * data15 blob of the contact's existing photo row, read in onCreate when an avatar is found;
     * saveContactData inserts it again when no new photo was cropped.
     */
    byte[] savedPhotoBytes;
    
    private Button addPhoneButton ;
    /**
     * 详情编辑
     */
    private View.OnClickListener clickListener = new EditContactClickListener2(this);

    /**
     * Builds a request for the camera crop action with a square 1:1 aspect, 70×70 output and face
     * detection off. return-data is true, so the cropped Bitmap comes back in the data extra that
     * onActivityResult reads for request 4. Callers pass either a bitmap, which goes into the
     * extras, or a uri, which is set as the data.
     */
    private static Intent createCropIntent(Bitmap bitmap, Uri uri)
    {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (bitmap != null)
        {
            Bundle extras = new Bundle();
            extras.putParcelable("data", bitmap);
            cropIntent.putExtras(extras);
            cropIntent.setType("image/*");
        }
        if (uri != null)
        {
            cropIntent.setDataAndType(uri, "image/*");
        }

        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 70);
        cropIntent.putExtra("outputY", 70);
        cropIntent.putExtra("return-data", true);
        cropIntent.putExtra("noFaceDetection", true);

        return cropIntent;
    }

    /**
     * <p>
     * 添加联系人的详细的手机号码的布局视图
     * <p>
     * 
     * @param phoneType 电话的类别名称，如：工作电话
     * @param phoneLabel 电话的类别，对应{@link ContactsContract.CommonDataKinds.Phone}常数<br/>
     * @param phoneNumber 电话号码
     * @return 返回添加了的view
     */
    final View addPhoneView(String phoneType, String phoneLabel, String phoneNumber)
    {
        LayoutInflater li = (LayoutInflater) LayoutInflater.from(this);
        View phoneView = li.inflate(R.layout.contact_edit_phone_item, null);
        TextView phoneTypeLabel = (TextView) phoneView.findViewById(R.id.title_tv);
        EditText numberInput = (EditText) phoneView.findViewById(R.id.phone_edit);
        Button deleteButton = (Button) phoneView.findViewById(R.id.del_btn);

        phoneTypeLabel.setText(phoneType == null ? "" : phoneType);
        numberInput.setText(phoneNumber);

        // Registering the entry keeps phoneEntries in step with the rows shown, which saveContact
        // relies on.
        PhoneEntry entry = new PhoneEntry(this, numberInput, phoneType, phoneLabel);
        phoneEntries.add(entry);
        
        // Marks this row primary when its number equals the contact's first number; if several
        // rows match, the last one wins. phoneNumber must not be null when the contact has
        // numbers.
        if(contact.phones_.size()>0 && phoneNumber.equals(contact.phones_.get(0)))
        {
            primaryPhoneIndex = phoneEntries.size() - 1;
        }
        
        //添加删除电话事件
        deleteButton.setOnClickListener(new RemovePhoneClickListener(this,phoneView,entry));
        
        return phoneView;
    }

    /**
     * Loads the raw contact's groups into originalGroups, appends them to loadedGroups and joins
     * their text with commas, so groups Family and Work give "Family,Work". An id of 0 or less, or
     * no groups, gives 未分组. On an exception the stack trace is printed and the string built so far
     * is returned, which may be empty.
     */
    private String getGroupNames(int rawConactId)
    {
        String groupNameReturned = "";
        try
        {
            if (rawConactId > 0)
            {
                // 分组名称

                originalGroups = (ArrayList)ContactsManager.getInstance(this)
                        .getGroupsOfRawContact(rawConactId);

                // This appends rather than replaces, so a second call would list the same groups
                // twice in loadedGroups.
                this.loadedGroups.addAll(originalGroups);
                if (originalGroups.size() > 0)
                {
                    for (int i = 0; i < originalGroups.size(); i++)
                    {
                        groupNameReturned += ((ItemInfo) originalGroups.get(i)).text;
                        if (i != originalGroups.size() - 1)
                        {
                            groupNameReturned += ",";
                        }
                    }
                }
                else
                {
                       
                    groupNameReturned = "未分组";
                }
            }
            else
            {
                groupNameReturned = "未分组";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return groupNameReturned;
    }

    /**
     * Groups found by getGroupNames when the screen loads.
     */
    ArrayList originalGroups;

    /**
     * Groups the contact is put into on save; getGroupNames only appends to it.
     */
    ArrayList loadedGroups;

    /**
     * Working copy from ContactsManager. In this class, phone carries the name text and matches
     * the number/type pairs. flag is the id used for the avatar and ringtone, and position is the
     * raw contact id used for the photo and groups. pinyin holds the ringtone URI.
     */
    CallRecord contactData;

    /**
     * <p>
     * 保存联系人
     * <p>
     */
    final void saveContact()
    {
        try
        {
            // The name field's text goes into contactData.phone and contactName_; the
            // StructuredName insert below uses it as both display name and given name.
            contactData.phone = ((EditText) nameEdit).getText().toString();
            contact.contactName_ = contactData.phone;
            
            int size = phoneEntries.size();

            // Both lists are rebuilt from the input rows, so removed or emptied rows are dropped.
            contactData.matches.clear();
            contact.phones_.clear();

            for (int i = 0; i < size; i++)
            {
                PhoneEntry phoneEntry = (PhoneEntry) phoneEntries.get(i);

                String inputPhoneNumber = phoneEntry.numberInput.getText().toString();
                
                //不存储空的电话号码
                if(inputPhoneNumber!=null && !"".equals(inputPhoneNumber))
                {
                    // Only the primary row's number is kept in contact.phones_, so that list ends
                    // with at most one number. For example, rows "", "A", "B" with
                    // primaryPhoneIndex 1 give phones_ = [A] and matches = [A, B]; an empty
                    // primary row leaves phones_ empty.
                    if (primaryPhoneIndex == i)
                    {
                        contact.phones_.add(inputPhoneNumber);
                    }
                    
                    // The entry's number field supplies the Phone.TYPE value; when it is null, the
                    // type falls back to TYPE_WORK written as a decimal string.
                    contactData.matches.add(new StringPair(inputPhoneNumber,
                            phoneEntry.number == null ? String.valueOf(CommonDataKinds.Phone.TYPE_WORK)
                                    : phoneEntry.number));
                }
            }

            // 添加新联示人的代码
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // Operation 0 inserts a raw contact with no account and with aggregation disabled, so
            // it is not merged with other contacts. Every later insert takes raw_contact_id from
            // this operation's result through back reference 0.
            ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(
                    RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null)
                    .withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED)
                    .build());
            // 姓名
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValue(Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, contactData.phone)
                    .withValue(CommonDataKinds.StructuredName.FAMILY_NAME, "")
                    .withValue(CommonDataKinds.StructuredName.GIVEN_NAME, contactData.phone)
                    .withValue(CommonDataKinds.StructuredName.MIDDLE_NAME, "").withValue(
                            CommonDataKinds.StructuredName.PREFIX, "").withValue(
                            CommonDataKinds.StructuredName.SUFFIX, "").withValue(
                            CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, "").withValue(
                            CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME, "").withValue(
                            CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME, "").build());

            // 电话本类型
            int len = contactData.matches.size();
            // One Phone data row is added per kept number, with TYPE set to the label string and
            // NUMBER to the typed value.
            for (int i = 0; i < len; i++)
            {
                if (contactData.matches.get(i) != null)
                {
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference("raw_contact_id", 0).withValue(Data.MIMETYPE,
                                    CommonDataKinds.Phone.CONTENT_ITEM_TYPE).withValue(
                                    CommonDataKinds.Phone.TYPE,
                                    ((StringPair) contactData.matches.get(i)).label).withValue(
                                    CommonDataKinds.Phone.NUMBER,
                                    ((StringPair) contactData.matches.get(i)).value).build());
                }
            }
            // applyBatch runs all inserts in one call; res[0] is the result of operation 0, and
            // its URI ends in the new raw contact id.
            ContentProviderResult[] res = this.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY, ops);
            Uri uri = res[0].uri;
            // The new id is copied into flag, position, id_ and rawContactId alike.
            // saveContactData then uses flag for the ringtone update and position for the photo
            // and group rows.
            contactData.flag = (int) ContentUris.parseId(uri);
            contactData.position = contactData.flag;
            contact.id_ = contactData.flag;
            contact.rawContactId = contactData.flag;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Rethrowing as RuntimeException sends the failure to saveContactData's catch, which
            // reports it with message 7.
            throw new RuntimeException(e);
        }
    }

    /**
     * <p>
     * 保存联系人及其铃声、头像和分组，完成后通知handler
     * <p>
     */
    static void saveContactData(MaxContactEditApp app)
    {
        app.progressDialog = DialogFactory.showLoadingDialog(app, false, "正在保存数据...", true, true);
        try
        {
            ContentValues values = new ContentValues();
            // Saving an existing contact means delete, then re-insert: the old raw contact is
            // removed first, and saveContact then creates a new one with a new id.
            if (app.contactData.position != -1)
            {
                ContactsManager.getInstance(app).deleteRawContact(app.contact);
            }
            app.saveContact();
            // Once the insert is done, each saved number's records are updated with the new name.
            for (int i = 0; i < app.contactData.matches.size(); i++)
            {
                HBRecordUtil.updateRecordByPhone(app, ((StringPair) app.contactData.matches.get(i)).value,
                        app.contactData.phone);
            }
            MaxApplication.getInstance().contactsChanged = true;

            // 铃声
            if (app.contact.ringtoneUri != null)
            {
                // The ringtone is written only when one was picked; the update targets the
                // Contacts row whose _id equals contactData.flag, as set by saveContact.
                values.clear();
                values.put("custom_ringtone", app.contact.ringtoneUri);
                app.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                        "_id = " + app.contactData.flag, null);
            }

            // 头像
            if (app.photoBytes != null || app.savedPhotoBytes != null)
            {
                // A photo cropped in this session wins over the one read at load time; either one
                // is inserted as a new photo data row marked super-primary.
                values.clear();
                // The raw contact id passes through a Uri and back: position 42 becomes "42",
                // whose last path segment parses back to 42.
                values.put("raw_contact_id",
                        Long.valueOf(ContentUris.parseId(Uri.parse(String.valueOf(app.contactData.position)))));
                values.put("is_super_primary", Integer.valueOf(1));
                if (app.photoBytes != null)
                {
                    values.put("data15", app.photoBytes);
                }
                else
                {
                    values.put("data15", app.savedPhotoBytes);
                }
                values.put("mimetype", "vnd.android.cursor.item/photo");
                app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // 分组
            if (app.loadedGroups != null)
            {
                // Groups are reset. The contact is first removed from every group the provider
                // reports for contactData.position, then added to each group in loadedGroups; an
                // empty loadedGroups leaves it in no group.
                for (ItemInfo group : (List<ItemInfo>) ContactsManager.getInstance(app)
                        .getGroupsOfRawContact(app.contactData.position))
                {
                    ContactsManager.getInstance(app).removeContactFromGroup(app.contact, group.type);
                }
                if (app.loadedGroups.size() > 0)
                {
                    for (int i = 0; i < app.loadedGroups.size(); i++)
                    {
                        ContactsManager.getInstance(app).addContactToGroup(app.contact,
                                ((ItemInfo) app.loadedGroups.get(i)).type);
                    }
                }
            }
            // Message 6 reports success; the catch below sends 7 for any exception, including one
            // rethrown by saveContact.
            app.handler.sendEmptyMessage(6);
        }
        catch (Exception e)
        {
            app.handler.sendEmptyMessage(7);
            e.printStackTrace();
        }
    }

    /**
     * Receives saveContactData's result messages 6 and 7.
     */
    Handler handler = new EditContactHandler(this);

    /**
     * <p>
     * 启动照像模块
     * <p>
     */
    protected final void launchCamera()
    {

        // Request code 3: onActivityResult expects a Bitmap in the data extra, or else a data URI.
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(getImageByCamera, 3);
    }

    /**
     * <p>
     * 显式Image file浏览器
     * <p>
     */
    protected final void pickImage()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

            // Request code 5 returns the picked image URI, which onActivityResult passes on to the
            // crop step.
            startActivityForResult(intent, 5);
        }
        catch (ActivityNotFoundException anfe)
        {
            anfe.printStackTrace();
            new MyToast(this,"没有找到照片");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored for every request code, so the current photo and
        // ringtone stay as they are.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        Bitmap bmp = null;
        switch (requestCode)
        {
            case 5: // 完成文件浏览由Intent.ACTION_GET_CONTENT启动
                if (data != null)
                {
                    // For a picker result, its URI is cropped and the crop comes back under
                    // request 4.
                    startActivityForResult(createCropIntent(null, data.getData()), 4);
                }
                break;

            case 3: // 完成拍照
                try
                {
                    bmp = (Bitmap) data.getParcelableExtra("data");
                    Uri uri2 = null;

                    if (bmp == null)
                    {
                        uri2 = data.getData();
                    }

                    // For a camera result, the crop uses the bitmap when one is present and the
                    // returned URI otherwise.
                    startActivityForResult(createCropIntent(bmp, uri2), 4);
                    bmp.recycle();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 4:
                // For a crop result, the bitmap is encoded as PNG at quality 100 into photoBytes
                // and decoded back into a Drawable for the head view, and the hint text is
                // cleared. A missing bitmap leaves everything unchanged.
                bmp = (Bitmap) data.getParcelableExtra("data");
                if (bmp == null)
                {
                    break;
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
                photoBytes = bos.toByteArray();
                ByteArrayInputStream bis = new ByteArrayInputStream(photoBytes);
                Drawable drawable = Drawable.createFromStream(bis, "test.png");
                headLayout.setBackgroundDrawable(drawable);
                headHintView.setText("");
                headHintView.setVisibility(View.VISIBLE);
                bmp.recycle();
                System.gc();
                break;
            case 1:
                // If the picker returns "silent", the picked uri is null and no uri is stored.
                Uri pickedUri = (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                contact.ringtoneUri = pickedUri == null ? null : pickedUri.toString();
                // The title shown is looked up from the stored URI string, with the default label
                // when there is none.
                ringtoneView.setText(getRingtoneTitle(MaxContactEditApp.this,contact.ringtoneUri));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The window format and the no-title feature are set before setContentView, which
        // requestWindowFeature requires.
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_edit);
        SkinManager.applyTitleBarSkin(this);
        Bundle extras = getIntent().getExtras();
        if(extras!=null)
        {
            contact = (ContactBean)extras.get("CONTACT");
        }

        if (contact == null)
        {
            // 创建一个空的用于添加新联系人的
            contact = new ContactBean();
            // 默认添加一个手机输入框
            contact.phones_.add("");
        }

        // The group lists and the phone type table must exist before getGroupNames and
        // addPhoneViews run below.
        originalGroups = new ArrayList();
        loadedGroups = new ArrayList();
        phoneTypes = new PhoneTypeData();

        // 标题
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("编辑联系人");
        this.findViewById(R.id.btn_left).setOnClickListener(clickListener);

        headLayout = (LinearLayout) findViewById(R.id.headimg);

        nameEdit = (EditText)this.findViewById(R.id.edit_name);
        ringtoneView = (TextView)this.findViewById(R.id.profile_ringtone);
        groupView = (TextView) this.findViewById(R.id.groupName);
        
        headHintView = (TextView)findViewById(R.id.btn_item_head);
        phoneLayout = (LinearLayout)findViewById(R.id.phoneLayout);
        
        addPhoneButton = (Button)findViewById(R.id.addPhoneBtn);

        this.headLayout.setOnClickListener(clickListener);
        this.findViewById(R.id.ring_layout).setOnClickListener(clickListener);
        this.findViewById(R.id.group_layout).setOnClickListener(clickListener);
        this.findViewById(R.id.save_btn).setOnClickListener(clickListener);
        this.addPhoneButton.setOnClickListener(clickListener);
        
        phoneEntries = new ArrayList();
        
        Intent intent = getIntent();

        // For ACTION_EDIT, the contact is found from the intent URI. A Contacts item URI selects
        // by contact_id. A RawContacts item URI has its raw id mapped to a contact id first. A URI
        // of the legacy android.provider.Contacts authority selects by raw_contact_id. Any other
        // URI keeps the selection "0".
        if (Intent.ACTION_EDIT.equals(intent.getAction()))
        {
            Uri uri = intent.getData();
            String rawCoudition = "0";

            String uriAuthority = uri.getAuthority();
            String type = intent.resolveType(getContentResolver()); // 获得这intent的MIME类型

            if (ContactsContract.AUTHORITY.equals(uriAuthority))
            {
                if (ContactsContract.Contacts.CONTENT_ITEM_TYPE.equals(type))
                {
                    // 查找联系人
                    long _id = ContentUris.parseId(uri);
                    rawCoudition = RawContacts.CONTACT_ID + "=" + _id;
                }
                else if (ContactsContract.RawContacts.CONTENT_ITEM_TYPE.equals(type))
                {
                    long _id = ContentUris.parseId(uri);
                    rawCoudition = RawContacts.CONTACT_ID + "="
                            + ContactsManager.getInstance(this).getContactId(_id);
                }
            }
            else if (android.provider.Contacts.AUTHORITY.equals(uriAuthority))
            {
                // 编辑联系人
                long lId = ContentUris.parseId(uri);
                rawCoudition = Data.RAW_CONTACT_ID + "=" + lId;
            }

            contactData = ContactsManager.getInstance(this).getContactDetail(rawCoudition);
            // The contact's id_ takes flag and its rawContactId takes position from the looked-up
            // detail.
            contact.id_ = contactData.flag;
            contact.rawContactId = contactData.position;
        }
        else
        {

            // Otherwise contactData is built from the passed ContactBean, and the bean's ids are
            // left as they were.
            contactData = ContactsManager.getInstance(this)
                    .toContactInfo(contact);
        }

        if(contactData!=null)
        {
            // The avatar is loaded by contactData.flag. When one exists, the photo blob is also
            // read from the data table by raw contact id so that saving can write it again.
            Drawable avatarBm = ContactsManager.loadContactPhoto(getContentResolver(), contactData.flag);
            if(avatarBm!=null)
            {
                headHintView.setVisibility(View.VISIBLE);
                this.headLayout.setBackgroundDrawable(avatarBm);
                
                long rawContactId = contactData.position;
                
                byte[] personPhoto = new byte[0];

                //查询该联系人的大头像
                Uri addd = Uri.parse("content://com.android.contacts/data");

                String selection = "raw_contact_id = " + rawContactId
                        + " AND mimetype ='vnd.android.cursor.item/photo'";

                Cursor c = this.getContentResolver().query(addd,null, selection, null, null);
                // Only the first matching photo row is read.
                if (c.moveToFirst())
                {
                    personPhoto = c.getBlob(c.getColumnIndex("data15"));
                }

                c.close();

                savedPhotoBytes = personPhoto;
            }
            else 
            {
                // With no avatar, a non-empty contactData.name is shown as text on the blue
                // default head background.
                if(contactData.name!=null && !contactData.name.equals(""))
                {
                    headLayout.setBackgroundResource(R.drawable.btn_default_blue_with_word);
                    headHintView.setText(contactData.name);
                    headHintView.setVisibility(View.VISIBLE);
                }
            }
            // The name text comes from contactData.phone, the ringtone title from the URI in
            // contactData.pinyin, and the group label from getGroupNames, which also fills both
            // group lists.
            nameEdit.setText(contactData.phone);
            ringtoneView.setText(getRingtoneTitle(MaxContactEditApp.this, contactData.pinyin));
            groupView.setText(getGroupNames(contactData.position));
        }
        // Rows are added last, once contact and contactData are set, because addPhoneView compares
        // each number with contact.phones_.
        this.addPhoneViews();
    }
    
    /**
     * <p>
     * 添加手机电话的输入框
     * <p>
     */
    private void addPhoneViews()
    {
        List<StringPair> matches = contactData.matches;
        int len = matches.size();

        for (int i = 0; i < len; i++)
        {

            LinearLayout linearLayout = phoneLayout;
            PhoneTypeData phoneTypeData = phoneTypes;

            // The label is a Phone type code in string form. A label equal to phoneTypeCodes[2]
            // shows phoneTypeNames[2], while a null, empty or unknown code shows
            // phoneTypeNames[0]. A non-empty label must parse as an int.
            String numberType = ((StringPair) matches.get(i)).label;
            String phoneType;

            if ((numberType == null) || ("".equals(numberType)))
            {
                phoneType = phoneTypeData.phoneTypeNames[0];
            }
            else
            {
                int code = Integer.parseInt(numberType);

                int typeLegth = phoneTypeData.phoneTypeCodes.length;

                phoneType = phoneTypeData.phoneTypeNames[0];
                for (int c = 0; c < typeLegth; c++)
                {
                    if (phoneTypeData.phoneTypeCodes[c] == code)
                    {
                        phoneType = phoneTypeData.phoneTypeNames[c];
                        break;
                    }
                }
            }

            View phoneView = addPhoneView(phoneType, ((StringPair) matches.get(i)).label,
                    ((StringPair) matches.get(i)).value);

            // Rows are appended to phoneLayout in matches order, which is the same order as
            // phoneEntries.
            linearLayout.addView(phoneView);
        }
    }
    
    EditText nameEdit;
    private TextView ringtoneView;
    TextView groupView;
    
    /**
     * Returns the ringtone's title for a URI string, or 默认铃声 when the string is null or empty or
     * the lookup throws.
     */
    private static String getRingtoneTitle(Context c, String uri)
    {
        if(uri != null && !"".equals(uri))
        {
            String title = "默认铃声";
            try
            {
                Ringtone r = RingtoneManager.getRingtone(c, Uri.parse(uri));
                title = r.getTitle(c);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            
            return title;
        }
        else
        {
            return "默认铃声";
        }
    }
}
