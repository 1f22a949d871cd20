package cm.max.services.response.bean;

import java.io.Serializable;

/**
 * 转账银行信息：银行名、户名、账号
 */
public class SubMenuIfno implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String nitem;
	private String subname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNitem() {
		return nitem;
	}

	public void setNitem(String nitem) {
		this.nitem = nitem;
	}

	public String getSubname() {
		return subname;
	}

	public void setSubname(String subname) {
		this.subname = subname;
	}
}
