/*
 * Downloads one URL on whatever thread runs it and reports back through an Android Handler.
 * setParameter must be called first; run then passes the stored url and path to down_file.
 * down_file reads the body in 512-byte chunks into a file or into memory. It sends a percentage
 * after every read, then a final message that in memory mode carries the bytes and the caller's
 * index.
 */
package cm.max.services.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Runs one download on a worker thread and reports results to ui_handler: cmd on success, erro_cmd
 * on a missing size or stream or an I/O error, and what=23 for progress.
 */
public class DownloadRequester implements Runnable{

	private Handler ui_handler;
	private String url;
	private int index;
	private int cmd;
	private int erro_cmd;
	private String path;
	/**
	 * fileSize comes from Content-Length and is the divisor for progress; downLoadFileSize counts
	 * the bytes received so far.
	 */
	private int fileSize;
	private int downLoadFileSize;
	
	@Override
	public void run() {
		down_file(url, path);
	}
	
	/**
	 * Stores everything run needs, so call it before the thread starts. The value i returns as
	 * arg1 of the success message, but only in memory mode.
	 */
	public void setParameter(Context ctx, Handler h, String u, int i, String file_dir, int c, int erro){
		this.ui_handler = h;
		this.url = u;
		this.index = i;
		this.cmd = c;
		this.erro_cmd = erro;
		this.path = file_dir;
	}
	
	/**
	 * Downloads url into the file at path, or into memory when path is empty.
	 * @param url
	 * @param path
	 */
	public void down_file(String url, String path) {
		InputStream inStream = null;
		FileOutputStream fs = null;
		ByteArrayOutputStream outputstream = null;
		try 
		{
			URL myURL = new URL(url);
			URLConnection conn = myURL.openConnection();
			conn.connect();
			inStream = conn.getInputStream();
			// getContentLength gives -1 when the server sends no length. That, and 0, are rejected
			// here because sendProgressMsg divides by fileSize.
			fileSize = conn.getContentLength();
			if (fileSize <= 0) {
				Message msg = new Message();
				msg.what = erro_cmd;
				msg.obj = "无法获知文件大小";
				ui_handler.sendMessage(msg);
				// Returning here lets finally close the stream, and the thread ends after the
				// error message.
				return;
			}
			if (inStream == null) {
				Message msg = new Message();
				msg.what = erro_cmd;
				msg.obj = "无法获取文件，请稍候再试";
				ui_handler.sendMessage(msg);
				return;
			}
			byte[] buffer = new byte[512];
			// A null or empty path selects memory mode instead of writing a file.
			if (path != null && !"".equals(path)){
			
				fs = new FileOutputStream(path);
				int numread;
				while ((numread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, numread);
					downLoadFileSize += numread;
					sendProgressMsg();
				}
				Message msg = new Message();
				msg.what = cmd;
				ui_handler.sendMessage(msg);
			}
			else{
				outputstream = new ByteArrayOutputStream();
				int readnum;
				// The count is reset here and then taken from the buffer size, which equals the
				// sum of all readnum values.
				downLoadFileSize = 0;
				while ((readnum = inStream.read(buffer, 0, buffer.length)) != -1)
				{
					outputstream.write(buffer, 0, readnum);
					downLoadFileSize = outputstream.size();
					sendProgressMsg();
				}
				// The whole body goes out as msg.obj with index in arg1, so the receiver can match
				// the bytes to its request.
				file = outputstream.toByteArray();
				Message msg = new Message();
				msg.what = cmd;
				msg.obj = file;
				msg.arg1 = index;
				
				ui_handler.sendMessage(msg);
			}
		}catch (MalformedURLException e) 
		{
			e.printStackTrace();
			sendErrorMsg();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A non-null fs means the file was opened, so the partial file is deleted; the finally
			// block still closes fs afterwards.
			if (fs != null) {
				new File(path).delete();
			}
			sendErrorMsg();
		}finally {
			// Runs on every exit, including the early returns for a missing size or stream.
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outputstream != null) {
					outputstream.close();
				}
				if(fs != null) {
					fs.flush();
					fs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void sendErrorMsg(){
		Message msg = new Message();
		msg.what = erro_cmd;
		msg.obj = "无法获取文件，请稍候再试";
		ui_handler.sendMessage(msg);
	}
	
	/**
	 * The percentage is downLoadFileSize*100/fileSize computed in long, so a large file cannot
	 * overflow int before the division. For example, 51200 of 204800 bytes gives 25%. It goes past
	 * 100 if more bytes arrive than Content-Length stated.
	 */
	private void sendProgressMsg(){
		Message msg = new Message();
		msg.what = 23;
		msg.obj = new StringBuilder(String.valueOf((int) (downLoadFileSize * 100L / fileSize))).append("%").toString();//换算成%
		ui_handler.sendMessage(msg);
	}
	
	/**
	 * Holds the last body read in memory mode; file mode never sets it.
	 */
	private byte[] file;	
}
