package com.cm.app.call;

import android.os.Handler;
import android.os.Message;

import cm.max.webinterface.UploadContacts;

/**
 * After a successful upload (4098) the uploaded contacts are recorded off the main thread.
 */
final class UploadResultHandler extends Handler {
	final ContactFilter filter;

	UploadResultHandler(ContactFilter filter) {
		this.filter = filter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 4098 && ((UploadContacts) msg.obj).isOperationSuccess()) {
			new Thread(filter.resultTask).start();
		}
	}
}
