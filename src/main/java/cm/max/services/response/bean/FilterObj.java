/*
 * Holds an answer time window and a status, read from attributes.
 */
package cm.max.services.response.bean;

import org.xml.sax.Attributes;

public class FilterObj {

	private String startTime;
	private String endTime;
	private String status;

	public String getStartTime() {
		return this.startTime;
	}

	public String getEndTime() {
		return this.endTime;
	}

	public String getStatus() {
		return this.status;
	}

	/**
	 * The text-based form stores nothing and always returns false.
	 */
	public boolean parse(String nodeName, String nodeValue, boolean nodeIsEnd) {
		return false;
	}

	public boolean parse(String nodeName, Attributes attributes) {
		boolean result = false;
		try {
			int len = attributes.getLength();
			for (int i = 0; i < len; i++) {
				String attriName1 = attributes.getLocalName(i);
				String attriValue1 = attributes.getValue(i);

				// answerStart and answerEnd map to startTime and endTime. Other names are ignored,
				// and values are kept as raw strings.
				if (attriName1.equals("answerStart"))
					this.startTime = attriValue1;
				else if (attriName1.equals("answerEnd"))
					this.endTime = attriValue1;
				else if (attriName1.equals("status"))
					this.status = attriValue1;
			}

			return true;
		} catch (Exception e) {
		}
		return result;
	}
}
