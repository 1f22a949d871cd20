package cm.max.services.response;

import cm.max.services.response.bean.Component;
import cm.max.services.response.bean.PageObj;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 
 * 功能：系统解析
 */
public class SystemResponser extends BaseResponser {
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 类型
	 */
	private String classType;
	/**
	 * 操作类型
	 */
	private String actionType;
	/**
	 * 组件
	 */
	private List<Component> components;
	/**
	 * 翻页
	 */
	private PageObj page;

	/**
	 * 获取控件名称
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/***
	 * 设置控件的名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取类型
	 * 
	 * @return
	 */
	public String getClassType() {
		return classType;
	}

	/**
	 * 设置 类型
	 * 
	 * @param classType
	 */
	public void setClassType(String classType) {
		this.classType = classType;
	}

	/**
	 * 获取操作类型
	 * 
	 * @return
	 */
	public String getActionType() {
		return actionType;
	}

	/**
	 * 设置操作类型
	 * 
	 * @param actionType
	 */
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * 获取组合
	 * 
	 * @return
	 */
	public List<Component> getComponents() {
		return components;
	}

	/***
	 * 设置组合
	 * 
	 * @param components
	 */
	public void setComponents(List<Component> components) {
		this.components = components;
	}

	/**
	 * 获取翻页对象
	 * 
	 * @return
	 */
	public PageObj getPage() {
		return page;
	}

	/***
	 * 设置翻页对象
	 * 
	 * @param page
	 */
	public void setPage(PageObj page) {
		this.page = page;
	}

	/**
	 * This overload has no nodeIsEnd parameter, so it does not override the interface method. The
	 * base version, which returns false, stays in effect.
	 */
	public boolean parse(String nodeName, String nodeValue) {
		return true;
	}

	public boolean parse(String nodeName, Attributes attributes,
			boolean nodeIsEnd) {
		boolean result = false;
		try {
			result = true;
			if (nodeName.equals("response")) {
				result = super.parse(nodeName, attributes, nodeIsEnd);
			} else if (nodeName.equals("list")) {
				// name, class and smt are stored in order. At a paging attribute, the page
				// object parses the whole attribute set, and the loop goes on with the
				// remaining attributes.
				for (int i = 0; i < attributes.getLength(); i++) {
					String attriName = attributes.getLocalName(i);
					String attriValue = attributes.getValue(i);
					if (attriName.equals("name"))
						this.setName(attriValue);
					else if (attriName.equals("class"))
						this.setClassType(attriValue);
					else if (attriName.equals("smt"))
						this.setActionType(attriValue);
					else if (attriName.equals("totalPage")
							|| attriName.equals("curPage")
							|| attriName.equals("totalNum")
							|| attriName.equals("curNum")) {
						if (page == null) {
							page = new PageObj();
						}
						result = page.parse(nodeName, attributes);
					}

				}
			} else if (nodeName.equals("li")) {
				if (components == null) {
					components = new ArrayList<Component>();
				}
				int len = components.size();
				// A start event keeps filling the last component, while an end event or an empty
				// list adds a new one.
				Component component = (!nodeIsEnd && len != 0 ? components
						.get(len - 1) : null);
				if (component == null) {
					component = new Component();
					components.add(component);
				}
				result = component.parse(nodeName, attributes);
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

}
