package com.cm.app.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.account.AccountJobsTest;
import com.cm.app.account.HBQueryBalance;
import com.cm.app.tools.HBShowTipsApp;

/**
 * The recharge jobs from the app's start: the menu with the back end's amounts, then card, other
 * card, Alipay and bank transfer, each answered unpaid with the balance unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

	static final String UNPAID = "尚未支付，到账前余额不变";

	/** From the start to 充值升级 on the more tab, once the amounts have come. */
	static HBFillListApp menu(AppHost host) throws Exception {
		AccountJobsTest.openFromMore(host, "充值升级");
		return (HBFillListApp) host.until(() -> host.top() instanceof HBFillListApp
				&& ((HBFillListApp) host.top()).firstLayout.getChildCount() > 0, 10000);
	}

	/** Selects an amount (first list) and a method (second list), then 立即充值. */
	static Activity charge(AppHost host, HBFillListApp menu, String amount, String method) throws Exception {
		if (amount != null) {
			host.click(menu.firstLayout.findViewWithTag(amount), 50);
		}
		host.click(menu.findViewById(R.id.setlayout_2).findViewWithTag(method), 50);
		host.click(menu.findViewById(R.id.charge_btn), 100);
		return host.top();
	}

	/** The balance as the menu's balance button shows it. */
	static String balance(AppHost host, HBFillListApp menu) throws Exception {
		host.click(menu.findViewById(R.id.btn_right), 100);
		Activity balance = host.until(() -> host.top() instanceof HBQueryBalance
				&& !((TextView) host.top().findViewById(R.id.money)).getText().toString().contains("获取中"), 10000);
		return ((TextView) balance.findViewById(R.id.money)).getText().toString();
	}

	@Test
	public void showsTheBackEndsAmountsAndHandsTheChosenOneToTheMethod() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBFillListApp menu = menu(host);
		assertEquals("[充值升级, 充值30元, 充值50元, 充值100元, 充值300元, 移动充值卡, 联通充值卡, 支付宝充值, 更多充值卡, 银行转账, 立即充值]",
				AppHost.texts(menu.getWindow().getDecorView()).subList(0, 11).toString());
		Activity card = charge(host, menu, "100", "联通充值卡");
		assertTrue(card instanceof HBHandFillApp);
		assertEquals("联通充值卡", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("100", ((EditText) card.findViewById(R.id.fill_money)).getText().toString());
	}

	@Test
	public void rechargesByPhoneCardUnpaid() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBFillListApp menu = menu(host);
		HBHandFillApp card = (HBHandFillApp) charge(host, menu, null, "移动充值卡");
		AccountJobsTest.type(card, R.id.fill_cardnum, "1234567890123456");
		AccountJobsTest.type(card, R.id.fill_password, "123456789012345678");
		host.click(card.findViewById(R.id.btn_right_txt), 100);
		assertEquals("您输入的充值卡卡号错误，请核对您的充值卡卡号重新输入。", ShadowToast.getTextOfLatestToast());

		AccountJobsTest.type(card, R.id.fill_cardnum, "12345678901234567");
		host.click(card.findViewById(R.id.btn_right_txt), 100);
		Dialog unpaid = AccountJobsTest.dialogShowing(host, UNPAID);
		host.click(unpaid.findViewById(R.id.leftButton), 100);
		assertTrue(card.isFinishing());
		assertEquals("本金金额： 0.00元", balance(host, menu));
	}

	@Test
	public void rechargesByAnotherCardFromTheBackEndsFormUnpaid() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBFillListApp menu = menu(host);
		charge(host, menu, "50", "更多充值卡");
		Activity cards = host.until(() -> host.top() instanceof HBOtherFillApp, 10000);
		assertEquals("[我要充值, 电信充值卡, 游戏点卡]", AppHost.texts(cards.getWindow().getDecorView()).subList(0, 3).toString());
		HBHandOtherFillApp form = (HBHandOtherFillApp) host.click(cards.findViewById(R.id.setlayout_1).findViewWithTag(1), 100);
		assertEquals("游戏点卡", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("游戏点卡充值，面额以卡面为准", ((TextView) form.findViewById(R.id.fill_note)).getText().toString());
		// card number, password, amount: the amount comes filled in
		assertEquals(6, form.inputs.size());
		assertEquals("50", ((EditText) form.inputs.get(4)).getText().toString());
		((EditText) form.inputs.get(0)).setText("123456789012345");
		host.click(form.findViewById(R.id.btn_right_txt), 100);
		assertEquals("您输入的内容不完整，请重新输入。", ShadowToast.getTextOfLatestToast());

		((EditText) form.inputs.get(2)).setText("12345678");
		host.click(form.findViewById(R.id.btn_right_txt), 100);
		host.click(AccountJobsTest.dialogShowing(host, UNPAID).findViewById(R.id.leftButton), 100);
		assertTrue(form.isFinishing());
		cards.finish();
		assertEquals("本金金额： 0.00元", balance(host, menu));
	}

	@Test
	public void rechargesByAlipayAndThePaymentClientAnswersUnpaid() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBFillListApp menu = menu(host);
		HBAlipayApp alipay = (HBAlipayApp) charge(host, menu, "50", "支付宝充值");
		assertEquals("50元", ((Spinner) alipay.findViewById(R.id.alipaySpinner)).getSelectedItem().toString());
		assertEquals(View.GONE, alipay.findViewById(R.id.alipayAccountEditText).getVisibility());
		host.click(alipay.findViewById(R.id.btn_right_txt), 100);
		Dialog answer = AccountJobsTest.dialogShowing(host, "订单支付失败");
		host.click(answer.findViewById(android.R.id.button1), 100);
		alipay.finish();
		assertEquals("本金金额： 0.00元", balance(host, menu));
	}

	@Test
	public void alipayOffersARetryWhenTheBackEndCannotBeReachedAndClosesEachWait() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBFillListApp menu = menu(host);
		HBAlipayApp alipay = (HBAlipayApp) charge(host, menu, "100", "支付宝充值");
		host.server.stop();
		host.click(alipay.findViewById(R.id.btn_right_txt), 100);
		Dialog failed = AccountJobsTest.dialogShowing(host, "连接服务器失败");
		host.click(failed.findViewById(android.R.id.button1), 100);
		assertTrue(AccountJobsTest.dialogShowing(host, "连接服务器失败") != failed);
		int waits = 0;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (AccountJobsTest.text(shown).contains("正在获取数据")) {
				assertFalse("each wait is closed", shown.isShowing());
				waits++;
			}
		}
		assertEquals(2, waits);
	}

	@Test
	public void rechargesByBankTransferNoticeUnpaid() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBFillListApp menu = menu(host);
		HBTransAccApp transfer = (HBTransAccApp) charge(host, menu, "300", "银行转账");
		host.click(transfer.findViewById(R.id.setlayout_1).findViewWithTag("转账账户信息"), 100);
		Activity banks = host.until(() -> host.top() instanceof HBTransAcckInfoApp, 10000);
		assertEquals("[转入账号信息, 工商银行, 充值中心, 6222000000000001, 建设银行, 充值中心, 6227000000000002]",
				AppHost.texts(banks.getWindow().getDecorView()).subList(0, 7).toString());
		banks.finish();
		host.click(transfer.findViewById(R.id.setlayout_2).findViewWithTag("网上银行转账"), 100);
		Activity help = host.until(() -> host.top() instanceof HBShowTipsApp, 10000);
		assertTrue(AppHost.texts(help.getWindow().getDecorView()).get(1).startsWith("网上银行转账：登录网上银行"));
		help.finish();

		HBSendTransMessageApp notice = (HBSendTransMessageApp) host.click(
				transfer.findViewById(R.id.setlayout_1).findViewWithTag("发送转账通知"), 100);
		assertEquals("300", notice.moneyEdit.getText().toString());
		host.click(notice.findViewById(R.id.btn_right_txt), 100);
		assertEquals("您还没有选择转入的银行，请选择转账的银行。", ShadowToast.getTextOfLatestToast());
		host.tap(notice.findViewById(R.id.tradebank), 50);
		assertEquals("ICBC", notice.selectedBankCode);
		host.click(notice.findViewById(R.id.btn_right_txt), 100);
		host.click(AccountJobsTest.dialogShowing(host, UNPAID).findViewById(R.id.leftButton), 100);
		assertTrue(notice.isFinishing());
		transfer.finish();
		assertEquals("本金金额： 0.00元", balance(host, menu));
	}

	@Test
	public void onlyAPaidOrderRaisesTheBalanceAndTheMemberLevel() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBFillListApp menu = menu(host);
		HBHandFillApp card = (HBHandFillApp) charge(host, menu, "300", "移动充值卡");
		AccountJobsTest.type(card, R.id.fill_cardnum, "12345678901234567");
		AccountJobsTest.type(card, R.id.fill_password, "123456789012345678");
		host.click(card.findViewById(R.id.btn_right_txt), 100);
		Dialog unpaid = AccountJobsTest.dialogShowing(host, UNPAID);
		Matcher order = Pattern.compile("订单(\\w+)已受理").matcher(AccountJobsTest.text(unpaid));
		assertTrue(order.find());
		host.click(unpaid.findViewById(R.id.leftButton), 100);
		assertEquals("本金金额： 0.00元", balance(host, menu));

		// the payment arrives (the test's own call to the back end's billing)
		assertTrue(host.server.markPaid(order.group(1)));
		host.top().finish();
		menu.finish();
		Activity main = host.settle(100);
		String shown = AppHost.shown(AccountJobsTest.profile(host, main));
		// 300 yuan charged: 黄金 (200), 200 yuan more to 白金 (500)
		assertTrue(shown, shown.contains("|当前等级：|黄金用户|本金余额：|300.00元|"));
		assertTrue(shown, shown.contains("|300.0元|200.0元|白金|"));
		assertFalse(host.server.markPaid(order.group(1)));
	}
}
