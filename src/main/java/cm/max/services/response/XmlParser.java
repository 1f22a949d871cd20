/*
 * Parses an XML string with SAX and forwards each element's attributes and text to one responder
 * object, chosen by the numeric parser type. The constructor stores the type and content. build()
 * runs the parse with this object as the handler. startDocument creates the responder for the
 * type. startElement passes it the attributes and a flag saying whether an element closed since
 * the previous start. characters passes it the text of the open element. Afterwards getResponser
 * returns the filled responder, or null for a type without a case. Parse failures are swallowed,
 * so callers must judge success by the responder's contents.
 */
package cm.max.services.response;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** xml协议解析器 */
public class XmlParser extends DefaultHandler {

	// responser
	private AccountResponser m_accResponseObj;
	private LoginResponser m_loginResponser;
	private SystemResponser m_sysResponserObj;
	private HelpResponser m_helpResponser;
	private DatingResponser m_datingResponser;

	// temp
	private String m_tempNode;
	/**
	 * Starts at 1 and is set to 0 when creating or feeding a responder throws. From then on
	 * startElement forwards nothing for the rest of the document.
	 */
	private int m_errorCode = 1;
	/**
	 * True after an endElement until the next start has been forwarded. For <a/><b/>, element b is
	 * reported with true; for <a><b/>, b is reported with false.
	 */
	private boolean m_nodeIsEnd = false;

	// data
	private int m_parserType;
	private String m_parseContent;

	/**
	 * Instantiates a new xml parser.
	 *
	 * @param type the parser type
	 * @param parseContent
	 *            the xml content
	 */
	public XmlParser(int type, String parseContent) {
		m_parserType = type;
		m_parseContent = parseContent;
	}

	/**
	 * Builds the xml parser.
	 */
	public void build() {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, which every callback below
			// dispatches on.
			factory.setNamespaceAware(true);
			// external entities are not needed; ignore parsers that do not know these features
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			SAXParser parser = factory.newSAXParser();
			StringReader reader = new StringReader(m_parseContent);
			InputSource is = new InputSource(reader);
			// The parse runs synchronously and calls startDocument, startElement, characters and
			// endElement on this handler.
			parser.parse(is, this);
			reader.close();
		} catch (ParserConfigurationException e) {

		} catch (SAXException e) {

		} catch (IOException e) {

		}
	}

	/**
	 * Runs from startDocument, so each parse gets a fresh responder. Only the field for the
	 * current type is assigned, and an unknown type leaves every field null.
	 */
	private void init() {
		try {
			switch (m_parserType) {
			// account
			case 6:
				m_accResponseObj = new AccountResponser();
				break;

			// system
			case 7:
			case 20:
				m_sysResponserObj = new SystemResponser();
				break;

			// help
			case 14:
				m_helpResponser = new HelpResponser();
				break;

			// login
			case 16:
				m_loginResponser = new LoginResponser();
				break;

			// dating
			case 21:
				m_datingResponser = new DatingResponser();
				break;

			default:
				break;
			}
		} catch (Exception e) {
			m_errorCode = 0;
		}
	}

	/**
	 * Returns null if the type has no case, if build has not run, or if creating the responder
	 * failed.
	 */
	public BaseResponser getResponser() {
		BaseResponser baseresponse = null;

		switch (m_parserType) {

		// account
		case 6:
			baseresponse = m_accResponseObj;
			break;

		// system
		case 7:
		case 20:
			baseresponse = m_sysResponserObj;
			break;

		// help
		case 14:
			baseresponse = m_helpResponser;
			break;

		// login
		case 16:
			baseresponse = m_loginResponser;
			break;

		// dating
		case 21:
			baseresponse = m_datingResponser;
			break;

		default:
			break;
		}
		return baseresponse;
	}

	@Override
	public void startDocument() throws SAXException {
		init();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		try {
			// Remembers the open element so that characters knows which node its text belongs to.
			m_tempNode = localName;
			if (m_errorCode == 1) {
				if (attributes.getLength() >= 0) {
					switch (m_parserType) {

					// account
					case 6:
						m_accResponseObj.parse(localName, attributes,
								m_nodeIsEnd);
						break;

					// system
					case 7:
					case 20:
						m_sysResponserObj.parse(localName, attributes,
								m_nodeIsEnd);
						break;

					// help
					case 14:
						m_helpResponser.parse(localName, attributes, m_nodeIsEnd);
						break;

					// login
					case 16:
						m_loginResponser.parse(localName, attributes,
								m_nodeIsEnd);
						break;

					// dating
					case 21:
						m_datingResponser.parse(localName, attributes, m_nodeIsEnd);
						break;

					default:
						break;
					}
					// Cleared after forwarding, so a child opened before its parent closes is
					// reported with false.
					m_nodeIsEnd = false;

				}
			}
		} catch (Exception e) {
			m_errorCode = 0;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		m_nodeIsEnd = true;
		// Clearing the name makes characters ignore text that follows a closing tag, such as the
		// newline after </a>.
		m_tempNode = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// SAX may split one text node across several calls, so a responder can receive the same
		// node name more than once, each time with a piece of the text.
		if (m_tempNode != null && !m_tempNode.equals("")) {
			switch (m_parserType) {

			// account
			case 6:
				m_accResponseObj.parse(m_tempNode, new String(ch, start,
						length), m_nodeIsEnd);
				break;

			// system
			case 7:
			case 20:
				// The system responder uses the two-argument form, without the end flag.
				m_sysResponserObj.parse(m_tempNode, new String(ch, start,
						length));
				break;

			// help
			case 14:
				m_helpResponser.parse(m_tempNode, new String(ch, start, length),
						m_nodeIsEnd);
				break;

			// dating
			case 21:
				m_datingResponser.parse(m_tempNode, new String(ch, start, length), m_nodeIsEnd);
				break;

			// Type 16 has no case here, so the login responder receives attributes only.
			default:
				break;
			}

		}
	}
}
