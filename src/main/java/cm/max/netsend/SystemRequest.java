/*
 * Sends a system request under module type 7 with optional "ap" and "pc" parameters, and reports
 * the outcome to a Handler. configure must be called before run. run posts exactly one Message:
 * successWhat when the parsed server error is 0, otherwise failWhat, with a SystemResponser as
 * obj.
 */
package cm.max.netsend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cm.max.services.response.SystemResponser;

import java.util.HashMap;

/**
 * 系统相关类请求参数以及请求数据
 */
public final class SystemRequest extends BaseRequest implements Runnable{

	private int successWhat, failWhat, resultCode;
	private Handler handler;
	private String code = "", appCode = "", pcCode = "";
	private SystemResponser response;
	
	public SystemRequest(Context context) {
		super(context);
	}
	
	/**
	 * Unlike AccountRequest.configure, appCode comes before code here, so callers must pass the
	 * arguments in this order.
	 */
	public final void configure(Handler handler, String appCode, String code, String pcCode, int successWhat, int failWhat) {
		this.handler = handler;		
		this.appCode = appCode;
		this.code = code;
		this.pcCode = pcCode;
		this.successWhat = successWhat;
		this.failWhat = failWhat;
	}
	
	@Override
	public final void run() {
		
		try {
			if (code != null && !code.equals("")) {
				StringBuilder reqUrl = buildUrlPrefix(7, code);
				
				requestParams = new HashMap();
				
				if (appCode != null && !appCode.equals(""))
					requestParams.put("ap", appCode);
				if (pcCode != null && !pcCode.equals(""))
					requestParams.put("pc", pcCode);
				
				String reqData = paramsAppend(requestParams);//将请求参数拼接在一起

				// The cast relies on module type 7, which makes buildResponser's fallback a
				// SystemResponser.
				response = (SystemResponser) sendBaseRequest(reqUrl.toString(), reqData, 7, code);
				resultCode = Integer.parseInt(response.getError());
				Log.d("resultCode=", ""+resultCode);
				// 返回处理结果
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
				// Empty or null code sends nothing and reports failWhat with a parameter-error
				// text.
				response = new SystemResponser();
				response.setDescription("参数错误，请稍候再试！");
				Message message = new Message();
				message.what = failWhat;
				message.obj = response;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			// Exceptions, including a non-numeric error string, are reported as failWhat with a
			// generic busy text.
			response = new SystemResponser();
			response.setDescription("网络繁忙,请稍后再试。");
			Message message = new Message();
			message.what = failWhat;
			message.obj = response;
			handler.sendMessage(message);
		}
	}

}
