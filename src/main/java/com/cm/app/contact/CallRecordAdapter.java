/*
 * Binds a list of call records to the rows of a ListView, one row per record, and keeps the calls
 * for each phone in a map keyed by phone. getView inflates or reuses a row and fills in the name,
 * call count, time and call-type icons. It also starts async avatar and area lookups, and their
 * callbacks find the row again by a view tag built from the phone. Only the row whose position
 * equals expandedPosition shows the extra panel, which bindExpandedPanel fills with action buttons
 * and up to three recent calls from the group. The listeners and the handler in this package read
 * and write this adapter's package-level fields.
 */
package com.cm.app.contact;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.project.im.MaxApplication;
import cm.max.sms.util.SmsHelper;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.CallUtil;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AreaQueryManager;
import com.cm.app.util.AvatarLoader;

import java.util.HashMap;
import java.util.List;

public final class CallRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Records in list order; getCount, getItem and getView all index into this list. setRecords
     * only swaps the reference, and the ListView redraws when notifyDataSetChanged is called.
     */
    private List records;
    protected Object dialMode;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it is valid only
     * during that call.
     */
    private ViewHolder holder;

    ListView listView;
    /**
     * Maps a phone string to the List of HBRecordInfo calls for that phone; it is read for the row
     * count and for the expanded panel's detail rows.
     */
    private HashMap groupedRecords;
    /**
     * Phone of the record whose lookup request is in flight; ItemClickListener sets it and
     * RecordHandler reads it when the reply arrives.
     */
    String pendingPhone;
    AppDialog progressDialog;
    Context context;
    /**
     * Position of the single expanded row, or -1 when no row is expanded; ExpandClickListener sets
     * it and getView compares each position against it.
     */
    int expandedPosition = -1;

    private boolean showPhotos = true;
    /**
     * Avatar drawables keyed by phone, after the trim in getView; HeadLoadCallback fills it so
     * later binds skip the contact lookup and the loader.
     */
    HashMap headCache = new HashMap();

    /**
     * Receives the reply messages for requests started in ItemClickListener; see RecordHandler.
     */
    public Handler handler = new RecordHandler(this);

    /**
     * Screen density factor, used to turn the 45 dp avatar size into pixels.
     */
    private float density;

    /**
     * The context is cast to Activity to read display metrics, so passing any other kind of
     * Context throws ClassCastException.
     */
    public CallRecordAdapter(final Context context, final List records,
            final ListView listView, final HashMap groupedRecords) {
        this.records = records;
        this.listView = listView;
        this.groupedRecords = groupedRecords;

        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        density = metrics.density;

        this.context = context;
    }

    /**
     * Fills the expanded panel for one record. It resets the action items to visible, hides some
     * according to name and friend status, attaches one ItemClickListener to all four items, and
     * rebuilds the detail list from the record's group.
     */
    private void bindExpandedPanel(LinearLayout expanderLayout, HBRecordInfo record) {
        LinearLayout recordListLayout = (LinearLayout) expanderLayout
                .findViewById(R.id.call_record_list);

        // The panel view is reused across binds, so old detail rows are removed before new ones
        // are added.
        recordListLayout.removeAllViews();
        String good_number = "";
        String record_phone = record.phone();
        good_number = record_phone;
        View view2 = expanderLayout.findViewById(R.id.hide_item_3);
        View lineLayout2 = expanderLayout.findViewById(R.id.miss_line_2);
        View view4 = expanderLayout.findViewById(R.id.hide_item_4);
        View lineLayout1 = expanderLayout.findViewById(R.id.miss_line_1);

        // Items 3 and 4 are made visible first because a recycled panel may still have them hidden
        // from a previous record.
        view2.setVisibility(View.VISIBLE);
        lineLayout2.setVisibility(View.VISIBLE);

        view4.setVisibility(View.VISIBLE);
        lineLayout1.setVisibility(View.VISIBLE);

        // Item 3 and its divider are hidden only for a 10-character number that SmsHelper cannot
        // name by account and that CallUtil reports as a friend.
        if (good_number.length() == 10
                && SmsHelper.findNameByAccount(good_number) == null) {
            if (CallUtil.isImFriend(good_number, context)) {

                view2.setVisibility(View.GONE);
                lineLayout2.setVisibility(View.GONE);
            }
        }

        ImageView freeCallImage = (ImageView) expanderLayout.findViewById(R.id.imageItem1);
        TextView freeText = (TextView) expanderLayout.findViewById(R.id.textItem1);
        boolean freeCall = true;
        if (CallUtil.isImFriend(record.phone(),context) == false) {
            freeCall = false;
        }
        // Item 1's label and icon depend on friend status. For a non-friend with no name, item 1
        // uses the add_contact icon and item 4 with its divider is hidden; a named non-friend gets
        // the invite icon instead.
        if (freeCall == false) {//不是好友
            if (record.name() == null
                    || (record.name() != null && record.name().equals(""))) {
                freeText.setText("添加");
                freeCallImage.setBackgroundResource(R.drawable.add_contact);
                view4.setVisibility(View.GONE);
                lineLayout1.setVisibility(View.GONE);
            } else {
                freeText.setText("邀请");
                freeCallImage.setBackgroundResource(R.drawable.invite_selector);
            }
        } else {//是好友
            freeText.setText("免费");
            freeCallImage.setBackgroundResource(R.drawable.freecall_selector);
        }

        ItemClickListener itemListener = new ItemClickListener(this, record);
        expanderLayout.findViewById(R.id.hide_item_1).setOnClickListener(
                itemListener);
        expanderLayout.findViewById(R.id.hide_item_2).setOnClickListener(
                itemListener);
        expanderLayout.findViewById(R.id.hide_item_3).setOnClickListener(
                itemListener);
        expanderLayout.findViewById(R.id.hide_item_4).setOnClickListener(
                itemListener);


        String deviceAndPhone_key = record.phone();
        List list = (List) groupedRecords.get(deviceAndPhone_key);
        // At most three detail rows are shown; with five calls in the group, the loop adds the
        // first three and breaks when i reaches 3.
        int size = 3;


        View view = null;
        int i = 0;
        if (list != null) {
            for (int loop = 0; loop < list.size(); ++loop) {
                HBRecordInfo recod = (HBRecordInfo) list.get(loop);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(
                        R.layout.record_detail_list, null, false);

                view.setBackgroundColor(Color.TRANSPARENT);
                ImageView typeImage = (ImageView) view
                        .findViewById(R.id.img_callrecord_type);
                TextView typeText = (TextView) view
                        .findViewById(R.id.text_callrecord_type);
                TextView contentText = (TextView) view.findViewById(
                        R.id.talk_time);
                String text = recod.talkTime();

                int status = recod.status();

                String date = HBRecordUtil.getTimeDescription(HBRecordUtil.dateFormat(
                        recod.date(), "yyyy-MM-dd HH:mm:ss"));

                // Local icons are the default; records with RecordType 2 use the detail icon set
                // instead.
                int type3Res = R.drawable.local_outcome;
                int type2Res = R.drawable.local_income;
                int type1Res = R.drawable.local_miss;

                if (recod.RecordType() == 2) {
                    type2Res = R.drawable.detail_recive;
                    type3Res = R.drawable.detail_dial;
                    type1Res = R.drawable.detail_miss;
                }

                // Status 1 shows the incoming label, 2 the outgoing label and 3 the missed label.
                // Any other status gets only the outgoing icon and keeps the inflated layout's
                // text.
                switch (status) {
                    case 1:
                        typeImage.setImageResource(type2Res);
                        typeText.setText(R.string.incoming);
                        contentText.setText(text);
                        break;
                    case 2:
                        typeImage.setImageResource(type3Res);
                        typeText.setText(R.string.out_going);
                        contentText.setText(text);
                        break;
                    case 3:
                        String talkTime;
                        // For a missed call whose talk time differs from HBRecordUtil.miss, the
                        // ringing prefix is added; when it equals HBRecordUtil.miss, the text is
                        // shown as is.
                        if (!text.equals(HBRecordUtil.miss)) {
                            talkTime = "响铃" + text;
                        } else {
                            talkTime = text;
                        }
                        typeImage.setImageResource(type1Res);
                        typeText.setText(R.string.missed);
                        contentText.setText(talkTime);
                        break;
                    default:
                        typeImage.setImageResource(type3Res);
                        break;
                }

                TextView date_view = (TextView) view
                        .findViewById(R.id.callrecord_time);
                date_view.setText(date);
                recordListLayout.addView(view);

                i += 1;
                if (i == size)
                    break;
            }
        }
    }

    public HBRecordInfo getRecord(int position) {
        return (HBRecordInfo) records.get(position);
    }

    /**
     * Reads the show_photo_switch preference, which defaults to true; the new value affects rows
     * bound from the next getView onward.
     */
    public void loadShowPhotoSetting() {
        showPhotos = (Boolean) HBSettingsApp.loadPref(context,
                "show_photo_switch", true);
    }

    public void setRecords(List records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return (HBRecordInfo) records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row, and runs again for every visible row on each notifyDataSetChanged. Per-record
     * state, visibility included, is set on every call because a recycled row still carries the
     * previous record's values.
     */
    @Override
    public View getView(final int position, View viewx, final ViewGroup parent) {

        final HBRecordInfo record = (HBRecordInfo) records.get(position);

        View view;
        // A null convertView means a new row: it is inflated and its child views are cached in a
        // ViewHolder stored as the view's tag. Otherwise the holder is taken back from the tag.
        if (viewx == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder(this);
            view = inflater.inflate(R.layout.callrecord_list, null);

            holder.nameView = ((TextView) view.findViewById(R.id.callrecord_nickname));
            holder.typeImage = ((ImageView) view.findViewById(R.id.img_callrecord_type));
            holder.typeView = ((TextView) view.findViewById(R.id.text_callrecord_type));
            holder.numberView = ((TextView) view.findViewById(R.id.callrecord_num));
            holder.timeView = ((TextView) view.findViewById(R.id.talk_time));
            holder.areaView = ((TextView) view.findViewById(R.id.area));
            holder.smallTypeImage = ((ImageView) view.findViewById(R.id.small_callrecord_type));

            view.setTag(holder);
        } else {
            view = viewx;
            holder = (ViewHolder) view.getTag();
        }

        // Even positions get the lighter grey (241) and odd positions the darker grey (233), so
        // position 0 is light, 1 is dark and 2 is light.
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.rgb(241, 241, 241));
        } else {
            view.setBackgroundColor(Color.rgb(233, 233, 233));
        }

        String name = record.name();

        if (name == null)
            name = "";

        String phone = record.phone();

        // With no name, the phone goes in the name field and the second line is hidden; with a
        // name, the phone moves to the second line.
        if (name.equals("")) {
            holder.nameView.setText(phone);
            holder.typeView.setVisibility(View.GONE);
        } else {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.nameView.setText(name);
            holder.typeView.setText(phone);
        }

        // The count is the size of this phone's group, for example "(4)" for four calls; a phone
        // with no group leaves the field blank.
        List list = (List) groupedRecords.get(phone);

        if (list != null) {
            int size = list.size();
            holder.numberView.setText("(" + size + ")");
        } else {
            holder.numberView.setText("");
        }

        LinearLayout callLayout = (LinearLayout) view.findViewById(R.id.call);
        LinearLayout recordCallLayout = (LinearLayout) view.findViewById(R.id.record_call);
        LinearLayout expanderLayout = (LinearLayout) view.findViewById(R.id.externItem);


        // When photos are off and the row is expanded, the type image is hidden. Every other case
        // makes it visible again, which undoes that on a recycled row.
        if (expandedPosition == position) {
            if (this.showPhotos == false) {
                holder.typeImage.setVisibility(View.INVISIBLE);
            }
            expanderLayout.setVisibility(View.VISIBLE);
            bindExpandedPanel(expanderLayout, record);
        } else {
            holder.typeImage.setVisibility(View.VISIBLE);
            expanderLayout.setVisibility(View.GONE);
        }

        // New listeners are attached on each bind so a recycled row acts on its current record and
        // position.
        recordCallLayout.setOnClickListener(new DialClickListener(this, record));
        callLayout.setOnClickListener(new ExpandClickListener(this, expanderLayout, position));



        String text = record.talkTime();//时长
        int status = record.status();//类型

        String date = record.timeDescription();//时间
        TextView timeView = (TextView) view.findViewById(R.id.callrecord_time);
        timeView.setText(date);

        if (showPhotos) {

            // 45 dp is converted to pixels, so density 2.0 gives 90 by 90 pixels. With photos off,
            // the image wraps its content and the small type icon is hidden.
            holder.typeImage.getLayoutParams().height = (int) (45 * density);
            holder.typeImage.getLayoutParams().width = (int) (45 * density);
            holder.smallTypeImage.setVisibility(View.VISIBLE);

        } else {
            holder.typeImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.typeImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.smallTypeImage.setVisibility(View.GONE);
        }


        int type_income = R.drawable.incoming;
        int type_miss = R.drawable.missed;
        int type_out = R.drawable.out_going;

        if (record.RecordType() == 2) {
            type_income = R.drawable.handbb_income;
            type_miss = R.drawable.handbb_miss_call;
            type_out = R.drawable.handbb_out;
        }

        // With photos off, the call-type icon goes in the large image's background. With photos
        // on, it goes in the small overlay icon and the large image shows the avatar set below.
        // Missed calls turn the name red and incoming or outgoing calls turn it black; other
        // statuses leave the color the row last had.
        switch (status) {
            case 1:
                if (showPhotos == false) {
                    holder.typeImage.setBackgroundResource(type_income);
                }
                holder.nameView.setTextColor(Color.BLACK);
                if (showPhotos) {
                    if (record.RecordType() == 2) {

                        holder.smallTypeImage.setImageResource(R.drawable.detail_recive);
                    } else {

                        holder.smallTypeImage.setImageResource(R.drawable.local_income);
                    }
                }
                break;

            case 2:
                if (showPhotos == false) {
                    holder.typeImage.setBackgroundResource(type_out);
                }
                holder.nameView.setTextColor(Color.BLACK);
                if (showPhotos) {
                    if (record.RecordType() == 2) {
                        holder.smallTypeImage.setImageResource(R.drawable.detail_dial);
                    } else {
                        holder.smallTypeImage.setImageResource(R.drawable.local_outcome);
                    }
                }
                break;

            case 3:

                // ringText is built but never used; the row does not show ring time.
                if (text != null && !text.equals(HBRecordUtil.miss)) {
                    String ringText = "响铃" + text;
                }

                if (showPhotos == false) {
                    holder.typeImage.setBackgroundResource(type_miss);
                }
                holder.nameView.setTextColor(Color.RED);
                if (showPhotos) {
                    if (record.RecordType() == 2) {
                        holder.smallTypeImage.setImageResource(R.drawable.detail_miss);
                    } else {
                        holder.smallTypeImage.setImageResource(R.drawable.local_miss);
                    }
                }
                break;
            default:
                if (showPhotos == false) {
                    holder.typeImage.setBackgroundResource(type_out);
                }
                break;
        }


        // The default user picture is set first so a recycled row does not keep another record's
        // avatar while this one loads.
        if (showPhotos) {
            holder.typeImage.setBackgroundResource(R.drawable.btn_default_user);
            // Phones of 16 or 17 characters lose their first five characters for the avatar key,
            // so 16 characters become 11. This trimmed phone is used for the tag and the cache.
            if (phone.length() == 16 || phone.length() == 17) {
                phone = phone.substring(5, phone.length());
            }
            holder.typeImage.setTag(phone + "head");

            // A cached drawable is used directly. Otherwise a loader starts only when a contact
            // matches, and a phone with no contact keeps the default picture.
            Drawable drawable = (Drawable) headCache.get(phone);
            if (drawable != null) {
                holder.typeImage.setBackgroundDrawable(drawable);
            } else {
                ContactBean contact = SmsHelper.findContactByPhone(phone, context);


                if (contact != null) {
                    AvatarLoader avatarLoader = new AvatarLoader(context);
                    holder.typeImage.setTag(phone + "head");
                    // HeadLoadCallback later finds the image by the phone + "head" tag, so the
                    // result lands only if a row still carries that tag.
                    avatarLoader.load(position, contact.id_, phone, new HeadLoadCallback(this));
                }

            }
        }
        // 设置通话地点

        if (MaxApplication.getInstance().getPhoneLocation(record.phone()) == null) {
            // With no cached location, stale text is cleared, the view is tagged with phone +
            // "area" and a query starts; AreaLoadCallback finds the view again by that tag. A
            // cached location is shown at once.
            holder.areaView.setText("");
            holder.areaView.setTag(record.phone() + "area");
            AreaQueryManager.getInstance().queryArea(context,
                    record.phone(), position, new AreaLoadCallback(this, record));
        } else {
            holder.areaView.setTag(record.phone() + "area");
            holder.areaView.setText(MaxApplication.getInstance()
                    .getPhoneLocation(record.phone()));
        }


        return view;
    }


}
