/*
 * Turns VoipDownloadTask's lifecycle messages into UI on the handler's thread. 1 shows the
 * progress dialog, 2 updates its text and bar with the percent in arg1, and 3 finishes up. On
 * success, finishing deletes the downloaded zip, rebinds the voip manager and stops the remote
 * side before dismissing the dialog. On failure it dismisses the dialog and shows a long toast.
 */
package com.cm.app.call;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cm.max.project.im.MaxApplication;
import cm.max.voip.VoipProxy;
import cm.max.voip.VoipService;

import com.cm.app.HBLog;
import com.cm.app.main.HBMainScreen;

import java.io.File;

final class DownloadHandler extends Handler
{
  final VoipDownloadTask task;

  DownloadHandler(VoipDownloadTask voipdownloadtask)
  {
    this.task = voipdownloadtask;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what) {
    case 1:
        HBLog.i("so ready to download...");
        this.task.progressDialog.show();
    // Case 1 has no break and falls into default, which does nothing more.
    default:
        break;
    case 2:
        HBLog.i((new StringBuilder("download so progress: ")).append(String.valueOf(message.arg1)).toString());
        this.task.progressDialog.setMessage((new StringBuilder("正在下载装备包， ")).append(String.valueOf(message.arg1)).append("%").toString());
        this.task.progressDialog.setProgress(message.arg1);
    	break;
    case 3:
        if (!this.task.succeeded)
        {
          this.task.progressDialog.dismiss();
          Toast.makeText(this.task.context, "获取装备包发生异常，请稍后重试", 1).show();
        } else {
	        HBLog.i("download so finished...");
	
	        // This is the path VoipDownloadTask wrote the zip to: the library file's parent
	        // directory plus libraryZipName.
	        String filePath = (new StringBuilder(String.valueOf(MaxApplication.getInstance().getFileStreamPath(VoipService.libraryFileName).getParentFile().toString()))).append(File.separator).toString() + VoipService.libraryZipName;
	        //删除下载的压缩包
	        File extradeFile = new File(filePath);
	        if (extradeFile.exists())
	          extradeFile.delete();
	
	        HBMainScreen.voipManager.rebind();
	        VoipProxy.stopRemote();
	        this.task.progressDialog.dismiss();
        }
        break;
    }
    
  }
}
