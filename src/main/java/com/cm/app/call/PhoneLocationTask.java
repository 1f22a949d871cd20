/*
 * Looks up a phone number's location off the main thread for the detail screen. Params are the
 * number and a row key, both as strings. The stored location is posted to the handler as message 1
 * for that row. An empty result also starts a network lookup.
 */
package com.cm.app.call;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import cm.max.webinterface.GetMobileAddressInfo;

class PhoneLocationTask extends AsyncTask {
	MaxContactDetail detail;

	PhoneLocationTask(MaxContactDetail ad) {
		detail = ad;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		String[] args = (String[]) params;
		// The number is looked up through detail.helper; only the first returned value is used.
		String[] vals = detail.helper
				.lookupPhoneLocation(args[0]);
		// The number and key are carried along so onPostExecute can address the row and start a
		// network lookup.
		return new String[] { vals[0], args[0], args[1]};
	}

	@Override
	protected void onPostExecute(Object object) {
		String[] arr = (String[]) object;
		String val = arr[0];
		// An empty string, meaning no stored location, starts a network query that is given the
		// number and the parsed key; ContactDetailHandler's case 4225 saves such a result and
		// fills that row.
		if (val != null && "".equals(val)) {
			new Thread(new GetMobileAddressInfo(detail
					.getApplicationContext(), detail.handler, arr[1], Integer.parseInt(arr[2])))
					.start();
		} else if (val == null) {
			// A null result becomes "" so the row text is blank rather than "null".
			val = "";
		}
		Message msg = new Message();
		Bundle b = new Bundle();
		// The key goes under "system_call", which ContactDetailHandler parses back to an int to
		// find the row.
		b.putString("system_call", arr[2]);
		msg.setData(b);
		msg.what = 1;
		msg.obj = val;
		detail.handler.sendMessage(msg);
	}
};
