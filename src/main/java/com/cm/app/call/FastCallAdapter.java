/*
 * Backs the quick-dial settings list with the contacts held by HBFastCallSetting, one row per
 * slot, numbered from 1. Each row shows the contact's name, or the number when the name is blank,
 * and a head image: the stored contact photo when it loads, otherwise a default picture. Row 0 is
 * fixed as the common-number entry with its own icon and label.
 */
package com.cm.app.call;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.ContactsManager;

final class FastCallAdapter extends BaseAdapter {

    final HBFastCallSetting setting;

    FastCallAdapter(HBFastCallSetting owner) {
        super();
        this.setting = owner;
    }

    @Override
    public final int getCount() {
        return setting.contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return setting.contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call; convertView is not reused.
        View cview = LayoutInflater.from(setting).inflate(R.layout.fastcall_setting_item, null);
        LinearLayout headimg = (LinearLayout) cview.findViewById(R.id.headimg);
        TextView nameTv = (TextView) cview.findViewById(R.id.nameTv);
        TextView numTv = (TextView) cview.findViewById(R.id.numTv);
        FastCallContact contact = (FastCallContact) setting.contacts.get(position);
        if (contact.displayName == null || "".equals(contact.displayName.trim())) {
            nameTv.setText(contact.phoneNumber);
        } else {
            nameTv.setText(contact.displayName);
        }
        // Slots are shown 1-based, so position 0 displays "1".
        numTv.setText("" + (position + 1));
        if (position == 0) {
            headimg.setBackgroundResource(R.drawable.contact_common_phonenum_icon);
            // Row 0 always shows this fixed label in place of the name set above, though the photo
            // logic below can still replace its icon.
            nameTv.setText("常用号码");
        }
        if (contact.photoId == -1) {
            // With no photo id, the default head is used when a name is present, or when a number
            // is present and no photo bytes are held. Otherwise the background stays as inflated,
            // or as row 0's icon.
            if (((contact.displayName != null) && !("".equals(contact.displayName.trim()))) || ((contact.phoneNumber != null) && !("".equals(contact.phoneNumber.trim())) && (contact.photo == null))) {
                headimg.setBackgroundResource(R.drawable.contact_detail_default_head);
            }
        } else {
            Drawable photo = ContactsManager.loadContactPhoto(setting.getContentResolver(), contact.photoId);
            if (photo != null) {
                headimg.setBackgroundDrawable(photo);
                cview.findViewById(R.id.conner_img).setVisibility(View.VISIBLE);
            } else {
                headimg.setBackgroundResource(R.drawable.contact_detail_default_head);
            }
        }
        return cview;
    }
}
