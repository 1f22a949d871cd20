/*
 * Holds one menu content entry, its text, and the ad details in tei.
 */
package cm.max.services.response.bean;

import java.io.Serializable;

public class MenuContextObj implements Serializable {

	private static final long serialVersionUID = 1L;
	public String date = "";
	public String name = "";
	public String url = "";
	public String id;
	public String contentText = "";
	public String title;
	
	public String feeType;
	public TeiObj tei; // 广告部分信息
	
	public String getContentText() {
		// Replaces CRLF with LF in place, so later calls return the converted text. contentText
		// must not be null.
		if (contentText.indexOf("\r\n") != -1) {
			contentText = contentText.replaceAll("\r\n", "\n");
		}
		return contentText;
	}
}
