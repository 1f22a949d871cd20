/*
 * Holds one award record's id, timestamp, value and description.
 */
package cm.max.services.response.bean;

/**
 * @class_name:      AwardInfoBean
 * @class_describe:  rd到的月饼信息
 */
public class AwardInfoBean {

	public int id;
	public long date;
	public String value;
	public String description;

}
