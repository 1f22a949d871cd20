/*
 * Mutable per-contact search record. ContactSearcher resets the three match fields to -1 and sets
 * query on every search, then fills in whichever match applied.
 */
package com.cm.app.call;

public final class ContactMatch{
    public String name;
    public int nameMatchIndex;

    public int phoneMatchIndex;
    public String phone;

    public String[] pinyinSegments;
    public String[] pinyinFull;
    public int initialsMatchLength;

    public String query;
    public int viewVisibility;
    final MaxVoipDialPanel panel;

    public ContactMatch(MaxVoipDialPanel dialpanel) {
        this.panel = dialpanel;
        this.viewVisibility = 8;
    }
}
