/*
 * Holds an image's id and URL.
 */
package cm.max.services.response.bean;

import java.io.Serializable;

public class ImgObj implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String url;

}
