/*
 * Holds one audio item's ids, title, singer, sender details, send time and favorite and read
 * flags. parse fills these from an element's attributes; all values are kept as raw strings.
 */
package cm.max.services.response.bean;

import java.io.Serializable;

import org.xml.sax.Attributes;

public class AudioObj implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id ;
	private String audioId ;
	private String name ;
	private String singer ;
	private String faccount ;
	private String fnickname ;
	private String sendedtime ;
	/**
	 * Kept as the attribute text, for example "false", not as a boolean.
	 */
	private String isfavorite;
	private String isreaded;

	public String getId() {
		return id;
	}

	public String getAudioId() {
		return audioId;
	}

	public String getName() {
		return name;
	}

	public String getSinger() {
		return singer;
	}

	public String getFaccount() {
		return faccount;
	}

	public String getFnickname() {
		return fnickname;
	}

	public String getSendedtime() {
		return sendedtime;
	}

	public String getIsfavorite() {
		return isfavorite;
	}

	public void setIsfavorite(String isfavorite) {
		this.isfavorite = isfavorite;
	}

	public String getIsreaded() {
		return isreaded;
	}

	public void setIsreaded(String isreaded) {
		this.isreaded = isreaded;
	}

	/**
	 * <Audio id="..." musicid="..." name="..." singer="..."
	 * faccount="..." fnickname="..." sendedtime="..." isfavorite="false"
	 * />
	 */
	public boolean parse(String nodeName, Attributes attributes) {
		boolean result = false;
		try {
			int len = attributes.getLength();
			for (int i = 0; i < len; i++) {
				String attriName1 = attributes.getLocalName(i);
				String attriValue1 = attributes.getValue(i);

				// Names match case-sensitively, and any unlisted attribute is ignored.
				if (attriName1.equals("id")) {
					id = attriValue1;
				} else if (attriName1.equals("voiceid") || attriName1.equals("musicid")) {
					audioId = attriValue1;
				} else if (attriName1.equals("name")) {
					name = attriValue1;
				} else if (attriName1.equals("singer") ) {
					singer = attriValue1;
				} else if (attriName1.equals("faccount") ) {
					faccount = attriValue1;
				} else if (attriName1.equals("fnickname") ) {
					fnickname = attriValue1;
				} else if (attriName1.equals("sendedtime") || attriName1.equals("sendedTime")) {
					// Accepts both spellings, sendedtime and sendedTime.
					sendedtime = attriValue1;
				} else if (attriName1.equals("isfavorite")) {
					isfavorite = attriValue1;
				} else if (attriName1.equals("isreaded")) {
					isreaded = attriValue1;
				} 

			}
			// Returns true once the loop completes. It returns false only if reading the
			// attributes throws, for example when attributes is null.
			return true;
		} catch (Exception e) {
		}
		return result;
	}
}
