/*
 * Holds one user's profile as a numeric id plus nineteen string fields covering contact details,
 * names, personal details, signature, avatar, services, level, birthday and space. Every field has
 * a no-argument reader and a one-argument writer of the same name, which store and return the
 * value unchanged with no checks or conversions.
 */
package cm.max.db.conf;

/**
 * 用户信息类
 */

//UserID	用户ID号
//phone	手机号码
//nickName	昵称
//Note	备注名称
//Name	姓名
//Age	年龄
//sex	性别
//country	国家
//province	省市
//sign	个性签名
//Avatar	头像地址id
//Services	我提供的服务
//Level	墙壁等级
//zodiac	生肖
//bloodType	血型
//professional	职业
//constellation	星座
//birthday	生日
//Space	个人空间地址
public class HBUserInfo {
	
	/**
	 * A numeric id kept apart from the string userID; it stays 0 until id(long) is called.
	 */
	private long id;
	
	/**
	 * Every string field starts as null, so a reader returns null for anything never written.
	 */
	private String userID;
	private String phone;
	private String nickName;
	private String note;
	private String name;
	/**
	 * Age, level and birthday are strings like the rest, so nothing here checks or parses them as
	 * numbers or dates.
	 */
	private String age;
	private String sex;
	private String country;
	private String province;
	private String sign;
	private String avatar;
	private String services;
	private String level;
	private String zodiac;
	private String bloodType;
	private String professional;
	private String constellation;
	private String birthday;
	private String space;
	
	public long id() {
		return id;
	}

	/**
	 * Writers return void, so calls cannot be chained, and each one simply overwrites its field,
	 * with null accepted.
	 */
	public void id(long id) {
		this.id = id;
	}
	
	public String userID() {
		return userID;
	}
	
	public void userID(String userID) {
		this.userID = userID;
	}
	
	public String phone() {
		return phone;
	}
	
	public void phone(String phone) {
		this.phone = phone;
	}
	
	public String nickName() {
		return nickName;
	}
	
	public void nickName(String nickName) {
		this.nickName = nickName;
	}
	
	public String note() {
		return note;
	}
	
	public void note(String note) {
		this.note = note;
	}
	
	public String name() {
		return name;
	}
	
	public void name(String name) {
		this.name = name;
	}
	
	public String age() {
		return age;
	}
	
	public void age(String age) {
		this.age = age;
	}
	
	public String sex() {
		return sex;
	}
	
	public void sex(String sex) {
		this.sex = sex;
	}
	
	public String country() {
		return country;
	}
	
	public void country(String country) {
		this.country = country;
	}
	
	public String province() {
		return province;
	}
	
	public void province(String province) {
		this.province = province;
	}
	
	public String sign() {
		return sign;
	}
	
	public void sign(String sign) {
		this.sign = sign;
	}
	
	public String avatar() {
		return avatar;
	}
	
	public void avatar(String avatar) {
		this.avatar = avatar;
	}
	
	public String services() {
		return services;
	}
	
	public void services(String services) {
		this.services = services;
	}
	
	public String level() {
		return level;
	}
	
	public void level(String level) {
		this.level = level;
	}
	
	public String zodiac() {
		return zodiac;
	}
	
	public void zodiac(String zodiac) {
		this.zodiac = zodiac;
	}
	
	public String bloodType() {
		return bloodType;
	}
	
	public void bloodType(String bloodType) {
		this.bloodType = bloodType;
	}
	
	public String professional() {
		return professional;
	}
	
	public void professional(String professional) {
		this.professional = professional;
	}
	
	public String constellation() {
		return constellation;
	}
	
	public void constellation(String constellation) {
		this.constellation = constellation;
	}
	
	public String birthday() {
		return birthday;
	}
	
	public void birthday(String birthday) {
		this.birthday = birthday;
	}
	
	public String space() {
		return space;
	}
	
	public void space(String space) {
		this.space = space;
	}
	
}
