package com.cm.app.myapp;

import com.cm.app.util.ContactsObserver;

/**
 * Forwards the paid-version state from PaidVersionManager to the static handlers of AppMainActivity.
 */
final class AppMainActionListener implements ContactsObserver {
    final AppMainActivity activity;

    AppMainActionListener(AppMainActivity forActivity) {
        activity = forActivity;
    }

    @Override
    public final void onUnpaid() {
        AppMainActivity.showFirstRightButtonChild(activity);
    }

    @Override
    public final void onPaid() {
        AppMainActivity.restoreFirstRightButtonChild(activity);
    }

}
