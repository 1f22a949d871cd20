/*
 * Shared plumbing for the module request classes. buildUrlPrefix and paramsAppend turn a module
 * type, code and parameter maps into query text; sendBaseRequest picks host and page through
 * DomainManager, runs an HttpRequest, and turns the reply or the failure into a BaseResponser via
 * buildResponser. sendBaseRequest resets status, responser and responseBody on every call but
 * leaves retryCount alone.
 */
package cm.max.netsend;

import android.content.Context;
import android.os.Build;

import cm.max.db.conf.HBSystemInfo;
import cm.max.http.HttpRequest;
import cm.max.services.http.DomainManager;
import cm.max.services.request.IRequesterTools;
import cm.max.services.response.AccountResponser;
import cm.max.services.response.BaseResponser;
import cm.max.services.response.DatingResponser;
import cm.max.services.response.HelpResponser;
import cm.max.services.response.LoginResponser;
import cm.max.services.response.SystemResponser;
import cm.max.services.response.XmlParser;

import java.util.Map;
import java.util.Set;

public class BaseRequest implements IRequesterTools{
	public Map systemParams, requestParams;
	private int status;
	public int retryCount = 0;
	private Context context;
	private String host, page, responseBody;
	private BaseResponser responser;
	private HttpRequest httpRequest;
	
	public BaseRequest(Context context) {
		this.context = context;
	}
	
	/**
	 * 创建响应类
	 * @param type	模块类型
	 * @return			响应类
	 */
	private BaseResponser buildResponser(int type) {
		// A parsed reply is returned as is; only without one is a fallback of the module's class
		// built, and every status branch gives it error "1", so callers treat it as failure.
		if(responser == null){
			// 创建回复类
			BaseResponser temp = null;
			switch (type) {
			case 6:
				temp = new AccountResponser();
				break;
			case 7:
			case 20:
				temp = new SystemResponser();
				break;
			case 14:
				temp = new HelpResponser();
				break;
			case 16:
				temp = new LoginResponser();
				break;
			case 21:
				temp = new DatingResponser();
				break;
			}
			// 根据网络请求状态设置错误信息
			switch (status) {
			case -5:
			case -3:
				temp.setDescription("网络繁忙,请稍后再试。");
				temp.setError(String.valueOf(1));
				break;
			case -4:
				temp.setDescription("非法请求方式，请检查请求方式！");
				temp.setError(String.valueOf(1));
				break;
			case -2:
				temp.setDescription("网络繁忙,请稍后再试。");
				temp.setError(String.valueOf(1));
				break;
			default:
				temp.setDescription("网络繁忙,请稍后再试。");
				temp.setError(String.valueOf(1));
			}
			this.responser = temp;
		}
		
		if (httpRequest != null)
			httpRequest.disconnect();
		/**** 重试次数达到2次以上时替换域名 ****/
		if (retryCount >= 2) {	
			// Reached after the second failed attempt; the domain data is read from responser,
			// which may be the fallback built above.
			DomainManager.replaceDomain(context.getApplicationContext(), responser.getInvalidateDomain(),
					responser.getUpdateDomain(), responser.getDomainGroup(), responser.getDomainZBFlag());
		}
		return responser;
	}
	
	/**
	 * 创建URL前缀
	 * @param modulType	模块类型
	 * @param code		请求代码
	 * @return			URL前缀
	 */
	public final StringBuilder buildUrlPrefix(int modulType, String code) {
		StringBuilder builder = null;		
		// Returns null unless modulType is positive and code is non-empty. For type 6, code "0001"
		// and no stored phone the result is "si=6&cd=0001&vi=<version>&pm=<model>"; with a stored
		// phone, "&pn=<phone>" comes before vi.
		if (modulType > 0 && code != null && !code.equals("")) {
			builder = new StringBuilder();			
			builder.append("si=").append(modulType);
			builder.append("&cd=").append(code);
			if (!HBSystemInfo.getUserPhone(context.getApplicationContext()).equals(""))// 用户手机号码
				builder.append("&pn=").append(HBSystemInfo.getUserPhone(context.getApplicationContext()));	
			builder.append("&vi=").append(HBSystemInfo.getVersion());// 版本号
			builder.append("&pm=").append(Build.MODEL);// 手机型号
		}
		return builder;
	}
	
	@Override
	public String paramsAppend(Map params) {
		StringBuilder builder = null;		
		// Each non-empty value adds "&key=value", so {ap=1, pc=""} gives "&ap=1"; the leading "&"
		// lets the result be appended straight onto a prefix.
		if (params != null && params.size() != 0) {
			builder = new StringBuilder();
			Set keys = params.keySet();// 参数键值
			for (Object key : keys) {				
				String value = (String) params.get(key);	// 参数value		
				if (!value.equals(""))						// 没有值的参数不传递到服务器
					builder.append("&").append(key).append("=").append(value);
			}
		}
		return (builder == null) ? "" : builder.toString();
	}
	
	@Override
	public BaseResponser sendBaseRequest(String globalUrl, String globalData, int modulType, String code) {
		try{
			responser=null;
			responseBody = "";
			status= -1;
			// 获取连接参数
			String groupFlag = DomainManager.getGroupFlag(modulType, code);
			host = DomainManager.getMastDomainByGroup(context.getApplicationContext(),groupFlag);
			page = DomainManager.getDomainpageByGroup(context.getApplicationContext(),modulType, code);
			// With an empty host or page no request is made and status stays -1, so the generic
			// fallback is returned.
			if(!"".equals(host)&&!"".equals(page)){
				// 有请求数据时用POST，否则用GET
				if (globalData != null && !globalData.equals("")) 
					httpRequest = new HttpRequest("POST", host, page, globalUrl, globalData);
				else
					httpRequest = new HttpRequest("GET", host, page, globalUrl);
	
				status = httpRequest.execute();
				// 根据执行结果处理
				switch (status) {
				case -3:
					responser=null;
					break;
				case -2:
					// Trace: the first -2 makes retryCount 1 and recurses; a second -2 makes it 2,
					// stops recursing, and buildResponser switches domains.
					retryCount++;
					if (retryCount < 2) {// 未达到重试上限时重新请求
						responser = sendBaseRequest(globalUrl, globalData,
								modulType, code);
						return buildResponser(modulType);
					}
					break;
				case 0:
					responseBody = httpRequest.readResponse();
					// 检测连接情况
					if (httpRequest.resultCode == -2) {
						status = -2;
						responseBody = null;
					}else if (responseBody == null || responseBody.equals("")) {
						status = -2;
						responseBody = null;
					} else {
						XmlParser xmlParser = new XmlParser(modulType, responseBody);
						xmlParser.build();
						responser = xmlParser.getResponser();
					}
					break;
				}
			}
		return buildResponser(modulType);
		}catch(Exception e){
			e.printStackTrace();
			return buildResponser(modulType);
		}
	}
}
