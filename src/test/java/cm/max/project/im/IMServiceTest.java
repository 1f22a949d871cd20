package cm.max.project.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.handbbPush.ElementSpan;
import cm.max.project.im.handbbPush.PushPacket;
import cm.max.project.im.service.ConnectTask;
import cm.max.project.im.service.Contact;
import cm.max.project.im.service.Message;
import cm.max.project.im.service.PresenceAdapter;
import cm.max.project.im.service.a.ChatManagerListenerStub;
import cm.max.project.im.service.a.IChat;
import cm.max.project.im.service.a.IIMRosterListenerStub;
import cm.max.project.im.service.a.IXmppFacade;
import cm.max.project.im.service.a.MessageListenerStub;
import cm.max.project.im.utils.PresenceType;

import com.cm.app.HostSetup;
import com.cm.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xmpp.XmppServer;

/**
 * The IM service layer against the XMPP server (prosody, stubs/xmpp): two accounts, each logged in
 * through the facade that IMService makes, with ConnectTask as LoginTask runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class IMServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<IXmppFacade> facades = new ArrayList<IXmppFacade>();

	@Before
	public void setUp() {
		HostSetup.install();
		HBSystemInfo.SetImIp(XmppServer.HOST);
		HBSystemInfo.SetImPort(XmppServer.start());
		XmppServer.createAccount("1000000001", "pa");
		XmppServer.createAccount("1000000002", "pb");
	}

	@After
	public void tearDown() throws Exception {
		for (IXmppFacade facade : facades) {
			facade.disconnect();
		}
	}

	/** Starts an IMService logged in as account; the result of ConnectTask tells whether it could. */
	private IXmppFacade login(String account, String password, boolean expected) throws Exception {
		HBSystemInfo.setAccount(app, account);
		HBSystemInfo.setPassWord(app, password);
		Robolectric.buildService(IMService.class).create();
		IXmppFacade facade = IMService.xmppFacade;
		facades.add(facade);
		Object result = new ConnectTask().execute(facade).get(20, TimeUnit.SECONDS);
		assertEquals(expected, result);
		return facade;
	}

	private static <T> T next(BlockingQueue<T> queue) throws InterruptedException {
		T item = queue.poll(10, TimeUnit.SECONDS);
		assertNotNull("nothing arrived", item);
		return item;
	}

	@Test
	public void messagesGoBothWaysBetweenTwoAccounts() throws Exception {
		IXmppFacade a = login("1000000001", "pa", true);
		IXmppFacade b = login("1000000002", "pb", true);
		final BlockingQueue<Object[]> atB = new LinkedBlockingQueue<Object[]>();
		final BlockingQueue<Message> atA = new LinkedBlockingQueue<Message>();
		// As ImSessionCallback does: each new chat gets the app's message listener.
		b.getChatManager().addChatManagerListener(new ChatManagerListenerStub() {
			public void onChatCreated(IChat chat, boolean locally) throws android.os.RemoteException {
				chat.addListener(new MessageListenerStub() {
					public void onChatCreated(IChat c) {
					}

					public void onMessageReceived(IChat c, Message msg) {
						atB.add(new Object[] { c, msg });
					}
				});
			}
		});
		String jidA = AppUtils.toJid("1000000001");
		String jidB = AppUtils.toJid("1000000002");
		assertNotNull(a.getConnection(false));
		IChat chat = a.getChatManager().createChat(new Contact(jidB));
		chat.addListener(new MessageListenerStub() {
			public void onChatCreated(IChat c) {
			}

			public void onMessageReceived(IChat c, Message msg) {
				atA.add(msg);
			}
		});
		Message hello = new Message(jidB);
		hello.setBody("{\"msgTxt\":\"你好\"}");
		chat.sendMessage(hello);

		Object[] received = next(atB);
		IChat incoming = (IChat) received[0];
		assertEquals("{\"msgTxt\":\"你好\"}", ((Message) received[1]).getBody());
		// ReceiveMessageHandler matches the open chat by this number.
		assertEquals(jidA, incoming.getContact().getNumber());

		// The reply goes through the chat the incoming message opened, back to A's chat.
		IChat reply = b.getChatManager().createChat(new Contact(jidA));
		assertEquals(incoming.getThreadId(), reply.getThreadId());
		reply.sendText("{\"msgTxt\":\"ok\"}");
		assertEquals("{\"msgTxt\":\"ok\"}", next(atA).getBody());
		assertEquals(2, chat.getMessages().size());
	}

	@Test
	public void subscriptionRequestOpensTheScreenAndTheAnswerBringsPresence() throws Exception {
		IXmppFacade a = login("1000000001", "pa", true);
		IXmppFacade b = login("1000000002", "pb", true);
		final BlockingQueue<PresenceAdapter> presences = new LinkedBlockingQueue<PresenceAdapter>();
		a.getConnection(false).addRosterListener(new IIMRosterListenerStub() {
			public void onPresenceChanged(PresenceAdapter presence) {
				presences.add(presence);
			}

			public void onRosterAdded(List addresses) {
			}

			public void onRosterRemoved(List addresses) {
			}

			public void onRosterUpdated(List addresses) {
			}
		});
		String jidA = AppUtils.toJid("1000000001");
		String jidB = AppUtils.toJid("1000000002");
		a.getConnection(false).addContact(new Contact(jidB));

		Intent started = null;
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(100);
			started = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull("no subscription screen", started);
		assertEquals("com.cm.app.call.MaxImSubscription", started.getComponent().getClassName());
		String requester = new Contact(started.getData()).getJid();
		assertEquals(jidA, requester);

		// As SubscriptionClickListener accepts: subscribed, to the requester.
		Presence subscribed = new Presence(Presence.Type.subscribed);
		subscribed.setTo(requester);
		b.sendPresencePacket(new PresenceAdapter(subscribed));
		PresenceAdapter presence = next(presences);
		while (presence.getPresenceType() != PresenceType.AVAILABLE) {
			presence = next(presences);
		}
		assertEquals(jidB, presence.getJid());
	}

	@Test
	public void pushMessageIsListedWithItsOwnIdAndBroadcast() throws Exception {
		login("1000000002", "pb", true);
		MaxApplication max = (MaxApplication) app;
		int before = max.getPushPackets().size();
		XmppServer.push("1000000002", "<notify type=\"news\" action=\"show\" from=\"10000000011\">"
				+ "<title>最新消息</title><span>第一条</span></notify>");
		XmppServer.push("1000000002", "<notify type=\"info\" action=\"show\" from=\"10000000011\">"
				+ "<title>第二条</title></notify>");
		for (int i = 0; i < 100 && max.getPushPackets().size() < before + 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(before + 2, max.getPushPackets().size());
		PushPacket first = max.getPushPackets().get(before);
		PushPacket second = max.getPushPackets().get(before + 1);
		assertEquals("最新消息", first.getTitle());
		assertEquals(PushPacket.PUSH_TYPE_NEWS, first.getPushType());
		assertEquals("第一条", ((ElementSpan) first.getPushContent().get(0)).getSpanText_());
		assertTrue(first.getId() != second.getId());
		assertNotNull(first.getDate());

		Intent broadcast = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("PUSH_ACTION_CALL_MASTER".equals(intent.getAction())) {
				broadcast = intent;
				break;
			}
		}
		assertNotNull(broadcast);
		assertFalse(broadcast.hasExtra("flag"));
		assertEquals(first.getId(), ((PushPacket) broadcast.getSerializableExtra("PushPacket")).getId());
	}

	@Test
	public void failedLoginAndUnreachableServerAreBroadcastForTheRelogin() throws Exception {
		login("1000000001", "wrong", false);
		HBSystemInfo.SetImPort(1);
		login("1000000001", "pa", false);
		List<Integer> flags = new ArrayList<Integer>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("CM_IM_ACTION".equals(intent.getAction())) {
				flags.add(intent.getIntExtra("flag", 0));
			}
		}
		assertEquals(2, flags.size());
		assertEquals(10011, (int) flags.get(0));
		assertEquals(10001, (int) flags.get(1));
	}
}
