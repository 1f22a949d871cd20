package cm.max.webinterface.recharge;

/**
 * 充值方式
 */
public class RechargeConst {
	/** IVR充值 **/
	public static final int RECHARGE_TYPE_IVR = 1;

	/** 快捷支付 **/
	public static final int RECHARGE_TYPE_FAST_PAY = 2;

}
