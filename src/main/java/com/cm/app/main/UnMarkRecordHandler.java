package com.cm.app.main;

import android.os.Handler;
import android.os.Message;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.MarkCallQuality;

import com.cm.app.dail.MyToast;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

/**
 * The rating dialog's choice (0, arg1 the chosen line, worst first; 1 cancels) and the server's
 * reply to it (4129). A rated record is marked done and leaves the list.
 */
final class UnMarkRecordHandler extends Handler
{
	final HBUnMarkRecordActivity activity;
	private HBRecordInfo markedRecord;
	private AppDialog progressDialog;

	UnMarkRecordHandler(HBUnMarkRecordActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			markedRecord = activity.adapter.getRecord(activity.selectedIndex);
			progressDialog = DialogFactory.showLoadingDialog(activity, false, "正在提交评分,请稍候...", false, true);
			new Thread(new MarkCallQuality(activity.getApplicationContext(), this, markedRecord.phone(),
					String.valueOf(msg.arg1 + 1), markedRecord.getSequence())).start();
			break;
		case 4129:
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			MarkCallQuality mark = (MarkCallQuality) msg.obj;
			if (mark.isOperationSuccess())
			{
				HBRecordUtil.setMarkDone(activity, String.valueOf(markedRecord.id()));
				activity.adapter.getRecords().remove(markedRecord);
				activity.adapter.notifyDataSetChanged();
				MaxApplication.getInstance().unMarkRecords = HBRecordUtil.getUnMarkRecords(activity);
			}
			new MyToast(activity, mark.GetErrorDescription(mark.GetLastError()));
			break;
		default:
			break;
		}
	}
}
