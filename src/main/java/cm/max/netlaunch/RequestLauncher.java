/*
 * Builds one of three request runnables (SystemRequest, HelpRequest or AccountRequest), escaping
 * and then encoding credentials and parameters with Tools. It starts the runnable on a new thread,
 * or shows the network error dialog when no connection was detected. The static
 * HBDefine.isOperation flag gates the work: a constructor refreshes the network state only when
 * the flag is true, then clears it. execute() runs only while the flag is false and sets it back
 * to true afterwards.
 */
package cm.max.netlaunch;

import android.content.Context;
import android.os.Handler;

import cm.max.http.NetworkUtil;
import cm.max.netsend.AccountRequest;
import cm.max.netsend.HelpRequest;
import cm.max.netsend.SystemRequest;
import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;

import com.cm.app.util.HBDefine;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

public final class RequestLauncher{

    Context context;
    /**
     * Package-private so WirelessSettingsHandler can dismiss it.
     */
    AppDialog dialog;
    private int channel;
    private Handler resultHandler;
    /**
     * Keeps its default 0 unless the constructor refreshed it, and with 0 execute shows the error
     * dialog instead of starting the request.
     */
    private int networkType;
    private int mode;

    /**
     * Receives the error dialog's messages and can open the wireless settings.
     */
    private Handler handler = new WirelessSettingsHandler(this);
    @SuppressWarnings("SameParameterValue")
	public RequestLauncher(Handler resultHandler, Context context, int channel)
    {
        this.resultHandler = resultHandler;
        this.context = context;
        this.channel = channel;
        this.mode = -1;
        if (HBDefine.isOperation){
	        HBDefine.isOperation = false;
	        NetworkUtil.networkState = NetworkUtil.getNetworkType(this.context);
	        this.networkType = NetworkUtil.networkState;
        }
    }

    public RequestLauncher(Handler resultHandler, Context context, int channel, @SuppressWarnings("SameParameterValue") int mode)
    {
        this.resultHandler = resultHandler;
        this.context = context;
        this.channel = channel;
        this.mode = mode;
        if (HBDefine.isOperation) {
            HBDefine.isOperation = false;
            NetworkUtil.networkState = NetworkUtil.getNetworkType(this.context);
            this.networkType = NetworkUtil.networkState;
        }
    }

    /**
     * Returns "account,password" only when both stored values are non-empty, otherwise "".
     */
    private String getCredentials() {
        String credentials = "";
         if ((HBSystemInfo.getAccount(this.context.getApplicationContext()) != null) && (!HBSystemInfo.getAccount(this.context.getApplicationContext()).equals("")) && (HBSystemInfo.getPassWord(this.context.getApplicationContext()) != null) && (!HBSystemInfo.getPassWord(this.context.getApplicationContext()).equals("")))
        {
            credentials = HBSystemInfo.getAccount(this.context.getApplicationContext()) + "," +
                    HBSystemInfo.getPassWord(this.context.getApplicationContext());
        }
        return credentials;
    }

    private void execute(Runnable request, boolean showDialog)
    {
        // Skipped entirely while isOperation is true; after one launch the flag is set again, so a
        // second call on this launcher does nothing.
        if (!HBDefine.isOperation)
        {
            if (showDialog)
            {
                switch (this.networkType) {
                    default:
                        new Thread(request).start(); break;
                    case 0:
                        this.dialog = DialogFactory.showNetErrorDialog(this.context, this.handler);
                }
            }
            else
            {
                switch (this.networkType) {
                    default:
                        new Thread(request).start(); break;
                    case 0:
                        this.dialog = DialogFactory.showNetErrorDialog(this.context, this.handler);
                }
            }
            HBDefine.isOperation = true;
        }
    }

    /**
     * 系统请求
     * @param code 协议代码
     * @param params 函数参数
     */
    public final void sendCommand(String code, String params)
    {
        SystemRequest systemRequest = new SystemRequest(this.context.getApplicationContext());
        String credentials = getCredentials();
        // showDialog is false only for codes 0004 and 0005.
        boolean showDialog = (!code.equals("0004")) && (!code.equals("0005"));
        String encodedCredentials = credentials;
        // Empty or null credentials and params are passed on unencoded; others are escaped first
        // and then encoded.
        if ((credentials != null) && (!credentials.equals("")))
        {
            encodedCredentials = Tools.encodeParam(Tools.escape(credentials));
        }
        String encodedParams = params;
        if ((params != null) && (!params.equals("")))
        {
            encodedParams = Tools.encodeParam(Tools.escape(params));
        }
        systemRequest.configure(this.resultHandler, encodedCredentials, code, encodedParams, this.channel, this.mode);
        execute(systemRequest, showDialog);
    }

    /**
     * 查询类-系统请求
     * @param code 协议代码
     * @param credentials 账号密码
     * @param params 函数参数
     */
    public final void sendQuery(String code, String credentials, String params)
    {
        HelpRequest hepRequest = new HelpRequest(this.context.getApplicationContext());
        // A null argument falls back to the stored credentials, while an empty string is kept.
        if (credentials == null) {
            credentials = getCredentials();
        }
        // With networkType 0 the request stays unconfigured, and execute shows the error dialog
        // instead of running it.
        if (this.networkType == 1 || this.networkType == 2) {
        	hepRequest.configure(this.resultHandler, code, encodeIfPresent(credentials), params, this.channel, this.mode);
        }
        execute(hepRequest, true);
    }

    public final void sendPost(String code, String credentials, String content, String params)
    {
    	AccountRequest accountRequest = new AccountRequest(this.context.getApplicationContext());
        if (credentials == null) {
            credentials = getCredentials();
        }
        // Credentials and content are encoded here, but params are passed through as given.
        accountRequest.configure(this.resultHandler, code, encodeIfPresent(credentials), encodeIfPresent(content), params, this.channel, this.mode);
        
        boolean showDialog = (!code.equals("0001")) && (!code.equals("0002"));
        execute(accountRequest, showDialog);
    }
    
    /**
	 * 字符串处理，null或空串原样返回
	 * @param str 字符串
	 */
	private static String encodeIfPresent(String str) {
		// Applies the same escape-then-encode order as sendCommand, returning null or ""
		// unchanged.
		if (str == null || str.equals("")) {
			return str;
		}
		String string = Tools.escape(str);
		return Tools.encodeParam(string);
	}

}
