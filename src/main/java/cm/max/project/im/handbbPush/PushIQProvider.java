/*
 * Turns a push IQ into a PushPacket: the IQ's text is parsed as its own XML document. The notify
 * attributes set type, action and sender, title and icon set header fields, and each span, a or
 * img element appends one content piece in document order. Errors are printed, and the partly
 * filled packet is still returned.
 */
package cm.max.project.im.handbbPush;

import android.util.Xml;

import com.cm.app.HBLog;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class PushIQProvider implements IQProvider {

	/** Ids of received packets, which the message centre marks read by; local packets keep 0. */
	private static final AtomicInteger lastId = new AtomicInteger();
	
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		PushPacket result = new PushPacket();
		// incrementAndGet keeps ids unique across threads, and the first packet gets 1.
		result.setId(lastId.incrementAndGet());
		result.setDate(new Date());
		try {
			boolean done = false;
			// The payload is this element's text, not its child elements, so a second parser below
			// reads it.
			String xml = parser.nextText();
			HBLog.e("push消息="+xml);
			XmlPullParser pushxml = Xml.newPullParser();
			pushxml.setInput(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8");
			if (xml != null) {
				while (!done) {
					int eventType = pushxml.next();
					String tag = pushxml.getName();
					switch (eventType) {
						case XmlPullParser.START_TAG: {
							if ("notify".equalsIgnoreCase(tag)) {
								result.setPushTypeString(pushxml.getAttributeValue("", "type"));
								result.setPushActionString(pushxml.getAttributeValue("", "action"));
								result.setPushFrom(pushxml.getAttributeValue("", "from"));
								pushxml.getAttributeValue("", "dateline");
							} else if ("title".equalsIgnoreCase(tag)) {
								// Steps onto the text event after the start tag; getText then
								// gives the title, or null if the element is empty and the parser
								// lands on the end tag.
								pushxml.next();
								result.setTitle(pushxml.getText());
							} else if ("icon".equalsIgnoreCase(tag)) {
								result.setIcon(pushxml.getAttributeValue("", "href"));
							} else if ("span".equalsIgnoreCase(tag)) {
								pushxml.next();
								ElementSpan object1 = new ElementSpan();
								object1.setSpanText_(pushxml.getText());
								result.addPushContent(object1);
							} else if ("a".equalsIgnoreCase(tag)) {
								ElementHyperLink object2 = new ElementHyperLink();
								object2.setLinkUrl_(pushxml.getAttributeValue("", "href"));
								// The href is read before next() because attributes are only
								// available while the parser is on the start tag.
								pushxml.next();
								object2.setLinkText_(pushxml.getText());
								result.addPushContent(object2);
							} else if ("img".equalsIgnoreCase(tag)) {
								ElementImage object3 = new ElementImage();
								object3.setImageUrl_(pushxml.getAttributeValue("", "href"));
								result.addPushContent(object3);
							}
							break;
						}
						case XmlPullParser.END_TAG: {
							if ("notify".equalsIgnoreCase(tag)) {
								// Only the closing notify tag ends the loop; end tags such as span
								// or a are passed over.
								done = true;
							}
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
