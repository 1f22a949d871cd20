/*
 * Stand-in for the app's IM server (HBSystemInfo.GetImIp/GetImPort, domain imAddress_): it runs
 * Debian's prosody, a real XMPP server (apt package prosody, installed by .ci/run), with
 * stubs/xmpp/prosody.cfg.lua on a free loopback port: one server for each JVM, started on first
 * use and stopped when the JVM exits. The back end creates the XMPP account of each account it
 * registers with createAccount (in-band registration, XEP-0077); push sends a push message as the
 * IQ that the app's PushIQProvider reads.
 */
package xmpp;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public final class XmppServer {

	public static final String HOST = "127.0.0.1";
	/** The server's domain: HBSystemInfo.imAddress_ without "@". */
	public static final String DOMAIN = "im.callservice.example";
	/** The resource the app logs in with (Smack's default); a push goes to this full JID. */
	static final String RESOURCE = "Smack";

	private static Process process;
	private static int port;
	private static XMPPConnection pusher;
	/** The passwords set here, by account; prosody keeps its accounts for the JVM's life. */
	private static final Map<String, String> passwords = new HashMap<String, String>();

	private XmppServer() {
	}

	/** Starts the server unless it runs already; returns its port. */
	public static synchronized int start() {
		if (process != null && process.isAlive()) {
			return port;
		}
		try {
			ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName(HOST));
			port = probe.getLocalPort();
			probe.close();
			File data = Files.createTempDirectory("xmpp").toFile();
			ProcessBuilder builder = new ProcessBuilder("prosody", "-F", "--config",
					new File("stubs/xmpp/prosody.cfg.lua").getAbsolutePath());
			builder.environment().put("XMPP_PORT", String.valueOf(port));
			builder.environment().put("XMPP_DATA", data.getPath());
			builder.redirectErrorStream(true).redirectOutput(new File(data, "prosody.log"));
			final Process started = builder.start();
			process = started;
			pusher = null;
			passwords.clear();
			Runtime.getRuntime().addShutdownHook(new Thread() {
				public void run() {
					started.destroy();
				}
			});
			for (int i = 0; i < 200 && started.isAlive(); i++) {
				try {
					new Socket(HOST, port).close();
					return port;
				} catch (IOException e) {
					Thread.sleep(50);
				}
			}
			throw new IllegalStateException("prosody did not start, see " + data + "/prosody.log");
		} catch (IOException e) {
			throw new IllegalStateException("cannot run prosody (apt-get install prosody)", e);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates the account user@DOMAIN. An account that exists already gets this password if it was
	 * set here (the back end gives the same account again, or a new password); else it is left.
	 */
	public static synchronized void createAccount(String user, String password) {
		XMPPConnection connection = new XMPPConnection(config());
		try {
			connection.connect();
			connection.getAccountManager().createAccount(user, password);
		} catch (XMPPException e) {
			if (e.getXMPPError() == null || !"conflict".equals(e.getXMPPError().getCondition())) {
				throw new IllegalStateException("cannot create " + user, e);
			}
			String old = passwords.get(user);
			if (old != null && !old.equals(password)) {
				changePassword(user, old, password);
			}
		} finally {
			connection.disconnect();
		}
		passwords.put(user, password);
	}

	/** Changes the password of user@DOMAIN. */
	public static synchronized void changePassword(String user, String password, String newPassword) {
		XMPPConnection connection = new XMPPConnection(config());
		try {
			connection.connect();
			connection.login(user, password, "password");
			connection.getAccountManager().changePassword(newPassword);
		} catch (XMPPException e) {
			throw new IllegalStateException("cannot change the password of " + user, e);
		} finally {
			connection.disconnect();
		}
		passwords.put(user, newPassword);
	}

	/**
	 * Sends a push message (a &lt;notify&gt; document, see PushIQProvider) to the app logged in as
	 * user, from the account "push". It arrives only while that user is online.
	 */
	public static synchronized void push(String user, String notify) {
		try {
			if (pusher == null || !pusher.isConnected()) {
				createAccount("push", "push");
				pusher = new XMPPConnection(config());
				pusher.connect();
				pusher.login("push", "push", "server");
			}
		} catch (XMPPException e) {
			throw new IllegalStateException("cannot log in the push account", e);
		}
		final String child = "<push xmlns=\"handbb:push\">" + StringUtils.escapeForXML(notify) + "</push>";
		IQ iq = new IQ() {
			public String getChildElementXML() {
				return child;
			}
		};
		iq.setType(IQ.Type.SET);
		iq.setTo(user + "@" + DOMAIN + "/" + RESOURCE);
		pusher.sendPacket(iq);
	}

	private static ConnectionConfiguration config() {
		ConnectionConfiguration config = new ConnectionConfiguration(HOST, start(), DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(false);
		config.setReconnectionAllowed(false);
		return config;
	}
}
