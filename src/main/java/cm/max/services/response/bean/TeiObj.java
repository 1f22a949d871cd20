/*
 * Holds a promoted ad's title, publish time, author and source.
 */
package cm.max.services.response.bean;

import java.io.Serializable;

/** 推广广告实体类 */
public class TeiObj implements Serializable {

    private static final long serialVersionUID = 1L;
    public String title;
    public String time; // 发布时间
    public String author; // 内容发布者
    public String from; // 内容来源
}
