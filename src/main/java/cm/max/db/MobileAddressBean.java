package cm.max.db;

/**
 * 手机归属信息bean
 */
public class MobileAddressBean {
	/**
	 * Plain holder with public fields; nothing here fills or checks them.
	 */
	public String areaCode;			// 区号
	public String province;			// 省
	public String city;				// 市
	public String phone;			// 手机号
	public String operator;			// 运营商
}
