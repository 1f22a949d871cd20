/*
 * Base of push content pieces; each subclass constructor sets objectType_ to one of these
 * constants, which lets readers choose the cast.
 */
package cm.max.project.im.handbbPush;

import java.io.Serializable;

/**
 * 用来解析push消息
 */
public class ElementObject implements Serializable{

	public final static int ELEMENT_SPAN = 1;
	public final static int ELEMENT_IMAGE = 2;
	public final static int ELEMENT_HYPERLINK = 3;
	
	protected int objectType_;
	
	public int getObjectType_() {
		return objectType_;
	}
	
}
