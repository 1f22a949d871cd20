package cm.max.webinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import backend.BackendServer;
import cm.max.db.conf.HBSystemInfo;
import cm.max.netlaunch.RequestLauncher;
import cm.max.services.response.AccountResponser;
import cm.max.services.response.HelpResponser;
import cm.max.services.response.SystemResponser;
import cm.max.services.response.bean.AwardInfoBean;
import cm.max.services.response.bean.Component;
import cm.max.webinterface.bean.AlipayOrderInfo;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HostSetup;

/** The server commands as the app runs them, against the back-end stand-in; each reply is read from the Handler. */
@RunWith(RobolectricTestRunner.class)
public class ServerCommandsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Message> got = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			got.add(Message.obtain(msg));
		}
	};
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		HostSetup.install();
		server = BackendServer.start();
		System.setProperty("cm.max.server", server.url());
	}

	@After
	public void stopServer() {
		System.clearProperty("cm.max.server");
		server.stop();
	}

	/** Runs the command as the app does and returns the last Message its Handler got. */
	private Message run(Runnable command) {
		got.clear();
		command.run();
		shadowOf(Looper.getMainLooper()).idle();
		return got.get(got.size() - 1);
	}

	/** A launcher as the app makes one; its request runs on its own thread. */
	private RequestLauncher launcher(int channel) {
		got.clear();
		return new RequestLauncher(handler, context, channel);
	}

	/** Waits for the launcher's one reply Message. */
	private Message reply() throws InterruptedException {
		for (int i = 0; i < 200 && got.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got.get(0);
	}

	/** Registers by phone number; the reply stores the account and password in HBSystemInfo. */
	private String[] register(String phone) {
		assertEquals(0, run(new UserRegister(context, handler, phone, "46000" + phone)).arg1);
		return new String[] { HBSystemInfo.getAccount(context), HBSystemInfo.getPassWord(context) };
	}

	@Test
	public void registerThenLogInAndQueryTheBalance() {
		String[] me = register("13800100001");
		Message m = run(new UserRegister(context, handler, "13800100001", null));
		assertEquals(InterfaceConst.INTERFACE_RESULT_ACCOUNT_EXIST, m.arg1);
		// a refusal, whether to register or to bind another's phone, keeps the stored account
		assertEquals(me[0], HBSystemInfo.getAccount(context));
		assertEquals(me[1], HBSystemInfo.getPassWord(context));
		register("13800100018");
		HBSystemInfo.setAccount(context, me[0]);
		HBSystemInfo.setPassWord(context, me[1]);
		assertEquals(-2, run(new UserRegisterByImsi(context, handler, "4600013800100001", "13800100018")).arg1);
		assertEquals(me[0], HBSystemInfo.getAccount(context));
		assertEquals(me[1], HBSystemInfo.getPassWord(context));

		m = run(new QueryServerInfo(context, handler, me[0], QueryServerInfo.LOGIN_MODE_VIA_ACCOUNT));
		assertEquals(4096, m.what);
		assertEquals(0, m.arg1);
		QueryServerInfo info = (QueryServerInfo) m.obj;
		assertEquals("13800100001", info.GetPhone());
		assertEquals(server.imPort, info.GetSpecifyServer(3).master_port);
		assertEquals("127.0.0.1", info.GetSpecifyServer(3).master_domain);
		assertFalse(info.getEveryDaySignedInfo().isSign());

		m = run(new QueryServerInfo(context, handler, me[0], QueryServerInfo.LOGIN_MODE_VIA_ACCOUNT, "wrong"));
		assertEquals(InterfaceConst.INTERFACE_RESULT_WRONG_PASSWORD, m.arg1);
		assertEquals("密码错误", ((QueryServerInfo) m.obj).GetErrorDescription(m.arg1));

		m = run(new QueryBalance(context, handler, "4600013800100001"));
		assertEquals(InterfaceConst.CMD_QUERY_BALANCE, m.what);
		assertEquals(0, m.arg1);
		QueryBalance balance = (QueryBalance) m.obj;
		assertEquals("0.00", balance.getLeaveMoney());
		assertEquals("1.00", balance.getTotalMoney());
		assertTrue(balance.getLeaveMoneyInfo().contains("1.00"));
		assertFalse(balance.getNews().isEmpty());
	}

	@Test
	public void forgottenPasswordIsResetAndThenChanged() throws Exception {
		String[] me = register("13800100002");
		assertEquals(0, run(new GetPassword(context, handler, 4125, "", "13800100002")).arg1);
		Message m = run(new GetPassword(context, handler, 4126, "", "13800100002"));
		assertEquals(4126, m.what);
		assertEquals(0, m.arg1);
		Matcher pwd = Pattern.compile("新密码(\\d+)").matcher(((GetPassword) m.obj).GetFailReason());
		assertTrue(pwd.find());

		assertEquals(InterfaceConst.INTERFACE_RESULT_WRONG_PASSWORD,
				run(new QueryServerInfo(context, handler, me[0], QueryServerInfo.LOGIN_MODE_VIA_ACCOUNT, me[1])).arg1);
		assertEquals(0, run(new QueryServerInfo(context, handler, me[0], QueryServerInfo.LOGIN_MODE_VIA_ACCOUNT, pwd.group(1))).arg1);
		assertEquals(InterfaceConst.INTERFACE_RESULT_WRONG_ACCOUNT,
				run(new GetPassword(context, handler, 4125, "", "13999999999")).arg1);

		HBSystemInfo.setPassWord(context, pwd.group(1));
		launcher(100).sendPost("0008", me[0] + "," + pwd.group(1) + ",654321", "", "");
		Message changed = reply();
		assertEquals(100, changed.what);
		assertEquals(0, run(new QueryServerInfo(context, handler, me[0], QueryServerInfo.LOGIN_MODE_VIA_ACCOUNT, "654321")).arg1);
		launcher(100).sendPost("0008", me[0] + "," + pwd.group(1) + ",111111", "", "");
		changed = reply();
		assertEquals(-1, changed.what);
		assertEquals("密码错误", ((AccountResponser) changed.obj).getDescription());
	}

	@Test
	public void contactsAreBackedUpCountedAndRestored() {
		register("13800100003");
		ContactBean li = new ContactBean();
		li.contactName_ = "李四";
		li.phones_.add("139-0000-0001");
		li.email_address.add("li@example.com");
		ContactBean wang = new ContactBean();
		wang.contactName_ = "王五";
		wang.phones_.add("13900000002");

		Message m = run(new UploadContacts(context, handler, Arrays.asList(li, wang)));
		assertEquals(InterfaceConst.CMD_UPLOAD_CONTACTS, m.what);
		assertEquals(0, m.arg1);
		assertEquals(100, got.get(0).arg1);

		m = run(new QueryServerContactSize(context, handler));
		assertEquals(2, ((QueryServerContactSize) m.obj).getServerContactsSize());

		m = run(new DownloadContacts(context, handler));
		assertEquals(0, m.arg1);
		List<ContactBean> restored = ((DownloadContacts) m.obj).getLstContacts_();
		assertEquals(2, restored.size());
		assertEquals("李四", restored.get(0).contactName_);
		assertEquals(Arrays.asList("13900000001"), restored.get(0).phones_);
		assertEquals(Arrays.asList("li@example.com"), restored.get(0).email_address);
	}

	@Test
	public void registeredNumbersAmongTheBackedUpContactsAreFriends() {
		String[] friend = register("13800100004");
		register("13800100005");
		ContactBean c = new ContactBean();
		c.contactName_ = "老同学";
		c.phones_.add("13800100004");
		ContactBean stranger = new ContactBean();
		stranger.contactName_ = "陌生人";
		stranger.phones_.add("13911112222");
		run(new UploadContacts(context, handler, Arrays.asList(c, stranger)));

		Message m = run(new QueryFriendsInfo(context, handler));
		assertEquals(InterfaceConst.CMD_DOWNLOAD_IM_CONTACTS, m.what);
		assertEquals(0, m.arg1);
		List<ContactBean> friends = ((QueryFriendsInfo) m.obj).getIMContacts();
		assertEquals(1, friends.size());
		assertEquals(friend[0], friends.get(0).account_);
		assertEquals("老同学", friends.get(0).contactName_);
		assertEquals(Arrays.asList("13800100004"), friends.get(0).phones_);
		assertTrue(friends.get(0).isFreeCall);
	}

	@Test
	public void cheapSmsIsChargedAndRefusedWithoutBalance() {
		register("13800100006");
		Message m = run(new SendMessage(context, handler, 4123, "13900000009", "你好", "1", "0"));
		assertEquals(4123, m.what);
		assertEquals(0, m.arg1);
		assertEquals("0.90", ((QueryBalance) run(new QueryBalance(context, handler, "")).obj).getTotalMoney());

		for (int i = 0; i < 9; i++) {
			run(new SendMessage(context, handler, 4123, "13900000009", "你好", "1", "0"));
		}
		m = run(new SendMessage(context, handler, 4123, "13900000009", "你好", "1", "0"));
		assertEquals(InterfaceConst.INTERFACE_RESULT_NOT_ENOUGH_MONEY, m.arg1);
	}

	@Test
	public void messageTemplatesComeByCategoryAndPage() {
		register("13800100007");
		Message m = run(new SendMessage(context, handler, 4124, "", "", "1", "0"));
		assertEquals(4124, m.what);
		assertEquals(0, m.arg1);
		assertEquals(3, ((SendMessage) m.obj).getList().size());
		assertTrue(((SendMessage) run(new SendMessage(context, handler, 4124, "", "", "1", "1")).obj).getList().isEmpty());
	}

	@Test
	public void signingInTwiceInADayCountsOnceAndTheMinutesCanBeClaimed() {
		register("13800100008");
		Message m = run(new EveryDaySign(context, handler));
		assertEquals(4240, m.what);
		EveryDaySign first = (EveryDaySign) m.obj;
		assertEquals("0", first.response);
		assertEquals("1", first.getEveryDaySignedInfo().signcount);
		assertTrue(first.getEveryDaySignedInfo().isReceive());

		EveryDaySign second = (EveryDaySign) run(new EveryDaySign(context, handler)).obj;
		assertFalse("0".equals(second.response));
		assertEquals("1", second.getEveryDaySignedInfo().signcount);

		GetSignCalls claim = (GetSignCalls) run(new GetSignCalls(context, handler)).obj;
		assertEquals("0", claim.response);
		assertFalse(claim.getEveryDaySignedInfo().isReceive());
		assertEquals("1.10", ((QueryBalance) run(new QueryBalance(context, handler, "")).obj).getTotalMoney());
	}

	@Test
	public void playsAreBoughtWithPaidMoneySpunAndRecorded() {
		String[] me = register("13800100009");
		ChargeGameTimes refused = (ChargeGameTimes) run(new ChargeGameTimes(context, handler, 1)).obj;
		assertTrue(refused.isOperationSuccess());
		assertEquals(1, refused.getType());

		AlipayFill order = (AlipayFill) run(new AlipayFill(context, handler, me[0], "10", true)).obj;
		assertTrue(server.markPaid(order.alipayOrderInfos.get(0).out_trade_no));
		Message m = run(new ChargeGameTimes(context, handler, 1));
		assertEquals(16, m.what);
		assertEquals(0, ((ChargeGameTimes) m.obj).getType());
		assertEquals(1, ((ChargeGameTimes) m.obj).getLeaveTimes());

		m = run(new GetAwardInfo(context, handler, 1));
		assertEquals(9, m.what);
		List<AwardInfoBean> awards = ((GetAwardInfo) m.obj).getAwardInfo();
		assertEquals(1, awards.size());
		assertEquals(0, ((ChargeGameTimes) run(new ChargeGameTimes(context, handler, 0)).obj).getLeaveTimes());

		m = run(new GetGameRecords(context, handler, 1, 20));
		assertEquals(17, m.what);
		assertEquals(awards.get(0).description.startsWith("恭喜") ? 1 : 0, ((GetGameRecords) m.obj).getGameRecords().size());
	}

	@Test
	public void rechargeIsAnsweredUnpaidAndLeavesTheBalance() throws Exception {
		String[] me = register("13800100010");
		Message m = run(new AlipayFill(context, handler, me[0], "50", true));
		assertEquals(InterfaceConst.CMD_ALIPAY_FILL, m.what);
		assertEquals(0, m.arg1);
		AlipayOrderInfo order = ((AlipayFill) m.obj).alipayOrderInfos.get(0);
		assertEquals("50.00", order.price);
		assertFalse(order.out_trade_no.isEmpty());

		Message cards = run(new GetDepositCards(context, handler, "0"));
		assertEquals(InterfaceConst.CMD_GET_DEPOSIT_VARDS, cards.what);
		assertEquals(0, cards.arg1);
		assertFalse(((GetDepositCards) cards.obj).getDepositCards().get(0).getCompones().isEmpty());
		launcher(100).sendPost("0005", me[0] + "," + me[1], "3,cardno*1234567890123456789,cardpwd*123456789012345678,amount*30", "0");
		assertEquals(100, reply().what);
		launcher(100).sendPost("0004", me[0] + ",13579246801357924*50,135792468013579246", "1", "0");
		m = reply();
		assertEquals(100, m.what);
		assertTrue(((AccountResponser) m.obj).getDescription().contains("尚未支付"));

		assertEquals("0.00", ((QueryBalance) run(new QueryBalance(context, handler, "")).obj).getLeaveMoney());
	}

	@Test
	public void bankTransferShowsTheAccountsAndHelpAndTheNoticeStaysUnpaid() throws Exception {
		String[] me = register("13800100016");
		launcher(100).sendQuery("0005", me[0] + "," + me[1], "17261");
		Message m = reply();
		assertEquals(100, m.what);
		assertEquals(2, ((HelpResponser) m.obj).getBanks().size());
		assertEquals("建设银行", ((HelpResponser) m.obj).getBanks().get(1).getName());

		launcher(101).sendQuery("0005", me[0] + "," + me[1], "17259");
		m = reply();
		assertEquals(101, m.what);
		assertTrue(((HelpResponser) m.obj).getHelpContent().startsWith("电话银行"));

		launcher(100).sendPost("0011", null, "工商银行,6222000011112222,100", "");
		assertEquals(100, reply().what);
		assertEquals("0.00", ((QueryBalance) run(new QueryBalance(context, handler, "")).obj).getLeaveMoney());
	}

	@Test
	public void inviteTemplateCarriesTheAccountAndNeedsALogIn() throws Exception {
		String[] me = register("13800100017");
		got.clear();
		new RequestLauncher(handler, context, 104, 105).sendCommand("0003", "");
		Message m = reply();
		assertEquals(104, m.what);
		SystemResponser invite = (SystemResponser) m.obj;
		assertEquals("sms", invite.getActionType());
		assertTrue(((Component) invite.getComponents().get(1)).getLabel().contains(me[0]));

		HBSystemInfo.setPassWord(context, "wrong");
		got.clear();
		new RequestLauncher(handler, context, 104, 105).sendCommand("0003", "");
		assertEquals(105, reply().what);
	}

	@Test
	public void newestOfferPointsAtTheServer() {
		register("13800100011");
		Message m = run(new QueryNewestPreferential(context, handler));
		assertEquals(InterfaceConst.CMD_QUERY_NEWEST_PREFERENTIAL, m.what);
		assertEquals(0, m.arg1);
		assertTrue(((QueryNewestPreferential) m.obj).getImageUrl().startsWith(server.url()));
	}

	@Test
	public void secretaryCardIsTheAccountsOwn() {
		register("13800100014");
		Message m = run(new GetSecretaryInfo(context, handler));
		assertEquals(InterfaceConst.CMD_GET_SECRETARY_INFO, m.what);
		assertEquals(0, m.arg1);
		assertFalse(((GetSecretaryInfo) m.obj).getSecretaryInfo().secretarycphone.isEmpty());
	}

	@Test
	public void numberLocationIsLookedUpByPrefix() {
		register("13800100015");
		Message m = run(new GetMobileAddressInfo(context, handler, "13800101234"));
		assertEquals(InterfaceConst.CMD_GET_MOBILE_ADDRESS_INFO, m.what);
		assertEquals("北京", ((GetMobileAddressInfo) m.obj).getMobileBean().province);
		assertEquals("010", ((GetMobileAddressInfo) m.obj).getMobileBean().areaCode);
		assertEquals(InterfaceConst.INTERFACE_RESULT_UNKNOWN_FAILED,
				run(new GetMobileAddressInfo(context, handler, "99999")).arg1);
	}

	@Test
	public void callBackToAPhoneOnDoNotDisturbLeavesItAMissedCall() {
		String[] callee = register("13800100012");
		assertEquals(0, run(new SetDischargeFilter(context, handler, "1", 1)).arg1);
		assertEquals(0, run(new SetDischargeTime(context, handler, "00:00,00:00")).arg1);
		assertEquals(1, ((GetDischargeFilter) run(new GetDischargeFilter(context, handler)).obj).getDischargeFilter());

		register("13800100013");
		Message m = run(new CallBack(context, handler, "13800100012", ""));
		assertEquals(InterfaceConst.CMD_CALL, m.what);
		assertEquals(0, m.arg1);
		assertNotNull(((CallBack) m.obj).getSeq());

		HBSystemInfo.setAccount(context, callee[0]);
		HBSystemInfo.setPassWord(context, callee[1]);
		GetMissedCalled missed = (GetMissedCalled) run(new GetMissedCalled(context, handler, "1")).obj;
		assertEquals(1, missed.getList().size());
		assertEquals("13800100013", missed.getList().get(0).phone());
		assertTrue(((GetMissedCalled) run(new GetMissedCalled(context, handler, "1")).obj).getList().isEmpty());
	}
}
