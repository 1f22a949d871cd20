package cm.max.services.response.bean;

/**
 * @class_name:      GameRecord
 * @class_describe:  重力感应游戏,游戏记录
 */
public class GameRecord {

	/**
	 * Plain holder for one game record; the meaning of value is left to the code that fills it.
	 */
	public long date;
	public String value;

}
