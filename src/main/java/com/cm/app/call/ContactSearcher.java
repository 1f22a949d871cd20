/*
 * Filters the panel's static contact lists against a typed query and publishes the hits back into
 * MaxVoipDialPanel.filteredContacts. A contact matches by substring of its name, by the initials
 * of its pinyin segments, or by substring of its joined pinyin. Hits are collected in insertion
 * order without duplicates. The previous query is remembered so that a longer query can rescan
 * only the last results.
 */
package com.cm.app.call;

import android.content.Context;

import com.cm.app.main.HBSettingsApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** 本地联系人搜索器 */
final class ContactSearcher{
    boolean showAddress; // 显示归属地
    /**
     * Letters of phone keypad keys 2 to 9, each in upper and lower case.
     */
    static final String[] KEY_LETTERS = new String[] { "ABCabc", "DEFdef", "GHIghi", "JKLjkl", "MNOmno", "PQRSpqrs", "TUVtuv", "WXYZwxyz" };
    boolean searching;
    String lastQuery;
    private boolean prefixMode;
    private boolean pinyinMode;
    Context context;
    /**
     * This is a LinkedHashSet and ContactMatch has no equals override, so a contact matched
     * several ways appears once, at the position of its first match.
     */
    private Set matches;

    public ContactSearcher(Context context) {
        this.matches = new LinkedHashSet();
        this.context = context;
    }

    /**
     * 按姓名、拼音首字母和完整拼音匹配联系人
     */
    public final ItemListHolder search(String query) {
        matches.clear();
        List contactcopy;
        // The previous hits are scanned instead of allContacts only when the new query is longer
        // than the last one and prefixMode and pinyinMode are both true.
        if (lastQuery != null && query.length() > lastQuery.length() && prefixMode && pinyinMode) {
            contactcopy = MaxVoipDialPanel.filteredContacts;
        } else {
            contactcopy = MaxVoipDialPanel.allContacts;
        }
        Iterator iterator = contactcopy.iterator();
        ContactMatch contactmatch;
        do {
            if (!iterator.hasNext())
                break;
            contactmatch = (ContactMatch) iterator.next();
            contactmatch.query = query;
            contactmatch.nameMatchIndex = -1;
            contactmatch.initialsMatchLength = -1;
            contactmatch.phoneMatchIndex = -1;
            // An empty query matches every name at index 0.
            int i = contactmatch.name.indexOf(query);
            contactmatch.query = query;
            if (i != -1) {
                contactmatch.nameMatchIndex = i;
                matches.add(contactmatch);
            }
            boolean flag1 = false;
            if (query.length() <= contactmatch.pinyinSegments.length) {
                // 逐位匹配拼音首字母，空的拼音段跳过
                for (int i1 = 0; i1 < query.length(); i1++) {
                    // Empty segments are skipped but still use up a query position. With segments
                    // ["zhang","san"], the query "zs" matches both initials and sets
                    // initialsMatchLength to 2, while "zx" fails at "s".
                    if (!"".equals(contactmatch.pinyinSegments[i1])) {
                        if (contactmatch.pinyinSegments[i1].subSequence(0, 1).equals(query.subSequence(i1, i1 + 1))) {
                            flag1 = true;
                        } else {
                            flag1 = false;
                            break;
                        }
                    }
                }
                if (flag1) {
                    contactmatch.initialsMatchLength = query.length();
                    matches.add(contactmatch);
                }
            }

            if (!flag1) {
                // 首字母不匹配时在拼接后的完整拼音中查找
                int l = contactmatch.pinyinSegments.length;
                StringBuilder stringbuilder = new StringBuilder();
                for (int k = 0; k < l; k++) {
                    stringbuilder.append(contactmatch.pinyinSegments[k]);
                }

                if (query.length() <= stringbuilder.length() && stringbuilder.toString().contains(query)) {
                    // Stores the query length here; for example, "angs" found in "zhangsan" gives
                    // 4.
                    contactmatch.phoneMatchIndex = query.length();
                    matches.add(contactmatch);
                }
            }
        } while (true);
        // filteredContacts is cleared only after the loop, because it may be the list that was
        // just iterated.
        MaxVoipDialPanel.filteredContacts.clear();
        MaxVoipDialPanel.filteredContacts.addAll(matches);
        lastQuery = query;
        return new ItemListHolder(new ArrayList(matches));
    }

    public final void loadShowAddressSwitch() {
        showAddress = ((Boolean) (Boolean) HBSettingsApp.loadPref(context, "show_address_switch", true)).booleanValue();
    }

    public final void setPrefixMode(boolean flag) {
        prefixMode = flag;
    }

    public final void setSearching(boolean flag) {
        searching = flag;
    }
}
