/*
 * Takes only the response element's attributes into the base fields. Other elements are accepted
 * unread, and element text is refused.
 */
package cm.max.services.response;

import org.xml.sax.Attributes;

public class LoginResponser extends BaseResponser {
	@Override
	public boolean parse(String nodeName, Attributes attributes,
			boolean nodeIsEnd) {
		boolean result = false;
		try {
			result = true;
			if (nodeName.equals("response")) {
				result = super.parse(nodeName, attributes, nodeIsEnd);
			}
		} catch (Exception e) {
			result = false;
		}
		return result;

	}
}
