/*
 * Holds one user's profile as plain strings and can be serialized. The parse method fills the
 * object from the attributes of a SAX element by matching each attribute's local name to a field.
 * Getters cover every field, but setters exist for only some of them. Several attribute names map
 * to a field with a different name, so the name checks in parse, not the field names, decide what
 * a parsed object holds. getRole supplies a default when no role is present.
 */
package cm.max.services.response.bean;

import java.io.Serializable;

import org.xml.sax.Attributes;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String id;
	private String accountid;
	private String nickname;
	private String aliasname;
	private String role;
	private String fullname;
	private String tel;
	private String email;
	private String autograph; // filled from the "title" attribute
	private String birday;
	private String locality;
	private String region;
	/**
	 * Filled by parse from the "note" attribute; no attribute named age is read.
	 */
	private String age;
	private String photoid;
	private String horoscopes;
	private String education;
	private String profession;
	private String employment;
	private String zodiac;
	private String salary;
	private String marital;
	private String height;
	private String nation;
	private String bloodtype;
	private String house;
	private String personality;
	private String monolog;
	private String contentText;
	private String iconurl;
	private String title;
	private String timestamp;
	
	
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountid() {
		return accountid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAliasname() {
		return aliasname;
	}

	public String getRole() {
		// Null and the empty string are treated alike, and the default is written back into role.
		// After this, later reads and serialization see "女" even if no role was ever parsed or
		// set.
		if(role==null||"".equals(role)){
			return role="女";
		}
		return role;
	}

	public String getFullname() {
		return fullname;
	}

	public String getTel() {
		return tel;
	}

	public String getEmail() {
		return email;
	}

	public String getAutograph() {
		return autograph;
	}

	public String getBirday() {
		return birday;
	}

	public String getLocality() {
		return locality;
	}

	public String getRegion() {
		return region;
	}

	public String getAge() {
		return age;
	}

	public String getPhotoid() {
		return photoid;
	}

	public String getHoroscopes() {
		return horoscopes;
	}

	public String getEducation() {
		return education;
	}

	public String getProfession() {
		return profession;
	}

	public String getEmployment() {
		return employment;
	}

	public String getZodiac() {
		return zodiac;
	}

	public String getSalary() {
		return salary;
	}

	public String getMarital() {
		return marital;
	}

	public String getHeight() {
		return height;
	}

	public String getNation() {
		return nation;
	}

	public String getBloodtype() {
		return bloodtype;
	}

	public String getHouse() {
		return house;
	}

	public String getPersonality() {
		return personality;
	}

	public String getMonolog() {
		return monolog;
	}

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	

	/**
	 * Copies each attribute into the field picked by its local name. Names that match no branch
	 * are skipped, and fields with no attribute keep their current values, so repeated calls add
	 * to earlier results.
	 */
	public boolean parse(String name, Attributes attributes) {

		boolean isAdd = false;
		try {

			int len = attributes.getLength();
			for (int i = 0; i < len; i++) {
				String attriName = attributes.getLocalName(i);
				String attriValue = attributes.getValue(i);

				if (attriName.equals("id")) {
					this.id = attriValue;
				} else if (attriName.equals("account") || attriName.equals("accountid")) {
					this.accountid = attriValue;
				} else if (attriName.equals("nickname")) {
					this.nickname = attriValue;
				} else if (attriName.equals("aliasname")) {
					this.aliasname = attriValue;
				} else if (attriName.equals("role")) {
					this.role = attriValue;
				} else if (attriName.equals("fullname")) {
					this.fullname = attriValue;
				} else if (attriName.equals("tel") || attriName.equals("phone")) {
					this.tel = attriValue;
				} else if (attriName.equals("email")) {
					this.email = attriValue;
				} else if (attriName.equals("title")) {
					this.autograph = attriValue;
				} else if (attriName.equals("birday")) {
					this.birday = attriValue;
				} else if (attriName.equals("locality")) {
					this.locality = attriValue;
				} else if (attriName.equals("region")) {
					this.region = attriValue;
				} else if (attriName.equals("note")) {
					this.age = attriValue;
				} else if (attriName.equals("photoid")) {
					this.photoid = attriValue;
				} else if (attriName.equals("horoscopes")) {
					this.horoscopes = attriValue;
				} else if (attriName.equals("education")) {
					this.education = attriValue;
				} else if (attriName.equals("profession")) {
					this.profession = attriValue;
				} else if (attriName.equals("employment")) {
					this.employment = attriValue;
				} else if (attriName.equals("zodiac")) {
					this.zodiac = attriValue;
				} else if (attriName.equals("salary")) {
					this.salary = attriValue;
				} else if (attriName.equals("marital")) {
					this.marital = attriValue;
				} else if (attriName.equals("height")) {
					this.height = attriValue;
				} else if (attriName.equals("nation")) {
					this.nation = attriValue;
				} else if (attriName.equals("bloodtype")) {
					this.bloodtype = attriValue;
				} else if (attriName.equals("house")) {
					this.house = attriValue;
				} else if (attriName.equals("personality")) {
					this.personality = attriValue;
				} else if (attriName.equals("monolog")) {
					this.monolog = attriValue;
				} else if (attriName.equals("contentText")) {
					this.contentText = attriValue;
				} else if(attriName.equals("iconurl")){
                	this.iconurl = attriValue;
                }else if(attriName.equals("title")){
                	this.title = attriValue;
                }else if(attriName.equals("timestamp")){
                	this.timestamp = attriValue;
                }
			}

			// Reached only when every attribute was read without an exception. A null attributes
			// object or a null local name throws, the exception is swallowed, and parse returns
			// false. Fields assigned before the failure keep their new values.
			isAdd = true;
		} catch (Exception e) {

		}

		return isAdd;
	}

	

	

	
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	
	public void setRole(String role) {
		this.role = role;
	}

	

	public void setTel(String tel) {
		this.tel = tel;
	}

	
	
	
	
}
