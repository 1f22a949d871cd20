/*
 * Callbacks that a response implements to take an XML element's text or attributes by name.
 */
package cm.max.services.response;

import org.xml.sax.Attributes;

/**
 * 
 * 功能：XML节点解析接口
 */
public interface IResponserTools {
	public boolean parse(String nodeName, String nodeValue, boolean nodeIsEnd);
	public boolean parse(String nodeName, Attributes attributes, boolean nodeIsEnd);
}
