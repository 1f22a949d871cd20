package cm.max.services.response.bean;

import org.xml.sax.Attributes;

/**
 * 应答中的菜单项（&lt;li&gt; 菜单广告、&lt;topicContent&gt; 标题）
 */
public class MenuObj extends MenuInfo {

	private static final long serialVersionUID = 1L;

	public boolean parse(String nodeName, Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			String name = attributes.getLocalName(i);
			String value = attributes.getValue(i);
			if (name.equals("id")) {
				this.id = value;
			} else if (name.equals("mid")) {
				this.mId = value;
			} else if (name.equals("name") || name.equals("title")) {
				this.name = value;
			} else if (name.equals("icon")) {
				this.icon = value;
			} else if (name.equals("url")) {
				this.url = value;
			} else if (name.equals("tdata")) {
				this.tdata = value;
			} else if (name.equals("iconPath")) {
				this.iconPath = value;
			} else if (name.equals("si")) {
				this.si = value;
			} else if (name.equals("cd")) {
				this.cd = value;
			} else if (name.equals("pid")) {
				this.parId = value;
			}
		}
		return true;
	}
}
