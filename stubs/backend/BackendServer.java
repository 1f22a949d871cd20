/*
 * Stand-in for the app's own back end: the HTTP server behind /gprs/ma.asp and /portal/android20.do
 * that the commands of cm.max.webinterface (InterfaceBase) and the RequestLauncher path
 * (netlaunch, netsend, http) talk to. The real one can't be had here.
 *
 * A small working server on the JDK's com.sun.net.httpserver, on a free loopback port. It tells
 * the commands apart by their si and cd parameters, reads the other parameters back by reversing
 * cm.max.servers.base.Tools (escape = UTF-8 percent-encoding, k = hex of the bytes, encodeParam =
 * URL-safe Base64), keeps accounts and their state in memory and computes each reply from the
 * request. Recharge, card, Alipay and bank-transfer commands are billing: they record an unpaid
 * order and change no balance; only a test's own call to markPaid credits one. It also serves the
 * VoIP component package (VoipService.libraryDownloadUrl, .../pjsua.zip) that the app downloads.
 * It also stands in for the SMS gateway of one-key registration (smsGateway): a test hands it the
 * registration SMS that the phone sent and puts its receipt into the phone's inbox.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cm.max.servers.base.Tools;
import cm.max.webinterface.PhoneNumberEncryption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer implements HttpHandler {

	/** 资费，单位分：回拨每分钟、短信每条、抽奖每次；新账号赠送 */
	static final int CALL_RATE = 10, SMS_PRICE = 10, PLAY_PRICE = 30, NEW_ACCOUNT_BONUS = 100;
	static final String NEWEST_VERSION = "603063010";
	/** 抽奖盘 14 格各自奖励的通话分钟，与客户端 assets/rectaward_config.xml 的 reward_value 一致 */
	static final int[] PRIZE_MINUTES = { 100, 1, 2, 50, 3, 5, 1, 10, 2, 3, 5, 1, 2, 10 };
	static final String[][] OFFERS = { { "1", "充值满100元送10元", "2026-01-01" }, { "2", "每日签到送通话分钟", "2026-02-01" } };
	static final String[][] SECRETARIES = { { "1", "小李", "4000000001", "10001", "工作日 9:00-18:00" },
			{ "2", "小王", "4000000002", "10002", "每天 8:00-22:00" } };
	/** 号段样例：号段或区号、省、市、区号 */
	static final String[][] PLACES = { { "1380010", "北京", "北京", "010" }, { "1390210", "上海", "上海", "021" },
			{ "1302000", "广东", "广州", "020" }, { "1890755", "广东", "深圳", "0755" }, { "010", "北京", "北京", "010" },
			{ "021", "上海", "上海", "021" }, { "020", "广东", "广州", "020" }, { "0755", "广东", "深圳", "0755" } };
	static final String[][] TEMPLATES = { { "新年快乐，万事如意！", "祝您生日快乐，天天开心！", "恭喜发财，身体健康！" },
			{ "中秋快乐，阖家团圆！", "端午安康！", "国庆快乐，假期愉快！" },
			{ "早上好，今天也要加油哦！", "天冷了，注意添衣。", "周末愉快！", "晚安，好梦！", "好久不见，最近好吗？", "下雨了，出门记得带伞。",
					"工作顺利！", "多喝水，少熬夜。", "想你了，有空聚聚。", "一路平安！", "早日康复！", "祝你考试顺利！" } };
	static final String[] HELP = { "网上银行转账：登录网上银行，向下方任一账户转账，备注您的账号，到账后请发送转账通知。",
			"电话银行转账：拨打银行客服电话，按语音提示向下方账户转账，并记下转账流水号。",
			"柜台/ATM转账：在银行柜台或ATM向下方账户转账，保留凭条，转账后请发送转账通知。",
			"工商银行:充值中心:6222000000000001.建设银行:充值中心:6227000000000002" };

	/** 最新版本（4096 与版本检查 4109 的 updateVersion，下载的安装包 /download/app.apk 即此版本） */
	public volatile String newestVersion = NEWEST_VERSION;
	/** XMPP 服务端口，服务器信息（4096）里的 IM 地址用它 */
	public volatile int imPort = 5222;
	/** 账号的密码设立或改变时调用（账号, 密码） */
	public volatile BiConsumer<String, String> onPassword;

	private final HttpServer http;
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, String[]> calls = new HashMap<>();
	private final Random random = new Random();
	/**
	 * 账号是 10 位数字（客户端按长度 10 区分账号与电话号码）；IM 服务器（XmppServer）每个 JVM 只有一个，
	 * 所以账号在整个 JVM 里不重复
	 */
	private static long nextAccount = 6000000001L;
	private long nextSeq = 1, nextOrder = 1;

	private BackendServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** 在回环地址的空闲端口上启动 */
	public static BackendServer start() throws IOException {
		return new BackendServer();
	}

	/** 如 "http://127.0.0.1:34567"，即系统属性 cm.max.server 的值 */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** 一键注册（4224）的短信号码：手机把注册短信发到 SMS_REGISTER_IN，回执由 SMS_REGISTER_OUT 发回 */
	public static final String SMS_REGISTER_IN = "1069000101", SMS_REGISTER_OUT = "1069000102";
	/** 短信注册开着（4224 的 regswitch 为 0）；关着时客户端改用手动注册 */
	public volatile boolean smsRegister = true;

	/**
	 * 短信网关：号码 from 发到 SMS_REGISTER_IN 的注册短信（正文为 IMSI）。为该号码开立账号，已有时找回它；
	 * 返回 SMS_REGISTER_OUT 发回的回执：结果码（0 注册成功，-2 已注册）,提示,帐号：…,密码：…,手机号：…^~~^
	 */
	public synchronized String smsGateway(String from, String imsi) {
		Account a = byPhone(from);
		String head = a == null ? "0,注册成功" : "-2,该号码已注册";
		if (a == null) {
			a = open(from, imsi);
		}
		return head + ",帐号：" + a.id + ",密码：" + a.pwd + ",手机号：" + from + "^~~^";
	}

	/** 订单到账：给充值对象的本金和累计充值加上订单金额；没有这张未付订单时返回 false */
	public synchronized boolean markPaid(String orderNo) {
		Order o = orders.get(orderNo);
		if (o == null || o.paid) {
			return false;
		}
		o.paid = true;
		o.target.leave += o.cents;
		o.target.fill += o.cents;
		return true;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.endsWith("/pjsua.zip") || path.startsWith("/offers/") || path.equals("/download/app.apk")) {
			sendFile(ex, path);
			return;
		}
		Map<String, String> p = new HashMap<>();
		split(ex.getRequestURI().getRawQuery(), p);
		split(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String reply;
		synchronized (this) {
			reply = answer(p.getOrDefault("si", "") + "/" + p.getOrDefault("cd", ""), p);
		}
		send(ex, "text/xml; charset=UTF-8", reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8));
	}

	/** 应答正文为空时为 404 */
	private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(out.length == 0 ? 404 : 200, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	/**
	 * VOIP 组件包 .../pjsua.zip（VoipService.libraryDownloadUrl）：内含 libpjsua.so 的 zip，SIP 库由 org.pjsip.pjsua 的替身提供，
	 * 这里只是文件；优惠图片 /offers/<优惠 id>.png：按 id 画的一块纯色图（每条优惠一种颜色）；安装包 /download/app.apk：
	 * 内含记着 newestVersion 的 release.txt 的 zip。没有的文件为 404。
	 */
	private void sendFile(HttpExchange ex, String path) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		boolean library = path.endsWith("/pjsua.zip");
		String type = library ? "application/zip" : "application/vnd.android.package-archive";
		if (!library && path.startsWith("/offers/")) {
			int i = 0;
			while (i < OFFERS.length && !path.equals("/offers/" + OFFERS[i][0] + ".png")) {
				i++;
			}
			if (i < OFFERS.length) {
				java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 120,
						java.awt.image.BufferedImage.TYPE_INT_RGB);
				int[] colors = { 0xF57C00, 0x1976D2, 0x388E3C };
				for (int y = 0; y < image.getHeight(); y++) {
					for (int x = 0; x < image.getWidth(); x++) {
						image.setRGB(x, y, colors[i % colors.length]);
					}
				}
				javax.imageio.ImageIO.write(image, "png", b);
			}
			type = "image/png";
		} else {
			try (ZipOutputStream zip = new ZipOutputStream(b)) {
				zip.putNextEntry(new ZipEntry(library ? "libpjsua.so" : "release.txt"));
				zip.write((library ? "pjsua stand-in" : newestVersion).getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		send(ex, type, b.toByteArray());
	}

	/** 参数不做 URL 解码：值是 Tools 的编码结果或原样的文本（联系人 JSON 等） */
	private static void split(String s, Map<String, String> p) {
		if (s != null) {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					p.put(kv.substring(0, i), kv.substring(i + 1));
				}
			}
		}
	}

	/** 应答不带 <?xml 声明：RequestLauncher 的 HttpRequest 会丢弃带声明的应答；返回 null 为 404 */
	private String answer(String cmd, Map<String, String> p) {
		try {
			Account a;
			switch (cmd) {
			case "6/0017": { // 自动注册：按手机号或 IMSI 找回或开立账号
				String phone = digits(p.get("pn")), imsi = e(p, "pc");
				a = byPhone(phone);
				if (a == null) {
					a = byImsi(imsi);
				}
				if (a == null) {
					a = open(phone, imsi);
				}
				a.imsi = imsi;
				return reply(0, "注册成功", attr("account", a.id, "pwd", a.pwd), "");
			}
			case "6/0001": { // 手机号注册
				String phone = digits(e(p, "ap")), imsi = e(p, "pc");
				if (phone.isEmpty()) {
					throw new Refusal(-1000, "请输入手机号");
				}
				if (byPhone(phone) != null) {
					throw new Refusal(-2, "该手机号已经注册");
				}
				a = open(phone, "null".equals(imsi) ? "" : imsi);
				return reply(0, "注册成功", attr("account", a.id, "pwd", a.pwd), "");
			}
			case "6/0100": { // 按 IMSI 注册，已登录时给账号绑定手机号与 IMSI
				String[] ap = e(p, "ap").split(",", -1);
				String phone = digits(p.get("pn")), imsi = e(p, "pc");
				if (ap[0].isEmpty()) {
					a = byImsi(imsi);
					if (a == null) {
						a = open(phone, imsi);
					}
				} else {
					a = auth(ap);
					Account owner = byPhone(phone);
					if (owner != null && owner != a) {
						throw new Refusal(-2, "该手机号已绑定其他账号");
					}
					if (!phone.isEmpty()) {
						a.phone = phone;
					}
					a.imsi = imsi;
				}
				return reply(0, "绑定成功", attr("account", a.id, "pwd", a.pwd), "");
			}
			case "30/0001": { // 被推荐注册：主叫开户，记下推荐人
				String[] s = e(p, "ap").split(",", -1);
				a = byPhone(digits(s[0]));
				if (a == null) {
					a = open(digits(s[0]), "");
					a.referrer = s.length > 1 ? s[1] : "";
				}
				return reply(0, "注册成功", attr("account", a.id, "pwd", a.pwd), "");
			}
			case "6/0020": { // 登录与服务器信息
				a = auth(e(p, "ap"));
				String port = String.valueOf(http.getAddress().getPort());
				String body = el("server", "type", 1, "md", "127.0.0.1", "mp", 5060, "sd", "127.0.0.1", "sp", 5060)
						+ el("server", "type", 3, "md", "127.0.0.1", "mp", imPort, "sd", "127.0.0.1", "sp", imPort)
						+ el("server", "type", 7, "md", "http://127.0.0.1", "mp", port, "sd", "http://127.0.0.1", "sp", port)
						+ el("install", "updateVersion", newestVersion, "updateUrl", url() + "/download/app.apk",
								"updateInfo", updateInfo(p), "pInfo", "")
						+ signInfo(a);
				return reply(0, "登录成功", attr("userLevel", level(a), "leavemoney", money(a.leave), "accountid", a.id,
						"phone", a.phone), body);
			}
			case "16/0001": { // 版本检查
				return reply(0, "", attr("updateVersion", newestVersion, "sut", 0, "updateUrl", url() + "/download/app.apk",
						"updateInfo", updateInfo(p), "pInfo", ""), "");
			}
			case "6/0009": // 找回密码：先提示，再重置
			case "6/0010": {
				a = find(p.get("pn"));
				if (a == null) {
					throw new Refusal(-1003, "账号错误");
				}
				if (a.phone.isEmpty()) {
					throw new Refusal(-1000, "该账号没有绑定手机，无法找回密码");
				}
				if (cmd.equals("6/0009")) {
					return reply(0, "将为账号" + a.id + "重置密码，新密码会以短信发到手机" + a.phone + "，是否继续？", "", "");
				}
				password(a, String.format("%06d", random.nextInt(1000000)));
				return reply(0, "密码已重置，新密码" + a.pwd + "已发送到手机" + a.phone, "", "");
			}
			case "6/0008": { // 修改密码（RequestLauncher）：ap = 账号,旧密码,新密码
				String[] s = b64(p, "ap").split(",", -1);
				a = auth(s);
				if (s.length < 3 || s[2].isEmpty()) {
					throw new Refusal(-1000, "新密码不能为空");
				}
				password(a, s[2]);
				return reply(0, "密码修改成功", "", "");
			}
			case "7/0010": // 短信注册参数：开着时给出注册短信的发送与回执号码（smsGateway），关着时让客户端改用手动注册
				return reply(0, smsRegister ? "" : "短信注册暂停，请使用手动注册", attr("sendphone", smsRegister ? SMS_REGISTER_IN : "",
						"receivephone", smsRegister ? SMS_REGISTER_OUT : "", "cmwapregswitch", 1, "regswitch", smsRegister ? 0 : 1,
						"cmwapentrance", ""), "");
			case "6/0007": { // 余额，ap 只做了 k 编码；正文紧凑，文本后不留空白
				a = auth(unhex(p.getOrDefault("ap", "")));
				int total = a.leave + a.present;
				String text = "您的账户余额" + money(total) + "元（本金" + money(a.leave) + "元，赠送" + money(a.present) + "元）\n"
						+ newestOffer()[1];
				return reply(0, "", "", "<contentText" + attr("leavemoney", money(a.leave), "presentmoney", money(a.present),
						"totalmoney", money(total), "fillmoney", money(a.fill), "upmoney", steps(), "userlevel", level(a))
						+ ">" + esc(text) + "</contentText>");
			}
			case "7/0012": { // 充值面额
				auth(e(p, "ap"));
				StringBuilder b = new StringBuilder("<list/>");
				for (int m : new int[] { 30, 50, 100, 300 }) {
					b.append(el("content", "text", "充值" + m + "元", "money", m, "imgurl", "", "imgname", ""));
				}
				return reply(0, "", "", b.toString());
			}
			case "6/0003": { // 更多充值卡的表单
				auth(e(p, "ap"));
				boolean other = "1".equals(p.get("ct"));
				StringBuilder b = new StringBuilder();
				String[][] cards = { { "3", "电信充值卡", "19", "18" }, { "4", "游戏点卡", "15", "8" } };
				for (String[] c : cards) {
					b.append(el("cardType", "cardIndex", c[0], "cardName", c[1], "totalNum", other ? 5 : 4));
					if (other) {
						b.append(el("cardAccount", "index", "account", "type", 2, "description", "充值账号", "inputType", 1,
								"minLen", 5, "maxLen", 11, "ax", 1, "axDescription", "确认充值账号", "inputdes", "账号或手机号"));
					}
					b.append(field("cardNum", "cardno", "卡号", c[2]) + field("cardPwd", "cardpwd", "密码", c[3])
							+ el("cardAmount", "index", "amount", "type", 2, "description", "面额（元）", "inputType", 1,
									"minLen", 1, "maxLen", 4, "inputdes", "请输入面额"));
					// 说明放在最后：表单把传入的金额填进倒数第二项起的输入框，即面额
					b.append(el("cardDescription", "index", "note", "type", 1, "description", c[1] + "充值，面额以卡面为准",
							"inputType", 0, "minLen", 0, "maxLen", 0));
				}
				return reply(0, "", "", b.toString());
			}
			case "6/0018": // 银行卡充值的银行与页面
			case "6/0021": {
				auth(e(p, "ap"));
				String b = "<bank>" + el("li", "cardIndex", 1, "cardName", "工商银行", "cardType", 1, "bankflag", "icbc", "selected", 1)
						+ el("li", "cardIndex", 2, "cardName", "建设银行", "cardType", 1, "bankflag", "ccb") + "</bank>"
						+ el("li", "type", 1, "index", "note", "description", "请使用本人银行卡充值", "indexflag", 0)
						+ ("1".equals(p.get("ct")) ? el("li", "type", 2, "index", "account", "description", "充值账号", "indexflag", 1,
								"inputType", 1, "maxLen", 11, "minLen", 5, "axDescription", "确认充值账号", "ax", 1, "content", "",
								"inputdes", "账号或手机号") : "")
						+ el("li", "type", 2, "index", "cardno", "description", "银行卡号", "indexflag", 1, "inputType", 1, "maxLen", 19,
								"minLen", 16, "axDescription", "", "ax", 0, "content", "", "inputdes", "请输入银行卡号")
						+ el("li", "type", 3, "index", "amount", "description", "充值金额", "indexflag", 1, "listBox", "50,100,200",
								"content", "50");
				return reply(0, "", "", b);
			}
			case "6/0019": // 语音与快捷支付充值，pc 是金额
			case "6/0022":
				a = auth(e(p, "ap"));
				return unpaid(order(cmd, a, e(p, "pc")));
			case "6/0101": { // 支付宝订单：pc = 充值对象*标题*说明*金额
				auth(e(p, "ap"));
				String[] s = e(p, "pc").split("\\*", -1);
				Order o = order(cmd, target(s[0]), s[s.length - 1]);
				String n = "<notify>" + text("subject", s[1]) + text("body", s.length > 3 ? s[2] : "") + text("total_fee", money(o.cents))
						+ text("sign", "") + text("partner", "") + text("seller", "") + text("out_trade_no", o.no)
						+ text("notify_url", url() + "/alipay/notify") + text("sign_type", "RSA") + text("alipay", "") + "</notify>";
				return reply(0, "订单" + o.no + "尚未支付", "", n);
			}
			case "6/0004": { // 充值卡（RequestLauncher）：ap = 账号[,充值对象],卡号*金额,卡密
				String[] s = b64(p, "ap").split(",", -1);
				a = find(s[0]);
				if (a == null || s.length < 3) {
					throw new Refusal(-1003, "账号错误");
				}
				String[] card = s[s.length - 2].split("\\*", -1);
				return unpaid(order(cmd, "1".equals(p.get("ct")) ? target(s[1]) : a, card[card.length - 1]));
			}
			case "6/0005": { // 充值卡表单（RequestLauncher）：pc = 卡类,字段*值,…
				a = auth(b64(p, "ap"));
				Map<String, String> f = new HashMap<>();
				for (String kv : b64(p, "pc").split(",")) {
					String[] s = kv.split("\\*", 2);
					f.put(s[0], s.length > 1 ? s[1] : "");
				}
				return unpaid(order(cmd, "1".equals(p.get("ct")) ? target(f.get("account")) : a, f.get("amount")));
			}
			case "6/0011": { // 转账通知（RequestLauncher）：pc = 银行,卡号,金额
				a = auth(b64(p, "ap"));
				String[] s = b64(p, "pc").split(",", -1);
				return unpaid(order(cmd, a, s[s.length - 1]));
			}
			case "14/0005": { // 转账帮助与收款账户
				int i = Integer.parseInt(p.getOrDefault("id", "0")) - 17258;
				if (i < 0 || i >= HELP.length) {
					throw new Refusal(-1000, "没有这条帮助");
				}
				return reply(0, "", "", "<contentText>" + esc(HELP[i]) + "</contentText>");
			}
			case "7/0003": { // 邀请好友的短信模板（RequestLauncher）
				a = auth(b64(p, "ap"));
				return reply(0, "", "", el("list", "smt", "sms", "class", "invite", "name", "邀请好友")
						+ el("li", "key", "note", "type", 1, "lable", "邀请好友注册，对方注册成功后双方都可获赠通话时长。")
						+ el("li", "key", "sms", "type", 1, "lable", "我在用这个网络电话打电话，很省钱。注册时填写推荐人" + a.id + "，下载地址："
								+ url() + "/download/app.apk")
						+ el("li", "key", "phone", "type", 2, "lable", "好友手机号", "inputType", 1, "maxLen", 11, "minLen", 11));
			}
			case "5/0001": { // 回拨：ap = 账号,密码,本机号码,被叫
				String[] s = e(p, "ap").split(",", -1);
				a = auth(s);
				String peer = digits(s.length > 3 ? s[3] : "");
				if (peer.isEmpty()) {
					throw new Refusal(-1000, "被叫号码为空");
				}
				if (a.leave + a.present < CALL_RATE) {
					throw new Refusal(-1002, "余额不足");
				}
				String seq = String.valueOf(nextSeq++);
				calls.put(seq, new String[] { a.id, peer, "" });
				Account callee = byPhone(peer);
				if (callee != null && callee.blocked(LocalTime.now())) {
					callee.inbox.add(el("missedcall", "msgtype", 0, "callaccount", a.phone.isEmpty() ? a.id : a.phone,
							"calldate", now(), "callname", name(a)));
					return reply(0, "对方已开启免打扰，已为对方记下未接来电", attr("seq", seq), "");
				}
				return reply(0, "回拨已发起，请留意来电", attr("seq", seq), "");
			}
			case "5/0006": { // 通话质量评分：pc = 流水号,1,评分
				a = auth(e(p, "ap"));
				String[] s = e(p, "pc").split(",", -1);
				String[] call = calls.get(s[0]);
				if (call == null || !call[0].equals(a.id)) {
					throw new Refusal(-1000, "没有这次通话");
				}
				call[2] = s[s.length - 1];
				return reply(0, "感谢您的评价", "", "");
			}
			case "6/0036": { // 上报系统通话次数
				a = auth(e(p, "ap"));
				int n = Integer.parseInt(e(p, "pc"));
				a.calls += n;
				return reply(0, "", attr("localcallsnum", n, "callsnum", a.calls), "");
			}
			case "14/0007": { // 号码归属地
				String n = digits(e(p, "pc"));
				for (String[] r : PLACES) {
					if (n.startsWith(r[0])) {
						return reply(0, "", "", el("Callerloc", "callerlocnum", n.startsWith("0") ? r[0] : n.substring(0, 7),
								"callerloccode", r[3], "callerlocprov", r[1], "callerloccity", r[2], "callerlocnumtype", carrier(n)));
					}
				}
				throw new Refusal(-1000, "没有查到该号码的归属地");
			}
			case "14/0006": { // 专属客服
				a = auth(e(p, "ap"));
				String[] s = SECRETARIES[(int) (Long.parseLong(a.id) % SECRETARIES.length)];
				return reply(0, "", "", el("Secretary", "secretarycid", s[0], "secretarycname", s[1], "secretarycphone", s[2],
						"secretarycqq", s[3], "secretarycremark", s[4]));
			}
			case "7/0004": { // 最新优惠
				auth(e(p, "ap"));
				String[] o = newestOffer();
				return reply(0, o[1], attr("newspicurls", url() + "/offers/" + o[0] + ".png"), "");
			}
			case "19/0003": // 服务器上备份的联系人数
				a = auth(e(p, "ap"));
				return reply(0, "", "", el("contacts", "total", a.contacts.size()));
			case "19/0001": { // 备份联系人：pc = um:方式|contact:{json}|…，方式 1 的第一页先清空旧备份
				a = auth(e(p, "ap"));
				String[] parts = p.getOrDefault("pc", "").split("\\|contact:");
				if ("um:1".equals(parts[0]) && "1".equals(p.get("pg"))) {
					a.contacts.clear();
				}
				for (int i = 1; i < parts.length; i++) {
					JSONObject o = new JSONObject(parts[i]);
					Contact c = new Contact(o.optString("ln") + o.optString("fn"), o.optString("email"));
					JSONArray phones = o.optJSONArray("phones");
					for (int j = 0; phones != null && j < phones.length(); j++) {
						c.phones.add(phones.getJSONObject(j).getString("pn"));
					}
					a.contacts.add(c);
				}
				return reply(0, "第" + p.get("pg") + "页已备份", "", "");
			}
			case "19/0002": { // 恢复联系人
				a = auth(e(p, "ap"));
				StringBuilder b = new StringBuilder();
				for (Contact c : page(a.contacts, p)) {
					b.append("<contact").append(attr("fn", "", "ln", c.name)).append(c.email.isEmpty() ? "" : attr("email", c.email))
							.append('>');
					for (String ph : c.phones) {
						b.append(el("phone", "pn", ph));
					}
					b.append("</contact>");
				}
				return reply(0, "", "", b.toString());
			}
			case "21/0101": { // 好友：备份的联系人里已注册的号码
				a = auth(e(p, "ap"));
				Map<Account, String> friends = new LinkedHashMap<>();
				for (Contact c : a.contacts) {
					for (String ph : c.phones) {
						Account f = byPhone(digits(ph));
						if (f != null && f != a) {
							friends.putIfAbsent(f, f.nickname.isEmpty() ? c.name : f.nickname);
						}
					}
				}
				StringBuilder b = new StringBuilder();
				for (Map.Entry<Account, String> f : friends.entrySet()) {
					b.append(el("vcard", "account", f.getKey().id, "nickname", f.getValue(), "freecall", 1, "phone",
							Tools.k(f.getKey().phone), "role", f.getKey().role));
				}
				return reply(0, "", "", b.toString());
			}
			case "21/0102": // 好友通话成功的通知
				a = auth(e(p, "ap"));
				a.calls++;
				return reply(0, "", "", "");
			case "21/0401": // 免打扰时段
				a = auth(e(p, "ap"));
				return reply(0, "", "", el("permittime", "answerStart", a.dndStart, "answerEnd", a.dndEnd));
			case "21/0402": { // 设置免打扰时段：pc = 开始,结束（HH:mm）
				a = auth(e(p, "ap"));
				String[] s = e(p, "pc").split(",", -1);
				LocalTime.parse(s[0]);
				LocalTime.parse(s[1]);
				a.dndStart = s[0];
				a.dndEnd = s[1];
				return reply(0, "设置成功", "", "");
			}
			case "21/0403": // 免打扰开关
				a = auth(e(p, "ap"));
				return reply(0, "", "", el("permitstatus", "status", a.dndStatus));
			case "21/0404": // 设置免打扰开关：pc = 0 关 | 1 开
				a = auth(e(p, "ap"));
				a.dndStatus = Integer.parseInt(e(p, "pc")) == 1 ? 1 : 0;
				return reply(0, "设置成功", "", "");
			case "24/0001": { // 未接来电与离线消息：取走最早的 ps 条
				a = p.containsKey("ap") ? auth(e(p, "ap")) : byPhone(digits(p.get("pn")));
				if (a == null) {
					throw new Refusal(-1003, "账号错误");
				}
				List<String> taken = a.inbox.subList(0, Math.min(a.inbox.size(), Integer.parseInt(p.getOrDefault("ps", "5"))));
				String b = "<calllist>" + String.join("", taken) + "</calllist>";
				taken.clear();
				return reply(0, "", "", b);
			}
			case "9/0008": { // 网络短信：pa 是对方号码，对方已注册时作为离线消息送达
				a = auth(e(p, "ap"));
				String peer = digits(p.get("pa")), msg = e(p, "pc");
				if (peer.isEmpty() || msg.isEmpty()) {
					throw new Refusal(-1000, "号码或内容为空");
				}
				charge(a, SMS_PRICE);
				Account to = byPhone(peer);
				if (to != null) {
					to.inbox.add(el("missedcall", "msgtype", 1, "callaccount", a.id, "callphone", a.phone, "calldate", now(),
							"callname", name(a), "msg", new JSONObject().put("msgTxt", msg).toString()));
				}
				return reply(0, "发送成功", "", "");
			}
			case "9/0001": { // 短信模板：z = 分类（从 1 起），g = 页（从 0 起），每页 10 条，totalPage 为总页数
				auth(e(p, "ap"));
				int z = Integer.parseInt(p.getOrDefault("z", "1")) - 1, g = Integer.parseInt(p.getOrDefault("g", "0"));
				if (z < 0 || z >= TEMPLATES.length) {
					throw new Refusal(-1000, "没有这个分类");
				}
				StringBuilder b = new StringBuilder();
				for (int i = g * 10; i < TEMPLATES[z].length && i < g * 10 + 10; i++) {
					b.append(el("msg", "message", TEMPLATES[z][i]));
				}
				return reply(0, "", attr("totalPage", (TEMPLATES[z].length + 9) / 10), b.toString());
			}
			case "6/0034": { // 每日签到：连续第 n 天（满 5 天重新计）送 n 分钟
				a = auth(e(p, "ap"));
				LocalDate today = LocalDate.now();
				if (today.equals(a.lastSign)) {
					return reply(-1000, "您今天已经签到过了", "", signInfo(a));
				}
				a.signCount = today.minusDays(1).equals(a.lastSign) && a.signCount < 5 ? a.signCount + 1 : 1;
				a.lastSign = today;
				a.signMinutes += a.signCount;
				return reply(0, "签到成功，获得" + a.signCount + "分钟通话", "", signInfo(a));
			}
			case "6/0035": { // 领取签到攒下的通话分钟，存入赠送余额
				a = auth(e(p, "ap"));
				int m = a.signMinutes;
				if (m == 0) {
					return reply(-1000, "暂时没有可领取的通话分钟", "", signInfo(a));
				}
				a.signMinutes = 0;
				a.present += m * CALL_RATE;
				return reply(0, "已领取" + m + "分钟通话", "", signInfo(a));
			}
			case "14/0010": { // 抽奖次数：pc = 0 查询，否则用本金购买
				a = auth(e(p, "ap"));
				int n = Integer.parseInt(e(p, "pc"));
				if (n > 0 && a.leave < n * PLAY_PRICE) {
					return reply(0, "", "", el("result", "count", a.plays, "type", 1, "content",
							"您的本金余额不足，购买" + n + "次需要" + money(n * PLAY_PRICE) + "元，请先充值。"));
				}
				a.leave -= Math.max(n, 0) * PLAY_PRICE;
				a.plays += Math.max(n, 0);
				return reply(0, "", "", el("result", "count", a.plays, "type", 0, "content", ""));
			}
			case "14/0009": { // 抽奖：pc = 次数，每次一条结果，奖励的分钟存入赠送余额
				a = auth(e(p, "ap"));
				int n = Math.min(Integer.parseInt(e(p, "pc")), a.plays);
				if (n <= 0) {
					throw new Refusal(-1000, "您的抽奖次数不足");
				}
				a.plays -= n;
				StringBuilder b = new StringBuilder();
				for (int i = 0; i < n; i++) {
					int level = random.nextInt(PRIZE_MINUTES.length), m = PRIZE_MINUTES[level];
					long date = System.currentTimeMillis();
					if (m > 0) {
						a.rewards.add(0, new long[] { m, date });
						a.present += m * CALL_RATE;
					}
					b.append(el("reward", "level", level, "content", m > 0 ? "恭喜您获得" + m + "分钟话费" : "谢谢参与", "date", date));
				}
				return reply(0, "", "", b.toString());
			}
			case "14/0011": { // 中奖记录，新的在前：pc = 页（从 1 起），pn = 每页条数
				a = auth(e(p, "ap"));
				int size = Integer.parseInt(p.getOrDefault("pn", "20")), from = (Integer.parseInt(e(p, "pc")) - 1) * size;
				StringBuilder b = new StringBuilder();
				for (int i = Math.max(from, 0); i < a.rewards.size() && i < from + size; i++) {
					b.append(el("reward", "money", a.rewards.get(i)[0], "date", a.rewards.get(i)[1]));
				}
				return reply(0, "", "", b.toString());
			}
			case "11/0001": { // 应用菜单：每条优惠一项，内容由 si=12 cd=0001 取
				StringBuilder b = new StringBuilder(el("list", "totalPage", 1, "curPage", 1, "totalNum", OFFERS.length));
				for (String[] o : OFFERS) {
					b.append(el("m", "id", o[0], "mid", p.getOrDefault("id", ""), "name", o[1], "icon", "", "url", "", "tdata", o[0],
							"iconPath", "", "si", 12, "cd", "0001", "pid", p.getOrDefault("id", ""), "tinfo", o[2], "wapData", ""));
				}
				return reply(0, "", "", b.toString());
			}
			case "12/0001": // 菜单项内容
				for (String[] o : OFFERS) {
					if (o[0].equals(p.get("id"))) {
						return reply(0, "", "", el("list", "totalPage", 1, "curPage", 1, "totalNum", 1) + el("topicContent", "id",
								o[0], "title", o[1], "feeType", 0, "date", o[2], "name", o[1], "url", "", "contentText", o[1]));
					}
				}
				throw new Refusal(-1000, "没有这项内容");
			default:
				return null;
			}
		} catch (Refusal r) {
			return reply(r.error, r.getMessage(), "", "");
		} catch (RuntimeException | JSONException x) {
			return reply(-1000, "请求参数有误", "", "");
		}
	}

	private Account open(String phone, String imsi) {
		Account a = new Account(String.valueOf(nextAccount++));
		a.phone = phone;
		a.imsi = imsi;
		accounts.put(a.id, a);
		password(a, String.format("%06d", random.nextInt(1000000)));
		return a;
	}

	private void password(Account a, String pwd) {
		a.pwd = pwd;
		BiConsumer<String, String> hook = onPassword;
		if (hook != null) {
			hook.accept(a.id, pwd);
		}
	}

	/** 账号或绑定的手机号 */
	private Account find(String key) {
		Account a = key == null ? null : accounts.get(key);
		return a != null ? a : byPhone(digits(key));
	}

	private Account byPhone(String phone) {
		for (Account a : accounts.values()) {
			if (!phone.isEmpty() && a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	private Account byImsi(String imsi) {
		for (Account a : accounts.values()) {
			if (!imsi.isEmpty() && a.imsi.equals(imsi)) {
				return a;
			}
		}
		return null;
	}

	private Account auth(String ap) throws Refusal {
		return auth(ap.split(",", -1));
	}

	/** s[0] 账号或手机号，s[1] 密码 */
	private Account auth(String[] s) throws Refusal {
		Account a = find(s[0]);
		if (a == null) {
			throw new Refusal(-1003, "账号错误");
		}
		if (s.length < 2 || !a.pwd.equals(s[1])) {
			throw new Refusal(-1001, "密码错误");
		}
		return a;
	}

	private Account target(String key) throws Refusal {
		Account a = find(key);
		if (a == null) {
			throw new Refusal(-1003, "充值账号不存在");
		}
		return a;
	}

	private Order order(String kind, Account target, String amount) throws Refusal {
		long cents = Math.round(Double.parseDouble(amount) * 100);
		if (cents <= 0) {
			throw new Refusal(-1000, "充值金额有误");
		}
		Order o = new Order(String.format("HB%s%04d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), nextOrder++),
				kind, target, (int) cents);
		orders.put(o.no, o);
		return o;
	}

	private static String unpaid(Order o) {
		return reply(0, "订单" + o.no + "已受理，尚未支付，到账前余额不变", "", "");
	}

	/** 先扣赠送余额，再扣本金 */
	private static void charge(Account a, int cents) throws Refusal {
		if (a.leave + a.present < cents) {
			throw new Refusal(-1002, "余额不足");
		}
		int fromPresent = Math.min(a.present, cents);
		a.present -= fromPresent;
		a.leave -= cents - fromPresent;
	}

	private static String signInfo(Account a) {
		LocalDate today = LocalDate.now();
		boolean kept = today.equals(a.lastSign) || today.minusDays(1).equals(a.lastSign);
		return el("signinfo", "issign", today.equals(a.lastSign) ? 1 : 0, "signcount", kept ? a.signCount : 0, "lastsigntime",
				a.lastSign == null ? "" : a.lastSign, "isreceivecalls", a.signMinutes > 0 ? 1 : 0, "signaccumcalls", a.signMinutes);
	}

	private static String[] newestOffer() {
		String[] newest = OFFERS[0];
		for (String[] o : OFFERS) {
			if (o[2].compareTo(LocalDate.now().toString()) <= 0 && o[2].compareTo(newest[2]) > 0) {
				newest = o;
			}
		}
		return newest;
	}

	/** 等级门槛（元，累计充值）：0 到 5 级；余额应答的 upmoney 以逗号列出，会员中心据此画进度 */
	static final int[] LEVEL_STEPS = { 0, 50, 200, 500, 1000, 2000 };

	private static int level(Account a) {
		int l = 0;
		while (l + 1 < LEVEL_STEPS.length && a.fill >= LEVEL_STEPS[l + 1] * 100) {
			l++;
		}
		return l;
	}

	private static String steps() {
		StringBuilder b = new StringBuilder();
		for (int s : LEVEL_STEPS) {
			b.append(b.length() == 0 ? "" : ",").append(s);
		}
		return b.toString();
	}

	private static String carrier(String n) {
		if (n.startsWith("0")) {
			return "固话";
		}
		String s = n.substring(0, 3);
		return "130 131 132 145 155 156 166 185 186".contains(s) ? "中国联通"
				: "133 149 153 173 177 180 181 189 199".contains(s) ? "中国电信" : "中国移动";
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int size = Integer.parseInt(p.getOrDefault("ps", "10000")), from = (Integer.parseInt(p.getOrDefault("pg", "1")) - 1) * size;
		return all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + size, all.size()));
	}

	private static String name(Account a) {
		return a.nickname.isEmpty() ? a.id : a.nickname;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** 版本说明：请求的版本 vi 比 newestVersion 旧时提示更新 */
	private String updateInfo(Map<String, String> p) {
		return p.getOrDefault("vi", "").compareTo(newestVersion) < 0 ? "有新版本可以更新" : "当前已是最新版本";
	}

	private static String money(long cents) {
		return String.format("%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
	}

	/** 手机号只留数字，去掉国家码 86 */
	private static String digits(String s) {
		String d = s == null ? "" : s.replaceAll("\\D", "");
		return d.length() == 13 && d.startsWith("86") ? d.substring(2) : d;
	}

	/** Tools.k(Tools.escape(x)) 的逆 */
	private static String e(Map<String, String> p, String key) {
		return unescape(unhex(p.getOrDefault(key, "")));
	}

	/** Tools.encodeParam(Tools.escape(x)) 的逆 */
	private static String b64(Map<String, String> p, String key) {
		return unescape(new String(Base64.getUrlDecoder().decode(p.getOrDefault(key, "")), StandardCharsets.UTF_8));
	}

	private static String unescape(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** Tools.k 的逆即 PhoneNumberEncryption.Decrypt；不是十六进制串时原样返回（如 UserRegister 对空 IMSI 发出的 null） */
	private static String unhex(String s) {
		return s.length() % 2 != 0 || !s.matches("[0-9a-fA-F]*") ? s : PhoneNumberEncryption.Decrypt(s);
	}

	private static String reply(int error, String description, String attrs, String body) {
		return "<response" + attr("error", error, "description", description) + attrs + ">" + body + "</response>";
	}

	private static String field(String tag, String index, String label, String len) {
		return el(tag, "index", index, "type", 2, "description", label, "inputType", 2, "minLen", len, "maxLen", len, "inputdes",
				"请输入" + len + "位" + label);
	}

	private static String el(String name, Object... kv) {
		return "<" + name + attr(kv) + "/>";
	}

	private static String text(String name, String value) {
		return "<" + name + ">" + esc(value) + "</" + name + ">";
	}

	private static String attr(Object... kv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			b.append(' ').append(kv[i]).append("=\"").append(esc(String.valueOf(kv[i + 1]))).append('"');
		}
		return b.toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static final class Refusal extends Exception {
		final int error;

		Refusal(int error, String description) {
			super(description);
			this.error = error;
		}
	}

	/** 金额单位都是分 */
	private static final class Account {
		final String id;
		String pwd, phone = "", imsi = "", nickname = "", role = "", referrer = "";
		int leave, present = NEW_ACCOUNT_BONUS, fill, calls, plays, signCount, signMinutes, dndStatus;
		LocalDate lastSign;
		String dndStart = "08:00", dndEnd = "22:00";
		final List<Contact> contacts = new ArrayList<>();
		/** 中奖记录：分钟, 时间（毫秒） */
		final List<long[]> rewards = new ArrayList<>();
		/** 还没取走的未接来电与离线消息，各是一个 <missedcall/> */
		final List<String> inbox = new ArrayList<>();

		Account(String id) {
			this.id = id;
		}

		/** 免打扰打开时，允许接听的时段以外的来电记为未接；开始等于结束时全天不接 */
		boolean blocked(LocalTime t) {
			LocalTime s = LocalTime.parse(dndStart), e = LocalTime.parse(dndEnd);
			boolean allowed = s.isBefore(e) ? !t.isBefore(s) && t.isBefore(e) : s.isAfter(e) && (!t.isBefore(s) || t.isBefore(e));
			return dndStatus == 1 && !allowed;
		}
	}

	private static final class Contact {
		final String name, email;
		final List<String> phones = new ArrayList<>();

		Contact(String name, String email) {
			this.name = name;
			this.email = email;
		}
	}

	private static final class Order {
		final String no, kind;
		final Account target;
		final int cents;
		boolean paid;

		Order(String no, String kind, Account target, int cents) {
			this.no = no;
			this.kind = kind;
			this.target = target;
			this.cents = cents;
		}
	}
}
