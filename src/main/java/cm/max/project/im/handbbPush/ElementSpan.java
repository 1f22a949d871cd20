/*
 * Holds one run of plain text from a push message's content; the constructor tags it as type 1,
 * ELEMENT_SPAN.
 */
package cm.max.project.im.handbbPush;

import java.io.Serializable;

public class ElementSpan extends ElementObject implements Serializable {
	
    private String spanText_;
    
    public ElementSpan() {
    	objectType_ = 1;
    }
    
	public void setSpanText_(String spanText_) {
		this.spanText_ = spanText_;
	}
	public String getSpanText_() {
		return spanText_;
	}
}
