/*
 * Holds paging counts: total and current page, and total and current item number. parse sets them
 * from attributes and leaves the others unchanged.
 */
package cm.max.services.response.bean;

import java.io.Serializable;

import org.xml.sax.Attributes;

public class PageObj implements Serializable {
	private static final long serialVersionUID = 1L;
	private int totalPage;
	private int currentPage;
	private int totalNum;
	private int currentNum;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getCurrentNum() {
		return currentNum;
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}

	public boolean parse(String nodeName, Attributes attributes) {
		boolean result = false;
		try {
			int len = attributes.getLength();
			for (int i = 0; i < len; i++) {
				String attriName1 = attributes.getLocalName(i);
				String attriValue1 = attributes.getValue(i);
				// An empty value is skipped, so that field keeps its earlier value instead of
				// failing in parseInt.
				if (attriValue1.equals("")) {
					continue;
				}

				if (attriName1.equals("totalPage")) {
					// curPage maps to currentPage and curNum maps to currentNum. A non-numeric
					// value throws here; parse then returns false and skips the attributes that
					// follow it.
					this.totalPage = Integer.parseInt(attriValue1);
				} else if (attriName1.equals("curPage")) {
					this.currentPage = Integer.parseInt(attriValue1);
				} else if (attriName1.equals("totalNum")) {
					this.totalNum = Integer.parseInt(attriValue1);
				} else if (attriName1.equals("curNum")) {
					this.currentNum = Integer.parseInt(attriValue1);
				}
			}

			return true;
		} catch (Exception e) {
		}
		return result;
	}

}
