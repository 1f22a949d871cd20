/*
 * Sends one HTTP GET or POST and reports the outcome as an integer in resultCode: 0 success, -1 no
 * network, -2 cancelled or timed out, -3 I/O error, -4 unsupported method, -5 bad URL, -6 any
 * other failure. It goes either directly or through a proxy domain, with the real host in an
 * X-Online-Host header. Callers run execute() and then readResponse(), which reads and decodes the
 * body and releases the connection. execute() starts a TimeoutWatcher thread that shares the
 * finished and cancelled flags. If finished is not set in time, the watcher cancels the request
 * and disconnects, which forces later codes to -2.
 */
package cm.max.http;

import cm.max.db.util.HBSystemUtil;
import cm.max.project.im.MaxApplication;
import cm.max.servers.base.MyZIP;
import cm.max.webinterface.InterfaceBase;

import com.cm.app.HBLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpRequest {

	/**
	 * A decoded response containing this text is treated as a failure: readResponse returns an
	 * empty string and sets -2.
	 */
	private static String xmlMarker = "<?xml";
	private String method;
	private String baseUrl;
	private String path;
	private String params;
	private String body;
	private HttpURLConnection connection;
	public int resultCode;
	/**
	 * Both flags are written by the request thread and by the TimeoutWatcher thread.
	 */
	boolean cancelled;
	boolean finished;

	public HttpRequest(String method, String baseUrl, String path, String params) {
		this.init(method, baseUrl, path, params, null);
	}

	public HttpRequest(String method, String baseUrl, String path, String params, String body) {
		this.init(method, baseUrl, path, params, body);
	}

	/**
	 * Only opens the connection, with a 5 second connect timeout; 0 means connect() returned, and
	 * the body is read later by readResponse.
	 */
	private int requestGet(boolean networkProxy) {
		try {
			String urlString = null;
			if (networkProxy) {
				urlString = buildProxyUrl();
			} else {
				urlString = buildUrl();
			}

			URL url = new URL(urlString);
			HBLog.d("get url=   " + url);

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(5000);
			connection.setUseCaches(false);
			if (networkProxy) {
				connection.setRequestProperty("X-Online-Host", extractHost(baseUrl));
			}

			// 连接
			try {
				connection.connect();
			} catch (SocketTimeoutException e) {
				if (cancelled) {
					resultCode = -2;
				} else {
					resultCode = -2;
				}
				return resultCode;
			}
			resultCode = 0;
			return resultCode;
		} catch (MalformedURLException e) {
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -5;
			}
			e.printStackTrace();
		} catch (IOException e) {
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -3;
			}
			e.printStackTrace();
		} catch (Exception e) {
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -6;
			}
			e.printStackTrace();
		}

		return resultCode;
	}

	private static String extractHost(String url) throws Exception {
		try {
			String str = url.replaceAll("\\\\", "/");
			if (str.indexOf("http://") != -1) {
				if (str.indexOf("/", 7) != -1) {
					str = str.substring(7, str.indexOf("/", 7));
				} else {
					str = str.substring(7);
				}
			} else {
				if (str.indexOf("/", 7) != -1) {
					str = str.substring(0, str.indexOf("/"));
				}
			}
			return str;
		} catch (Exception e) {
			throw new Exception(HttpRequest.class + " getHOST(): url is unresolved!" + e.getMessage());
		}
	}

	private void init(String method, String baseUrl, String path, String params, String body) {
		try {
			this.method = method;
			this.baseUrl = baseUrl;
			this.path = path;
			this.params = params;
			this.body = body;
			HBLog.d("post data=   " + body);
			this.finished = false;
			this.cancelled = false;

			// cancelled was cleared just above, so the starting code is -5 until execute runs.
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -5;
			}

			this.baseUrl = this.baseUrl.replaceAll("\\\\", "/");
			this.path = this.path.replaceAll("\\\\", "/");

			if ("DOWNLOADFILE".equals(method)) {
				this.path = extractWebApp(this.baseUrl);
				this.params = extractUrlParams(this.baseUrl);
				this.baseUrl = "http://" + extractHost(this.baseUrl);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends body as a form-encoded POST; 0 means the body was written, and the reply is read later
	 * by readResponse. A null body fails inside the try and is reported as -6.
	 */
	private int requestPost(boolean networkProxy) {
		try {
			String urlString = null;
			if (networkProxy) {
				urlString = buildProxyUrl();
			} else {
				urlString = buildUrl();
			}

			URL url = new URL(urlString);
			HBLog.d("get url=   " + url + "------" + body);

			connection = (HttpURLConnection) url.openConnection();

			if (networkProxy) {
				connection.setRequestProperty("X-Online-Host", extractHost(baseUrl));
			}

			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5000);
			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The length is computed from the same default-charset bytes that are written below,
			// so header and payload agree.
			connection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);

			try {
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes());
				out.flush();
				out.close();
			} catch (SocketTimeoutException e) {
				if (cancelled) {
					resultCode = -2;
				} else {
					resultCode = -2;
				}
				return resultCode;
			}
			// A cancellation that arrives while writing overrides the success code.
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = 0;
			}
		} catch (MalformedURLException e) {
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -5;
			}
			e.printStackTrace();
		} catch (IOException e) {
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -3;
			}
			e.printStackTrace();
		} catch (Exception e) {
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -6;
			}
			e.printStackTrace();
		}
		return resultCode;
	}

	private static String extractWebApp(String url)throws Exception {
		try {
			String result = "";
			String str = url.replaceAll("\\\\", "/");
			if (str.indexOf("http://", 0) != -1) {
				if (str.indexOf("?") != -1) {
					if (str.indexOf("/", 7) != -1) {
						result = str.substring(str.indexOf("/", 7), str.indexOf("?"));
					}
				} else {
					if (str.indexOf("/", 7) != -1) {
						result = str.substring(str.indexOf("/", 7));
					}
				}
			} else {
				if (str.indexOf("?") != -1) {
					result = str.substring(str.indexOf("/"), str.indexOf("?"));
				} else {
					result = str.substring(str.indexOf("/"));
				}
			}
			return result;
		} catch (Exception e) {
			throw new Exception(HttpRequest.class + " getWebApp(): url is unresolved!" + e.getMessage());
		}
	}

	/**
	 * Returns the query including its "?", e.g. "?y=1", or "" when there is none.
	 */
	private static String extractUrlParams(String url)throws Exception {
		try {
			String result = "";
			String str = url.replaceAll("\\\\", "/");
			if (str.indexOf("?") != -1) {
				result = str.substring(str.indexOf("?"));
			} else {
				result = "";
			}
			return result;
		} catch (Exception e) {
			throw new Exception(HttpRequest.class + " getUrlParams(): url is unresolved!" + e.getMessage());
		}
	}

	/**
	 * The query is appended with a leading "?" only when params is non-null and non-empty; a null
	 * path adds nothing.
	 */
	private String buildUrl() {
		return new StringBuilder().append(InterfaceBase.ServerUrl(baseUrl))
				.append(path == null ? "" : path)
				.append((params != null) && (!"".equals(params)) ? "?" + params : "")
				.toString();
	}

	private String buildProxyUrl() {
		String proxyDomain = "";
		// The proxy domain depends on the SIM class stored by NetworkUtil: classes 0, 1 and 3 use
		// proxyDomain, and class 2 uses proxyTelecomDomain.
		if (NetworkUtil.networkType == 0 || NetworkUtil.networkType == 1 || NetworkUtil.networkType == 3) {
			proxyDomain = HBSystemUtil.proxyDomain(MaxApplication.getAppContext());
		} else {
			proxyDomain =  HBSystemUtil.proxyTelecomDomain(MaxApplication.getAppContext());
		} 
		
		return new StringBuilder().append(InterfaceBase.ServerUrl(proxyDomain)).append(path == null ? "" : path)
				.append((params != null) && (!"".equals(params)) ? "?" + params : "")
				.toString();
	}

	// 联网
	public final int execute() {
		// 超时控制
		new Thread(new TimeoutWatcher(this)).start();
		// The watcher is started before any network work, so its roughly ten-second budget covers
		// connecting and also the later readResponse. It stops only when finished is set.
		int code;
		// networkState comes from NetworkUtil.getNetworkType: 0 means no connection, and 2 means
		// mobile data with an APN proxy.
		if ( NetworkUtil.networkState == 0) {
			finished = true;
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -1;
			}
			return resultCode;
		}
		boolean networkProxy = false;
		if (NetworkUtil.networkState == 2) {
			networkProxy = true;
		}
		if ("GET".equals(method) || "DOWNLOADFILE".equals(method)) {

			code = requestGet(networkProxy);

			// A timeout that fired during requestGet overrides its code with -2.
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = code;
			}

			// On success finished stays false, so the watcher keeps guarding until readResponse
			// sets it.
			if (resultCode != 0) {
				finished = true;
			}

		} else if ("POST".equals(method)) {
			code = requestPost(networkProxy);
			if (code != 0) {
				finished = true;
			}
			resultCode = code;
		} else {
			
			finished = true;
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -4;
			}
		}
		return resultCode;
	}

	// 读返回
	public final String readResponse() {
		// Reads nothing and returns "" unless execute produced 0, the connection is still open and
		// nothing was cancelled.
		String result = "";
		try {
			if ((resultCode != 0) || (connection == null) || (cancelled)) {
				result = "";
			} else {
				InputStream inputStream = connection.getInputStream();
				String contentEncoding = connection.getContentEncoding();
				// Setting finished here, once the stream is open, stops the watcher from
				// cancelling while the body is read.
				finished = true;

				//压缩
				if("gzip".equals(contentEncoding)){
					
					// Gzip bodies are collected in 512-byte chunks, passed to
					// MyZIP.readCompressObject_java, and decoded with the platform default
					// charset.
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[512];
					int len = inputStream.read(buffer, 0, buffer.length);
					while (-1 != len) {
						bos.write(buffer, 0, len);
						len = inputStream.read(buffer, 0, buffer.length);
					}
					byte[] data = bos.toByteArray();
					bos.close();
					inputStream.close();
					data = MyZIP.readCompressObject_java(data);
					result = new String(data);
					if (result.indexOf(xmlMarker) >= 0) {
						result = "";
						if (cancelled) {
							resultCode = -2;
						} else {
							resultCode = -2;
						}
					}
					//没有压缩
				}else{
					
					StringBuffer sb = new StringBuffer();
					int i = inputStream.read();
					while (-1 != i) {
						sb.append((char) i);
						i = inputStream.read();
					}
					inputStream.close();
					// 保证是中文的
					result = new String(sb.toString().getBytes("ISO-8859-1"), "UTF-8");
					if (result.indexOf(xmlMarker) >= 0) {
						result = "";
						if (cancelled) {
							resultCode = -2;
						} else {
							resultCode = -2;
						}
					}
					
				}
			}
		} catch (Exception e) {
			if (cancelled) {
				resultCode = -2;
			} else {
				resultCode = -6;
			}
			e.printStackTrace();
		} finally {
			// The finally block releases the connection on every path and nulls it, so a later
			// disconnect() from the watcher does nothing.
			try {
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finished = true;
		// A cancellation forces -2 even when text was read, so callers must check resultCode along
		// with the returned string.
		if (cancelled) {
			resultCode = -2;
		}
		return result;
	}

	/**
	 * Called from the watcher thread; always sets -2.
	 */
	public final void markCancelled() {
		if (cancelled) {
			resultCode = -2;
		} else {
			resultCode = -2;
		}
	}

	/**
	 * May run on the watcher thread while the request thread is blocked on this connection,
	 * unblocking it with an exception.
	 */
	public final void disconnect() {
		try {
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
