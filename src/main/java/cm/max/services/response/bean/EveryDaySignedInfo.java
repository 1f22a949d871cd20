/*
 * Holds daily sign-in state as strings, with helpers that read "1" as true.
 */
package cm.max.services.response.bean;

public class EveryDaySignedInfo {
	public String signAccumCalls; // 累计通话次数(分钟)
	
	public String isReceiveCalls; // 用户是否领取了对应的通话次数 0 - 没有领取  1 - 已经领取

	private String isSign; // 用户是否签到 0 - 没有签到  1-已经签到

	public String signcount; // 连续签到的天数

	public String lastSignTime; // 上次签到时间

	public void setIssign(String issign){
		isSign = issign;
	}
	public String getIssign(){
		return isSign;
	}
	
	/**
	 * Requires setIssign to have been called first. Only "1" counts as signed.
	 */
	public boolean isSign(){
		return isSign.equals("1");
	}
	
	public boolean isReceive(){
		// Requires isReceiveCalls to be set. Only "1" counts as received.
		return isReceiveCalls.equals("1");
	}
	
}
