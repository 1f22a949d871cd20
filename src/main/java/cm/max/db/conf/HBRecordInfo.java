/*
 * Holds one call record as a mutable bean with no logic of its own. Each property has a
 * no-argument reader and a one-argument writer named after it, and the later properties use get,
 * set and is names instead. Values are stored exactly as passed, with no checks. Two groups of int
 * codes sit alongside the fields.
 */
package cm.max.db.conf;

/**
 * Record 单条Record的属性对象
 * */
public class HBRecordInfo {

	private long id;// 通讯录记录标识
	private String name;// 姓名
	private String phone;// 号码
	private String address;// 归属地
	private String date;// 时间
	private int status;// 状态
	private int type;// Record类型
	/**
	 * Starts as an empty string, so talkTime() returns "" rather than null until a value is set.
	 */
	private String talkTime = "";// 通话时间
	private String timeDescription;
	private long time;
	/**
	 * Seconds are kept apart from the text in talkTime, and the setters do not keep the two in
	 * step, so a caller must update both.
	 */
	private long talkTimeSeconds = 0;
	private String area;// 对其他的标识
	/**
	 * Defaults to false until setMark is called.
	 */
	private boolean isMark;
	private String Sequence;// 录音序号

	/**
	 * The two code groups below both use the values 1 to 3, so an int alone does not tell which
	 * group it came from. Nothing in this class checks that type or status holds one of these
	 * codes.
	 */
	public static final int INCOMING_TYPE = 1;// 呼入
	public static final int OUTGOING_TYPE = 2;// 呼出
	public static final int MISSED_TYPE = 3;// 未接

	public static final int SYSTEM_RECORD = 1;
	public static final int HAND_RECORD = 2;
	public static final int HAND_SAVE_RECORD = 3;// 来聊汇话的标识

	public long id() {
		return id;
	}

	public String name() {
		return name;
	}

	public String phone() {
		return phone;
	}

	public String address() {
		return address;
	}

	public String date() {
		return date;
	}

	public int status() {
		return status;
	}

	public void id(long id) {
		this.id = id;
	}

	public void name(String name) {
		this.name = name;
	}

	public void phone(String phone) {
		this.phone = phone;
	}

	public void address(String address) {
		this.address = address;
	}

	public void date(String date) {
		this.date = date;
	}

	public void status(int status) {
		this.status = status;
	}

	public String talkTime() {
		return talkTime;
	}

	public void talkTime(String talkTime) {
		this.talkTime = talkTime;
	}

	/**
	 * Reads the field named type, while the accessor itself is named RecordType.
	 */
	public int RecordType() {
		return type;
	}

	public void RecordType(int type) {
		this.type = type;
	}

	public String timeDescription() {
		return timeDescription;
	}

	public void timeDescription(String timeDescription) {
		this.timeDescription = timeDescription;
	}

	public long time() {
		return time;
	}

	public void time(long time) {
		this.time = time;
	}

	/**
	 * 设置通话时长(秒)
	 * */
	public void setTalkTimeSeconds(long seconds) {
		this.talkTimeSeconds = seconds;
	}

	/**
	 * 获取通话时长(秒)
	 * */
	public long getTalkTimeSeconds() {
		return this.talkTimeSeconds;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return this.area;
	}

	public void setMark(boolean isMark) {
		this.isMark = isMark;
	}

	public boolean isMark() {
		return this.isMark;
	}

	public void setSequence(String Sequence) {
		this.Sequence = Sequence;
	}

	public String getSequence() {
		return this.Sequence;
	}

}
