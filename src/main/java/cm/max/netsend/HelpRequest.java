/*
 * Sends a help request under module type 14 with optional "ap" and "id" parameters, and reports
 * the result to a Handler. configure sets the handler, code and the two message codes before run
 * is called. run posts exactly one Message: successWhat when the server error is "0", otherwise
 * failWhat, with a HelpResponser as obj in every case.
 */
package cm.max.netsend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cm.max.services.response.HelpResponser;

import java.util.HashMap;

/**
 * 帮助相关类请求参数以及请求数据
 */
public final class HelpRequest extends BaseRequest implements Runnable{
	private String code = "", appCode = "", userId = "";
	private int successWhat, failWhat, resultCode;
	private Handler handler;
	private HelpResponser response;
	
	public HelpRequest(Context context) {
		super(context);
	}
	
	public final void configure(Handler handler, String code, String appCode, String userId, int successWhat, int failWhat) {
		this.handler = handler;		
		this.code = code;
		this.appCode = appCode;
		this.userId = userId;
		
		this.successWhat = successWhat;
		this.failWhat = failWhat;
	}
	
	@Override
	public final void run() {		
		
		try {
			if (code != null && !code.equals("")) {
				// Module type 14 here must match the one passed to sendBaseRequest below, which
				// decides the responder class and domain group.
				StringBuilder reqUrl = buildUrlPrefix(14, code);
				
				requestParams = new HashMap();
				if (appCode != null && !appCode.equals(""))
					requestParams.put("ap", appCode);
				if (userId != null && !userId.equals(""))
					requestParams.put("id", userId);
				
				String reqData = paramsAppend(requestParams);

				response = (HelpResponser) sendBaseRequest(reqUrl.toString(), reqData, 14, code);
				// A non-numeric error string throws here and is reported as failWhat by the catch
				// below.
				resultCode = Integer.parseInt(response.getError());
				Log.d("resultCode=",""+resultCode);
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
				// Empty or null code skips the network and reports failWhat with a parameter-error
				// text.
				response = new HelpResponser();
				response.setDescription("参数错误，请稍候再试！");
				Message message = new Message();
				message.what = failWhat;
				message.obj = response;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			// Any exception gives a fresh HelpResponser with a generic busy text under failWhat.
			response = new HelpResponser();
			response.setDescription("网络繁忙,请稍后再试。");
			Message message = new Message();
			message.what = failWhat;
			message.obj = response;
			handler.sendMessage(message);
		}
	}

}
