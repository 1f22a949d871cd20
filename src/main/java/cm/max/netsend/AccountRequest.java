/*
 * Sends an account request under module type 6 for the code given to configure, and reports the
 * outcome to a Handler. configure must be called before run; run builds the URL prefix and body
 * through BaseRequest, sends them with sendBaseRequest, and posts exactly one Message whose what
 * is successWhat or failWhat and whose obj is an AccountResponser.
 */
package cm.max.netsend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;
import cm.max.services.response.AccountResponser;

import java.util.HashMap;

/**
 * 账户相关类请求参数以及请求数据
 */
public final class AccountRequest extends BaseRequest implements Runnable{

	/**
	 * resultCode first holds the server error number, then is overwritten with successWhat or
	 * failWhat.
	 */
	private int successWhat, failWhat, resultCode;	
	private Handler handler;
	private String code = "", appCode = "", pcCode = "", ctCode = "", coCode = "";	
	private AccountResponser response;
	
	public AccountRequest(Context context) {
		super(context);
	}
	
	public final void configure(Handler handler, String code, String appCode, String pcCode, String ctCode, int successWhat, int failWhat) {
		this.handler = handler;		
		this.code = code;
		this.appCode = appCode;
		this.pcCode = pcCode;
		this.ctCode = ctCode;		
		this.successWhat = successWhat;
		this.failWhat = failWhat;
	}
	
	@Override
	public final void run() {		
		
		try {
			if (code != null && !code.equals("")) {
				StringBuilder reqUrl = buildUrlPrefix(6, code);
				// Only these two codes add "&vc=" with the stored f value to the URL prefix.
				if(code.equals("0001") || code.equals("0017")) {
					systemParams = new HashMap();
					systemParams.put("vc", HBSystemInfo.getF(MaxApplication.getContext()));
					reqUrl.append(paramsAppend(systemParams));
				}				
				requestParams = new HashMap();
				if (appCode != null && !appCode.equals(""))
					requestParams.put("ap", appCode);
				if (pcCode != null && !pcCode.equals(""))
					requestParams.put("pc", pcCode);
				if (ctCode != null && !ctCode.equals(""))
					requestParams.put("ct", ctCode);
				if (coCode != null && !coCode.equals(""))
					requestParams.put("co", coCode);
				String reqData = paramsAppend(requestParams);

				response = (AccountResponser) sendBaseRequest(reqUrl.toString(), reqData, 6, code);
				// 返回处理结果
				resultCode = Integer.parseInt(response.getError());
				// Error "0" maps to successWhat and any other number to failWhat; a non-numeric
				// error string throws and lands in the catch below.
				switch (resultCode) {
				case 0:
					resultCode = successWhat;
					break;
				default:
					resultCode = failWhat;
					break;
				}
				Message message = new Message();
				message.what = resultCode;
				message.obj = response;
				handler.sendMessage(message);
			}
			else {
				// Null or empty code sends nothing, but the caller still gets one failWhat
				// message.
				response = new AccountResponser();
				response.setDescription("参数错误，请稍候再试！");
				Message message = new Message();
				message.what = failWhat;
				message.obj = response;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			// Any exception from building, sending, casting or parsing is reported the same way,
			// under failWhat with a generic busy text.
			response = new AccountResponser();
			response.setDescription("网络繁忙,请稍后再试。");
			Message message = new Message();
			message.what = failWhat;
			message.obj = response;
			handler.sendMessage(message);
		}
	}

}
