/*
 * Single shared set of selected conversation thread ids; every access goes through the one
 * instance and is synchronized on it.
 */
package com.cm.app.sms;

import java.util.HashSet;

public final class ThreadSelection {
    private HashSet observers;
    private HashSet selectedIds;

    private static final ThreadSelection instance = new ThreadSelection();

    private ThreadSelection() {
        observers = new HashSet();
        selectedIds = new HashSet();
    }

    public static ThreadSelection getInstance() {
        return ThreadSelection.instance;
    }

    /**
     * Ids of zero or less are ignored, and the method returns early when the set is unchanged,
     * e.g. when adding an id already present or removing one that is absent.
     */
    public final synchronized void setSelected(final long l, final boolean b) {
        if(l <= 0L) {
            return;
        }
        int b2;
        if(b) {
            b2 = ((selectedIds.add(l))? 1 : 0);
        } else {
            b2 = ((selectedIds.remove(l))? 1 : 0);
        }
        if(b2 == 0) {
            return;
        }
        for(final Object observer : observers) {
        }
    }

    public final synchronized boolean isSelected(final long l) {
        return selectedIds.contains(l);
    }
}
