/*
 * Holds one image from a push message's content, only its URL; the constructor tags it as type 2,
 * ELEMENT_IMAGE.
 */
package cm.max.project.im.handbbPush;

import java.io.Serializable;

public class ElementImage extends ElementObject implements Serializable {
	
    private String imageUrl_;
    
    public ElementImage() {
    	objectType_ = 2;
    }
    
	public void setImageUrl_(String imageUrl_) {
		this.imageUrl_ = imageUrl_;
	}
	public String getImageUrl_() {
		return imageUrl_;
	}
}
