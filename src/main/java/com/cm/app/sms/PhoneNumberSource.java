package com.cm.app.sms;

import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 经cmwap网关取本机号码：网关在入口页面的回复（头或正文）中带上手机号.
 * 取到11位手机号时向handler发1，取不到时发2.
 */
final class PhoneNumberSource implements Runnable {

	private static final Pattern MOBILE = Pattern.compile("1[3458]\\d{9}");

	private final Handler handler;
	private final String entrance;
	private volatile boolean stopped;
	private String phoneNumber;

	PhoneNumberSource(Handler handler, String entrance) {
		this.handler = handler;
		this.entrance = entrance;
	}

	final String getPhoneNumber() {
		return phoneNumber;
	}

	final void start() {
		new Thread(this).start();
	}

	final void stop() {
		stopped = true;
	}

	@Override
	public final void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(entrance).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			StringBuilder reply = new StringBuilder();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				reply.append(header.getValue()).append('\n');
			}
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[1024];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				reply.append(new String(buffer, 0, n, "utf-8"));
			}
			in.close();
			conn.disconnect();
			Matcher matcher = MOBILE.matcher(reply);
			if (matcher.find()) {
				phoneNumber = matcher.group();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!stopped) {
			handler.sendEmptyMessage(phoneNumber != null ? 1 : 2);
		}
	}
}
