/*
 * Holds one menu item's ids, name, icon, URL, config data and an optional drawable.
 */
package cm.max.services.response.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MenuInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id = "";
    public String mId = "";
    public String name = "";
    public String icon = "";
    public String url = "";
    public String si = ""; // sit ID
    public String iconPath;
    public Drawable drawable;
    public String cd;// config data
    public String parId;
    public String tdata;
    public String subName = "";

    /**
     * When icon is null or empty, stores the last segment of url as the icon; for example,
     * "a/b/c.png" gives "c.png". If icon is null, url must be non-null.
     */
    public String getIcon() {
        // 兼容icon为null
        if (icon == null || (icon.equals("") && url != null)) {
            String[] temp = this.url.split("/");
            this.icon = temp[temp.length - 1];
        }
        return this.icon;
    }

}
