/*
 * Keeps the address book's letter index in step with the list during scrolling: while the user
 * drags or flings, the first visible contact's letter is selected in AddressBookApp.letterView.
 */
package com.cm.app.call;

import android.widget.AbsListView;

import cm.max.webinterface.bean.ContactBean;

final class ScrollListener implements AbsListView.OnScrollListener {

    boolean scrolling;
    final AddressBookApp app;

    ScrollListener(AddressBookApp app) {
        this.app = app;
        this.scrolling = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        if ((this.scrolling) && (this.app.contacts != null)
                && (this.app.contacts.size() > 0)
                && (this.app.contacts.size() > firstVisibleItem)) {
            ContactBean bean = (ContactBean) this.app.contacts.get(firstVisibleItem);
            if ((bean != null) && (bean.firstLetter_ != null) && (!"".equals(bean.firstLetter_)))
                AddressBookApp.letterView.selectLetter(bean.firstLetter_);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view,
                                           int scrollState) {
        // States 1 and 2 are SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_FLING. Idle turns tracking
        // off, so list changes made without a scroll leave the index alone.
        if ((scrollState == 2) || (scrollState == 1)) {
            this.scrolling = true;
            return;
        }
        this.scrolling = false;
    }
}
