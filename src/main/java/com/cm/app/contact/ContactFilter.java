/*
 * Filters the adapter's contacts for a search query. performFiltering runs on the Filter's worker
 * thread and publishResults runs back on the UI side. On its first run it copies contacts into
 * allContacts, and it then collects matches from that snapshot. publishResults hands the result
 * list to the adapter's handler with actionMode as the message code and notifies the adapter. The
 * handler is responsible for applying the list, because nothing in this class assigns contacts.
 */
package com.cm.app.contact;

import android.os.Message;
import android.widget.Filter;

import cm.max.webinterface.bean.ContactBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ContactFilter extends Filter {
    final ContactListAdapter adapter;

    private ContactFilter(final ContactListAdapter contactListAdapter) {
        this.adapter = contactListAdapter;
    }

    ContactFilter(final ContactListAdapter contactListAdapter, final byte b) {
        this(contactListAdapter);
    }

    @Override
    protected final FilterResults performFiltering(final CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        // The snapshot is taken only while allContacts is null. Once it is set, each query
        // searches that snapshot rather than the current contacts list.
        if (this.adapter.allContacts == null) {
            this.adapter.allContacts = new ArrayList(this.adapter.contacts);
        }
        if (charSequence != null && charSequence.length() != 0) {
            // Only the query is lowercased. Name and phone matching is case-sensitive against it;
            // the pinyin and its initials are compared in lower case.
            final String lowerCase = charSequence.toString().toLowerCase();
            final List allContacts = this.adapter.allContacts;
            // The match list is presized to the snapshot size, the most it can hold.
            final ArrayList<ContactBean> list = new ArrayList<ContactBean>(allContacts.size());
            final Iterator iterator = allContacts.iterator();
            while (iterator.hasNext()) {
                final ContactBean contactBean = (ContactBean)iterator.next();
                if (contactBean != null) {
                    // Joined spellings and their initials, matched against the query
                    String allLetters = "";
                    String allLettersInitials = "";
                    // Each spelling list is joined into one string and also reduced to the first
                    // letters of its parts, skipping empty parts. For example, parts [ab, cd] give
                    // abcd and ac, so the query ac matches by initials.
                    for (final String letters : contactBean.allLetters_) {
                        allLetters = allLetters + letters;
                        allLettersInitials = allLettersInitials + ((letters.length() > 0) ? Character.valueOf(letters.charAt(0)) : "");
                    }
                    String fullPinyin = "";
                    String fullPinyinInitials = "";
                    for (final String pinyin : contactBean.fullPinYin) {
                        fullPinyin = fullPinyin + pinyin;
                        fullPinyinInitials = fullPinyinInitials + ((pinyin.length() > 0) ? Character.valueOf(pinyin.charAt(0)) : "");
                    }
                    // The tests run in order and the first hit adds the contact, so each contact
                    // is added at most once. Phones are searched only when no name or spelling
                    // test matched, and null contacts are skipped.
                    if (contactBean.contactName_ != null && contactBean.contactName_.contains(lowerCase)) {
                        list.add(contactBean);
                    }
                    else if (fullPinyin.toLowerCase().contains(lowerCase)) {
                        list.add(contactBean);
                    }
                    else if (allLetters.contains(lowerCase)) {
                        list.add(contactBean);
                    }
                    else if (allLettersInitials.contains(lowerCase)) {
                        list.add(contactBean);
                    }
                    else if (fullPinyinInitials.toLowerCase().contains(lowerCase)) {
                        list.add(contactBean);
                    }
                    else {
                        final Iterator phoneIterator = contactBean.phones_.iterator();
                        while (phoneIterator.hasNext()) {
                            // A match on any phone adds the contact once and stops scanning its
                            // remaining phones.
                            if (((String)phoneIterator.next()).contains(lowerCase)) {
                                list.add(contactBean);
                                break;
                            }
                        }
                    }
                }
            }
            filterResults.values = list;
            filterResults.count = list.size();
        }
        else {
            // A null or empty query returns the whole snapshot, not the live contacts list.
            filterResults.values = this.adapter.allContacts;
            filterResults.count = this.adapter.allContacts.size();
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        final ArrayList<ContactBean> list = (ArrayList<ContactBean>)filterResults.values;
        // A null list or a missing handler skips the message, but the adapter is still notified
        // below.
        if (list != null && this.adapter.handler != null) {
            final Message obtainMessage = new Message();
            obtainMessage.what = adapter.actionMode;
            obtainMessage.obj = list;
            this.adapter.handler.sendMessage(obtainMessage);
        }
        // A count of zero invalidates the adapter instead of only signalling a data change.
        if (filterResults.count > 0) {
            this.adapter.notifyDataSetChanged();
        }
        else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
