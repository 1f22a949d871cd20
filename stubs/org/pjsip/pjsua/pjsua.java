package org.pjsip.pjsua;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for pjsua, the Java binding of the native pjsip SIP library, which no package registry
 * serves. It keeps this process's SIP accounts and calls in memory and runs their states on its own
 * worker thread, where it fires the Callback methods as the native library would. It opens no socket
 * and reaches no SIP server: a registration with a user and a password succeeds (200), one without is
 * refused (401); a call placed goes calling, early (180 Ringing), confirmed (200, media at the clock
 * rate given to init) and ends disconnected on hang-up. Nothing calls in, so no call is ever incoming.
 */
public class pjsua {

	public static final int PJSIP_INV_STATE_CALLING = 1;
	public static final int PJSIP_INV_STATE_INCOMING = 2;
	public static final int PJSIP_INV_STATE_EARLY = 3;
	public static final int PJSIP_INV_STATE_CONFIRMED = 5;
	public static final int PJSIP_INV_STATE_DISCONNECTED = 6;

	private static final class Call {
		final String from;
		final String remote;
		volatile int state;
		volatile int lastStatus;
		volatile boolean media;

		Call(String from, String remote) {
			this.from = from;
			this.remote = remote;
		}
	}

	private static final Map<Integer, String[]> accounts = new ConcurrentHashMap<Integer, String[]>();
	private static final Map<Integer, Call> calls = new ConcurrentHashMap<Integer, Call>();
	private static ExecutorService worker;
	private static Callback callback;
	private static int clockRate;
	private static int nextAccount;
	private static int nextCall;

	/** Creates a fresh library instance with its worker thread; an earlier one is destroyed. */
	public static synchronized int create() {
		destroy();
		worker = Executors.newSingleThreadExecutor(r -> {
			Thread thread = new Thread(r, "pjsua");
			thread.setDaemon(true);
			return thread;
		});
		return 0;
	}

	public static synchronized int init(Callback cb, int rate) {
		if (worker == null) {
			return -1;
		}
		callback = cb;
		clockRate = rate;
		return 0;
	}

	/** Stops the worker; events not yet fired are dropped, accounts and calls are forgotten. */
	public static synchronized int destroy() {
		if (worker != null) {
			worker.shutdownNow();
		}
		worker = null;
		callback = null;
		accounts.clear();
		calls.clear();
		return 0;
	}

	/** Adds an account and starts its registration; returns the account id, or -1. */
	public static synchronized int acc_add(String id, String registrar, String user, String password) {
		if (callback == null) {
			return -1;
		}
		int acc = nextAccount++;
		accounts.put(acc, new String[] { id, registrar, user, password });
		acc_set_registration(acc, true);
		return acc;
	}

	/** Registers (renew) or unregisters the account; on_reg_state reports the server's answer. */
	public static synchronized int acc_set_registration(final int acc, boolean renew) {
		String[] account = accounts.get(acc);
		if (account == null || worker == null) {
			return -1;
		}
		final int status = !renew || (!isEmpty(account[2]) && !isEmpty(account[3])) ? 200 : 401;
		final Callback cb = callback;
		worker.execute(() -> cb.on_reg_state(acc, status));
		return 0;
	}

	/** Places a call from the account to the SIP URI; returns the call id, or -1. */
	public static synchronized int call_make_call(int acc, String uri) {
		if (!accounts.containsKey(acc) || worker == null) {
			return -1;
		}
		final int id = nextCall++;
		final Call call = new Call(accounts.get(acc)[0], uri);
		final Callback cb = callback;
		final int rate = clockRate;
		calls.put(id, call);
		worker.execute(() -> change(cb, id, call, PJSIP_INV_STATE_CALLING, 0));
		worker.execute(() -> change(cb, id, call, PJSIP_INV_STATE_EARLY, 180));
		worker.execute(() -> {
			if (change(cb, id, call, PJSIP_INV_STATE_CONFIRMED, 200) && cb.on_setup_audio(rate) == 0) {
				call.media = true;
				cb.on_call_media_state(id);
			}
		});
		return id;
	}

	/** Answers an incoming call; with no incoming call here it always fails (-1). */
	public static int call_answer(int call, int code) {
		Call c = calls.get(call);
		return c == null || c.state != PJSIP_INV_STATE_INCOMING ? -1 : 0;
	}

	/**
	 * Ends the call: a confirmed call ends with 200, one not yet answered with the given code, or
	 * 487 (Request Terminated) for 0.
	 */
	public static synchronized int call_hangup(final int call, final int code) {
		final Call c = calls.get(call);
		if (c == null || worker == null || c.state == PJSIP_INV_STATE_DISCONNECTED) {
			return -1;
		}
		final Callback cb = callback;
		worker.execute(() -> {
			int status = c.state == PJSIP_INV_STATE_CONFIRMED ? 200 : code != 0 ? code : 487;
			if (change(cb, call, c, PJSIP_INV_STATE_DISCONNECTED, status) && c.media) {
				cb.on_teardown_audio();
			}
		});
		return 0;
	}

	public static int call_get_state(int call) {
		Call c = calls.get(call);
		return c == null ? PJSIP_INV_STATE_DISCONNECTED : c.state;
	}

	public static int call_get_last_status(int call) {
		Call c = calls.get(call);
		return c == null ? 0 : c.lastStatus;
	}

	public static String call_get_remote_info(int call) {
		Call c = calls.get(call);
		return c == null ? null : c.remote;
	}

	public static String call_dump(int call) {
		Call c = calls.get(call);
		return c == null ? "" : "Call " + call + ": " + c.from + " -> " + c.remote + ", state " + c.state
				+ ", last status " + c.lastStatus + (c.media ? ", media " + clockRate + " Hz" : "");
	}

	/** On the worker thread: moves the call on unless it has ended, and reports the change. */
	private static boolean change(Callback cb, int id, Call call, int state, int status) {
		if (call.state == PJSIP_INV_STATE_DISCONNECTED) {
			return false;
		}
		call.state = state;
		call.lastStatus = status;
		cb.on_call_state(id, null);
		return true;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
