package cm.max.services.request;

import cm.max.services.response.BaseResponser;

import java.util.Map;

/**
 * Builds query strings and sends JSON requests routed by si and cd.
 */
public interface IRequesterTools {
	/**
	 * to append params 
	 * @param params
	 */
	String paramsAppend(Map<String, String> params);
	
	/**
	 * to access json server
	 * @param jsonObj
	 * @param httpMethod
	 * @param si
	 * @param cd
	 */
	BaseResponser sendBaseRequest(String jsonObj, String httpMethod, int si, String cd);

}
