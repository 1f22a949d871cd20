/*
 * Holds one SMS or IM message as a mutable bean: values are stored exactly as passed, with no
 * parsing or checks. Most fields are reached through a no-argument reader and a one-argument
 * writer named after the field, while the later fields use get, set and is names. Flags such as
 * read, status, type and msg_im are kept as text, so callers compare strings. Only unread_num and
 * isPushType are typed, and pushPacket holds an attached PushPacket object.
 */
package cm.max.db.conf;

import cm.max.project.im.handbbPush.PushPacket;

/**
 * 短信属性及Setter、getter
 * */
public class HBSMSInfo {

	private long id;// 短信标识
	private String threadID;// 会话标识
	private String address;// 收件人地址
	private String person;// 收件人
	private String date;// 发件日期
	private String protocol;// 协议
	/**
	 * Stored as text rather than a boolean, so any check needs a string comparison, and null means
	 * it was never set.
	 */
	private String read;// 是否阅读
	private String status;// 状态
	private String type;// 类型
	private String reply_path_present;// TP-Reply-Path
	private String subject;// 主题
	private String body;// 短消息内容
	private String service_center;// 短信服务中心号码编号
	private String msg_type;// MsgType
	private String msg_im;// true为IM消息，false为普通短信
	/**
	 * Starts at 0 as an int field, and no bound is checked, so a negative count is stored as
	 * given.
	 */
	private int unread_num;// 未读消息数
	private boolean isPushType = false; // Tip头上是否显示Push信息
	/**
	 * Null until setPushPacket is called. The getter returns the same object that was passed in,
	 * so changes made through either reference are seen by both.
	 */
	private PushPacket pushPacket;

	public long id() {
		return id;
	}

	public void id(long id) {
		this.id = id;
	}

	public String threadID() {
		return threadID;
	}

	public void threadID(String threadID) {
		this.threadID = threadID;
	}

	public String address() {
		return address;
	}

	public void address(String address) {
		this.address = address;
	}

	public String person() {
		return person;
	}

	public void person(String person) {
		this.person = person;
	}

	public String date() {
		return date;
	}

	public void date(String date) {
		this.date = date;
	}

	public String protocol() {
		return protocol;
	}

	public void protocol(String protocol) {
		this.protocol = protocol;
	}

	public String read() {
		return read;
	}

	public void read(String read) {
		this.read = read;
	}

	public String status() {
		return status;
	}

	public void status(String status) {
		this.status = status;
	}

	public String type() {
		return type;
	}

	public void type(String type) {
		this.type = type;
	}

	public String reply_path_present() {
		return reply_path_present;
	}

	public void reply_path_present(String reply_path_present) {
		this.reply_path_present = reply_path_present;
	}

	public String subject() {
		return subject;
	}

	public void subject(String subject) {
		this.subject = subject;
	}

	public String body() {
		return body;
	}

	public void body(String body) {
		this.body = body;
	}

	public String service_center() {
		return service_center;
	}

	public void service_center(String service_center) {
		this.service_center = service_center;
	}

	public String msg_type() {
		return msg_type;
	}

	public void msg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setMsg_im(String msg_im) {
		this.msg_im = msg_im;
	}

	public String getMsg_im() {
		return this.msg_im;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}

	public int getUnread_num() {
		return this.unread_num;
	}

	public void setPushType(boolean isPushType) {
		this.isPushType = isPushType;
	}

	public boolean isPushType() {
		return isPushType;
	}
	
	/**
	 * Leaves isPushType untouched, because the flag and the packet are set independently.
	 */
	public void setPushPacket(PushPacket mPushPacket) {
		this.pushPacket = mPushPacket;
	}
	
	public PushPacket getPushPacket() {
		return pushPacket;
	}

}
