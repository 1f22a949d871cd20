package com.cm.app.call;

import android.view.View;

final class CallButtonListener implements View.OnClickListener {
	final MaxContactDetail detail;

	CallButtonListener(MaxContactDetail maxContactDetail) {
		detail = maxContactDetail;
	}

	@Override
	public final void onClick(View view) {
		ContactRowHolder holder = (ContactRowHolder) view.getTag();
		// Position 4103 calls the IM account; every other row dials its own phone number (the extra
		// row of a single number reuses it).
		switch (holder.position) {
		default:
			String phone = this.detail.contact.phones_.get(Math.min(holder.position - 4104,
					this.detail.contact.phones_.size() - 1));
			// Mobile numbers always use smart call mode 0, while other numbers use the system
			// dialer if the row is checked and smart call mode 1 if not.
			if (CallUtil.isMobileNumber(phone)) {
				CallUtil.startSmartCall(this.detail.context, phone, 0);
				return;
			}
			if (holder.checked) {
				CallUtil.callSystemDialer(this.detail.context, phone);
				return;
			}
			CallUtil.startSmartCall(this.detail.context, phone, 1);
			return;
		case 4103:
		}
		CallUtil.startSmartCall(this.detail.context, this.detail.contact.account_, 0);
	}
}
