/*
 * Base for server calls. A subclass sets cmdType_, si_, cd_ and the domains in its constructor,
 * fills rawReq_ (and postData_ for POST) in BuildParams(), and reads rawRsp_ in ParseResult().
 * Perform(), which subclasses call from run(), drives the sequence: build the parameters once, try
 * the HTTP request with retries and master/slave switching, and parse only if the last attempt
 * returned 200. It then posts one Message to notifyHandler_ unless CancelTask() was called.
 * finalResult_ carries the outcome through these steps: the unknown error at first, the HTTP
 * status once a response arrives, then the server's error code or the parser error.
 */
package cm.max.webinterface;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import cm.max.servers.base.Tools;

import com.cm.app.HBLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class InterfaceBase implements Runnable {

	protected int cmdType_;

	protected Handler notifyHandler_;
	protected boolean isPostMethod_ = false;
	/**
	 * CancelTask() sets this, and it is checked between attempts and before notifying, so a
	 * cancelled task sends no Message. An attempt already under way still runs to the end.
	 */
	protected boolean isObsolete_ = false;

	/**
	 * This stays ErrCode_Unknow when every attempt throws, because ExecuteTask writes finalResult_
	 * only after a response arrives.
	 */
	protected int finalResult_ = ErrCode_Unknow;

	protected String rawRsp_;
	protected String rawReq_;

	protected String hostUrl_;

	protected String failReason_ = "亲，您的网络不太给力喔，请稍后重试";
	protected int httpResultCode_;

	/**
	 * Counts retries after the first attempt: the default of 2 allows three attempts in total.
	 */
	protected int retryTimes_ = MAX_RETRY_TIMES - 1;

	protected Map<String, String> requestParams_;

	private static final String IN_TAG = "MAX INTERFACE <--";
	private static final String OUT_TAG = "MAX INTERFACE -->";
	protected static final int MAX_RETRY_TIMES = 3;

	/**
	 * These local codes are negative, so they never equal an HTTP status, which ExecuteTask also
	 * writes into finalResult_.
	 */
	protected static final int ErrCode_Unknow = -101;
	protected static final int ErrCode_Parser = -102;
	protected static final int ErrCode_AccountExpired = -1005;
	protected static final int ErrCode_Account_No_Charge = -1004;
	protected static final int ErrCode_Account_BindLost = -1003;
	protected static final int ErrCode_Account_QuotaLost = -1002;
	protected static final int ErrCode_Account_Password = -1001;

	protected static final int HTTP_SO_TIME_OUT = 6000;
	protected static final int HTTP_TIME_OUT = 3000;

	protected static Context context_;
	protected String masterDomain_;
	protected String slaverDomain_;
	protected String portal_;
	private String currentDomain_;
	protected String postData_;
	protected ArrayList<String> backupDomains_ = new ArrayList<String>();
	protected String ap_;
	protected int si_;
	protected String cd_;

	public static void SetContext(Context context) {
		context_ = context;
	}

	/**
	 * When currentDomain_ is null, hostUrl_ is left as it was, so a subclass that sets hostUrl_
	 * itself and no domains keeps its own URL.
	 */
	private final void SetupHostDomain() {
		if (null != currentDomain_) {
			StringBuilder sb = new StringBuilder(currentDomain_);
			sb.append(portal_);

			hostUrl_ = sb.toString();
		}

		else {
			HBLog.w(String.valueOf(cmdType_),
					"Server Domain has not set yet");
		}
	}

	private final void SwitchHostDomain() {
		// Any value other than the master, null included, goes to the master; only the master
		// flips to the slave.
		if (null != currentDomain_ && currentDomain_.equals(masterDomain_))
			currentDomain_ = slaverDomain_;
		else
			currentDomain_ = masterDomain_;

		SetupHostDomain();
	}

	protected void ConfigServerDomain() {
		masterDomain_ = "http://main1.example";
		slaverDomain_ = "http://main2.example";
		portal_ = "/gprs/ma.asp?";
	}

	protected abstract void BuildParams();

	/**
	 * 设置了系统属性 cm.max.server（如 "http://127.0.0.1:34567"）时，用它替换服务器地址的协议、主机和端口
	 */
	public static String ServerUrl(String url) {
		String server = System.getProperty("cm.max.server");
		return server == null || url == null ? url : url.replaceFirst("^[A-Za-z]+://[^/?]*", server);
	}

	/**
	 * Makes one attempt and returns true only for HTTP 200. If an IOException or
	 * ClientProtocolException is thrown, it returns false and httpResultCode_ and finalResult_
	 * keep what the previous attempt left (0 and ErrCode_Unknow before any response).
	 */
	protected boolean ExecuteTask() {
		boolean result = false;
		hostUrl_ = ServerUrl(hostUrl_);

		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, "UTF-8");

			HttpConnectionParams.setConnectionTimeout(httpParams,
					HTTP_TIME_OUT);
			HttpConnectionParams.setSoTimeout(httpParams, HTTP_SO_TIME_OUT);

			HttpClient httpclient = new DefaultHttpClient(httpParams);

			HBLog.d(OUT_TAG + String.valueOf(cmdType_), hostUrl_
					+ rawReq_);
			// 判断是否是CMWAP上网，如果是，设置代理
			if (ConnectionManager.isNetworkCMWap(context_)) {
				// The proxy host comes from the first row of the preferred APN, uses port 80 and
				// is applied only when it is non-blank. This step reads the static context_ set by
				// SetContext, not a subclass's own context.
				final Uri PREFERRED_APN_URI = Uri
						.parse("content://telephony/carriers/preferapn");
				Cursor mCursor = context_.getContentResolver().query(
						PREFERRED_APN_URI, null, null, null, null);
				if (null != mCursor) {
					String proxy = null;
					if (mCursor.moveToNext()) {
						proxy = mCursor.getString(mCursor
								.getColumnIndex("proxy"));
					}
					if (null != proxy && proxy.trim().length() > 0) {
						HttpHost proxyIP = new HttpHost(proxy, 80);
						httpclient.getParams().setParameter(
								ConnRoutePNames.DEFAULT_PROXY, proxyIP);
					}
				}
			}
			HttpResponse httpResponse;

			if (isPostMethod_) {
				// The body carries account and password: only its length is logged.
				HBLog.d(OUT_TAG + String.valueOf(cmdType_), postData_.length() + " chars");

				HttpPost request = new HttpPost(hostUrl_
						+ rawReq_);

				StringEntity se = new StringEntity(postData_, "UTF-8");
				se.setContentType("application/x-www-form-urlencoded");

				request.setEntity(se);
				httpResponse = httpclient.execute(request);
			} else {
				HttpGet request = new HttpGet(hostUrl_
						+ rawReq_);

				httpResponse = httpclient.execute(request);
			}

			HttpEntity resultEntity = httpResponse.getEntity();
			Header ceheader = resultEntity.getContentEncoding();
			if (ceheader != null) {
				HeaderElement[] codecs = ceheader.getElements();
				for (int i = 0; i < codecs.length; i++) {
					// A gzip Content-Encoding swaps in a decompressing wrapper, so the toString
					// below reads plain text.
					if (codecs[i].getName().equalsIgnoreCase("gzip"))
						httpResponse
								.setEntity(new GzipDecompressingEntity(
										resultEntity));
				}
			}

			rawRsp_ = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			httpResultCode_ = httpResponse.getStatusLine().getStatusCode();

			HBLog.d(IN_TAG + String.valueOf(cmdType_), String
					.valueOf(httpResultCode_)
					+ " " + rawRsp_);
			// The HTTP status is stored first. ParseResult may then overwrite it with the server's
			// error code, which isOperationSuccess treats as success only when it is 0.
			finalResult_ = httpResultCode_;

			result = isHttpSuccess();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean isHttpSuccess() {
		return (httpResultCode_ == HttpStatus.SC_OK);
	}

	public boolean isOperationSuccess() {
		return (finalResult_ == 0);
	}

	protected abstract void ParseResult();

	protected String Encode(String str) {
		return Tools.k(Tools.escape(str));
	}

	/**
	 * Reads only the response element. A non-empty error attribute becomes finalResult_, and
	 * description replaces failReason_, even with null. A malformed document sets ErrCode_Parser.
	 */
	protected void CheckXMLResult() {
		StringReader sr = new StringReader(rawRsp_);

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String szTmp = parser.getAttributeValue("", "error");
						if (szTmp != null && !"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);

						szTmp = parser.getAttributeValue("", "description");
						failReason_ = szTmp;
					}
					break;
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException e) {
			finalResult_ = ErrCode_Parser;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = ErrCode_Parser;
			e.printStackTrace();
		}
	}

	public int GetLastError() {
		return finalResult_;
	}

	protected void UpNotify() {
		// obtainMessage ties the Message to notifyHandler_, so it is handled on that handler's
		// thread. obj carries the task itself so the receiver can call its getters.
		Message m = notifyHandler_.obtainMessage();
		m.what = cmdType_;
		m.arg1 = finalResult_;
		m.arg2 = httpResultCode_;
		m.obj = this;

		notifyHandler_.sendMessage(m);
	}

	public void CancelTask() {
		isObsolete_ = true;
	}

	protected void Perform() {

		// Parameters are built only once, so every retry resends the same rawReq_ and postData_.
		BuildParams();

		int retryTime = 0;

		currentDomain_ = masterDomain_;
		SetupHostDomain();

		// Trace with the default retryTimes_ of 2: attempt 1 fails on the master, retry 1 stays on
		// the master, retry 2 switches to the slave, and after that third failure the loop ends.
		// Each retry first waits 500 ms, and a 404 ends the loop at once.
		while (!ExecuteTask() && retryTime < retryTimes_ && !isObsolete_) {
			++retryTime;

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// switch to the other server every second retry
			if (retryTime % 2 == 0)
				SwitchHostDomain();

			HBLog.w("HTTP Request failed", "---------> retry: "
					+ String.valueOf(retryTime) + " errCode: "
					+ String.valueOf(httpResultCode_));

			// give up this request
			if (httpResultCode_ == HttpStatus.SC_NOT_FOUND)
				break;
		}

		if (!isObsolete_) {
			// ParseResult runs only when the final attempt returned 200. Otherwise the receiver
			// sees finalResult_ as that HTTP status, or ErrCode_Unknow if no response ever
			// arrived.
			if (isHttpSuccess()) {
				ParseResult();
			}

			UpNotify();
		}
	}

	public String GetFailReason() {
		return failReason_;
	}

	/**
	 * The fixed codes map to built-in messages. 0 and any other value fall back to failReason_,
	 * which holds the server's description or the default network message.
	 */
	public String GetErrorDescription(int errCode) {
		String result;

		switch (errCode) {
		case ErrCode_Unknow:
			result = "亲，您的网络不太给力喔，请稍后重试";
			break;
		case ErrCode_Parser:
			result = "您的网络访问出现异常，请稍后重试";
			break;
		case ErrCode_Account_Password:
			result = "密码错误";
			break;
		case ErrCode_Account_QuotaLost:
			result = "余额不足";
			break;
		case ErrCode_Account_BindLost:
			result = "账号错误";
			break;
		case ErrCode_AccountExpired:
			result = "您的账号已过期，请联系客服";
			break;
		case ErrCode_Account_No_Charge:
			result = "您的账户无充值记录，无法进行该业务";
			break;
		case 0:
			result = failReason_;
			break;
		default:
			result = failReason_;
			break;
		}

		return result;
	}

	/**
	 * Wraps a gzip response entity so that EntityUtils.toString in ExecuteTask reads the
	 * decompressed text.
	 */
	static class GzipDecompressingEntity extends HttpEntityWrapper {

		public GzipDecompressingEntity(final HttpEntity entity) {
			super(entity);
		}

		@Override
		public InputStream getContent() throws IOException,
				IllegalStateException {
			// the wrapped entity's getContent() decides about repeatability
			InputStream wrappedin = wrappedEntity.getContent();

			return new GZIPInputStream(wrappedin);
		}

		@Override
		public long getContentLength() {
			// length of ungzipped content is not known
			return -1;
		}
	}
}
