/*
 * Plain holder of public String fields for one Alipay order, with its signature type and
 * signature.
 */
package cm.max.webinterface.bean;

/**
 * 支付宝
 *
 */
public class AlipayOrderInfo {
	
	public String partner;

	public String seller;

	public String out_trade_no;

	public String subject;

	public String body;

	public String price;

	public String notify_url;

	public String sign_type;
	
	public String sign;
	
	public String rsa_alipay;
}
