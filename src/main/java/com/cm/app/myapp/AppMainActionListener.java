package com.cm.app.myapp;

import com.cm.app.util.ContactsObserver;

/**
 * Forwards contact sync results to the static handlers of AppMainActivity.
 */
final class AppMainActionListener implements ContactsObserver {
    final AppMainActivity activity;

    AppMainActionListener(AppMainActivity forActivity) {
        activity = forActivity;
    }

    @Override
    public final void onSuccess() {
        AppMainActivity.handleSuccess(activity);
    }

    @Override
    public final void onFailure() {
        AppMainActivity.handleFailure(activity);
    }

}
