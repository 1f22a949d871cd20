/*
 * Holds one button's id, type and name, taken from attributes. Other attributes, such as subId,
 * are ignored.
 */
package cm.max.services.response.bean;

import java.io.Serializable;

import org.xml.sax.Attributes;

public class ButtonInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String btId ;
	public String btType ;
	public String btName ;
	
	/**
	 * <bt btId="" btType="" btName="" subId=""/>
	 */
	public boolean parse(String nodeName, Attributes attributes) {
		boolean result = false;
		try {
			int len = attributes.getLength();
			for (int i = 0; i < len; i++) {
				String attriName1 = attributes.getLocalName(i);
				String attriValue1 = attributes.getValue(i);

				if (attriName1.equals("btId")) {
					btId = attriValue1;
				} else if (attriName1.equals("btType")) {
					btType = attriValue1;
				} else if (attriName1.equals("btName")) {
					btName = attriValue1;
				}
			}
			// True unless reading the attributes throws. Fields already copied before a failure
			// stay set.
			return true;
		} catch (Exception e) {
		}
		return result;
	}
}
