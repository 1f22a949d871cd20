/*
 * Looks up a phone number's location off the UI thread through the panel's addressDao, then
 * reports the result on the UI thread.
 */
package com.cm.app.call;

import android.os.AsyncTask;
import android.os.Message;

import cm.max.webinterface.GetMobileAddressInfo;

final class AddressLookupTask extends AsyncTask<String, Void, String[]>{
    final MaxVoipDialPanel panel;

    AddressLookupTask(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
	protected final String[] doInBackground(String... params) {
    	//查找号码归属地
        String[] result = panel.addressDao.lookupPhoneLocation(params[0]);
        
        // Returns the number alongside the location so onPostExecute can start a network lookup
        // for the same number.
        return new String[]{result[0], params[0]};
	}

    @Override
	protected final void onPostExecute(String result[]) {
        String address = result[0];
        // A blank but non-null location means there is no local entry, so GetMobileAddressInfo
        // queries on a new thread and reports to panel.handler. A non-empty location is posted as
        // message 106, and a null one posts nothing.
        if (address != null && "".equals(address.trim())) {
            new Thread(new GetMobileAddressInfo(panel.getApplicationContext(), panel.handler, result[1])).start();
        } else {
            if (address != null) {
                Message msg = new Message();
                msg.what = 106;
                msg.obj = address;
                panel.handler.sendMessage(msg);
            }
        }
    }


}
