/*
 * Holds one hyperlink from a push message's content, its URL and its shown text; the constructor
 * tags it as type 3, ELEMENT_HYPERLINK.
 */
package cm.max.project.im.handbbPush;

import java.io.Serializable;

public class ElementHyperLink extends ElementObject implements Serializable {
	
    private String linkText_;
    private String linkUrl_;
    
    public ElementHyperLink() {
    	objectType_ = 3;
    }
    
    public void setLinkText_(String linkText_) {
		this.linkText_ = linkText_;
	}
	public String getLinkText_() {
		return linkText_;
	}
	public void setLinkUrl_(String linkUrl_) {
		this.linkUrl_ = linkUrl_;
	}
	public String getLinkUrl_() {
		return linkUrl_;
	}
}
