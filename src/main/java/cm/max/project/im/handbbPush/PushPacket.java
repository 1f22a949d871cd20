/*
 * Carries one parsed push notification: type and action codes converted from the notify
 * attributes, sender, title, icon and an ordered list of content pieces, plus local bookkeeping
 * (id, receipt date, read and help flags). It extends Smack's IQ so PushIQProvider can return it;
 * toXML and getChildElementXML return null. compareTo orders packets newest first by date.
 */
package cm.max.project.im.handbbPush;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.jivesoftware.smack.packet.IQ;

/**
 * push 通知
 */
public class PushPacket extends IQ implements Serializable, Comparable<PushPacket> {

	private static final long serialVersionUID = 1L;

	/**信息类 （新闻、反馈、应用等）*/
	public static final int PUSH_TYPE_INFO = 1;
	/**广告*/
	public static final int PUSH_TYPE_ADV = 2;
	/**最新消息*/
	public static final int PUSH_TYPE_NEWS = 3;
	/**订阅通知*/
	public static final int PUSH_TYPE_FEED = 4;
	/**软件更新*/
	public static final int PUSH_TYPE_SOFTWARE = 5;
	/**SNS通知提醒*/
	public static final int PUSH_TYPE_SNS = 6;
	
	/**直接显示，将消息内容直接显示在窗口中*/
	public static final int PUSH_ACTION_SHOW = 1;
	/**通知，在状态栏通知，点击后显示*/
	public static final int PUSH_ACTION_NOTICE = 2;
	/**提醒，在状态栏通知，不主动显示*/
	public static final int PUSH_ACTION_ALERT = 3;
	/**自动添加好友*/
	public static final int PUSH_ACTION_ADD_FRIEND = 4;
	/**自动删除好友*/
	public static final int PUSH_ACTION_DEL_FRIEND = 5;
	/**好友提醒*/
	public static final int PUSH_ACTION_FRIEND_HINT = 6;
	
	/**
	 * Holds span, image and link pieces in parsed order. The constructor creates it empty, so
	 * addPushContent needs no null check, and getPushContent hands out this same list, so callers'
	 * changes show here.
	 */
	private ArrayList<ElementObject> contentObjects_;
	/**推送类型*/
	private int pushType_;
	/**推送动作*/
	private int pushAction_;
	/**来源*/
	private String pushFrom_;
	/**标题*/
	private String pushTitle_;
	/**图标*/
	private String pushIcon_;
	/**推送时间*/
	private long pushTime_;
	
	/**
	 * The parser sets id and date; isLook and isHelp are filled in by other callers.
	 */
	private int id;
	private Date date;
	private boolean isLook;
	private boolean isHelp = false;
	
	public PushPacket() {
		contentObjects_ = new ArrayList<ElementObject>();
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public boolean isLook() {
		return isLook;
	}
	public void setLook(boolean isLook) {
		this.isLook = isLook;
	}

	public void addPushContent(ElementObject contentObject) {
		contentObjects_.add(contentObject);
    }
	
	public ArrayList<ElementObject> getPushContent() {
		return contentObjects_;
    }
	
	/**
	 * Matches case-insensitively; a null or unknown string leaves pushType_ as it was, which is 0
	 * for a new packet and matches none of the PUSH_TYPE constants. For example, "NEWS" gives 3.
	 */
	public void setPushTypeString(String type) {
		if ("info".equalsIgnoreCase(type)) {
			pushType_ = PUSH_TYPE_INFO;
		} else if ("adv".equalsIgnoreCase(type)) {
			pushType_ = PUSH_TYPE_ADV;
		} else if ("news".equalsIgnoreCase(type)) {
			pushType_ = PUSH_TYPE_NEWS;
		} else if ("feed".equalsIgnoreCase(type)) {
			pushType_ = PUSH_TYPE_FEED;
		} else if ("software".equalsIgnoreCase(type)) {
			pushType_ = PUSH_TYPE_SOFTWARE;
		} else if ("asns".equalsIgnoreCase(type)) {
			pushType_ = PUSH_TYPE_SNS;
		}
    }

	public int getPushType() {
		return pushType_;
	}

	/**
	 * Follows the same rule as setPushTypeString: matching is case-insensitive, and a null or
	 * unknown action leaves pushAction_ unchanged, 0 when new.
	 */
	public void setPushActionString(String action) {
		if ("show".equalsIgnoreCase(action)) {
			pushAction_ = PUSH_ACTION_SHOW;
		} else if ("notice".equalsIgnoreCase(action)) {
			pushAction_ = PUSH_ACTION_NOTICE;
		} else if ("alert".equalsIgnoreCase(action)) {
			pushAction_ = PUSH_ACTION_ALERT;
		} else if ("add_friend".equalsIgnoreCase(action)) {
			pushAction_ = PUSH_ACTION_ADD_FRIEND;
		} else if ("del_friend".equalsIgnoreCase(action)) {
			pushAction_ = PUSH_ACTION_DEL_FRIEND;
		} else if ("friend_hint".equalsIgnoreCase(action)) {
			pushAction_ = PUSH_ACTION_FRIEND_HINT;
		}
    }
	
	public int getPushAction() {
		return pushAction_;
	}

	public String getPushFrom() {
		return pushFrom_;
	}

	public void setPushFrom(String pushFrom) {
		this.pushFrom_ = pushFrom;
	}

	public void setTitle(String pushTitle) {
		this.pushTitle_ = pushTitle;
	}

	public String getTitle() {
		return pushTitle_;
	}

	public void setIcon(String pushIcon) {
		this.pushIcon_ = pushIcon;
	}
	
	public String getIcon() {
		return pushIcon_;
	}
	
	public long getTime(){
		return pushTime_;
	}

	@Override
	public String toXML() {
		return null;
	}

	@Override
	public String getChildElementXML() {
		return null;
	}

	@Override
	public int compareTo(PushPacket another) {
		// Reverses the date order so that sorting puts the newest packet first: a later date than
		// another returns -1, an earlier one returns 1, and an equal one returns 0. Both packets
		// need a date, as the parser sets.
		return getDate().after(another.getDate())?-1:getDate().before(another.getDate())?1:0;
	}
	
	public void setHelp(boolean isHelp) {
		this.isHelp = isHelp;
	}
	
	public boolean isHelp() {
		return isHelp;
	}
}
