/*
 * Holds the values shared by the response classes: error code and description, update and domain
 * details, messages, and user profile fields. It fills them from the attributes of one XML element
 * at a time. Subclasses pass their response element, and in some cases userInfo, to the
 * attribute-parse method and then expose the values through these getters. A later element
 * carrying the same attribute overwrites the earlier value. The text-parse method accepts nothing
 * here, so subclasses that need element text override it.
 */
package cm.max.services.response;

import org.xml.sax.Attributes;

/**
 * 
 * 功能：基础解析
 */
public class BaseResponser implements IResponserTools {

    /**
     * Fields are initialised where they are declared, so the constructor has nothing to do. Each
     * field starts as an empty string except userLevel.
     */
    public BaseResponser() {

    }

    /**
     * Filled from the sut attribute by the attribute-parse method.
     */
    private String sut = "";

    public String getSut() {
        return sut;
    }

    public void setSut(String sut) {
        this.sut = sut;
    }

    /**
     * Filled from the pinfo attribute by the attribute-parse method.
     */
    private String pinfo = "";

    public String getPinfo() {
        return pinfo;
    }

    public void setPinfo(String pinfo) {
        this.pinfo = pinfo;
    }

    /**
     * 错误码
     */
    private String error = "";
    /**
     * 描述
     */
    private String description = "";
    /**
     * 升级版本
     */
    private String updateVersion = "";

    /**
     * 更新描述
     */
    private String updateInfo = "";

    /**
     * 更新地址
     */
    private String updateUrl = "";

    /**
     * 
     * 域名叉<br>
     */
    private String invalidateDomain = "";
    /**
     * 更新域名
     */
    private String updateDomain = "";

    /**
     * 滚动消息
     */
    private String rollMsg = "";

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getInvalidateDomain() {
        return invalidateDomain;
    }

    public void setInvalidateDomain(String invalidateDomain) {
        this.invalidateDomain = invalidateDomain;
    }

    public String getUpdateDomain() {
        return updateDomain;
    }

    public void setUpdateDomain(String updateDomain) {
        this.updateDomain = updateDomain;
    }

    public String getRollMsg() {
        return rollMsg;
    }

    public void setRollMsg(String rollMsg) {
        this.rollMsg = rollMsg;
    }

    /**
     * Filled from the attribute spelled recommentdedAccount; the spelling must match the attribute
     * name exactly.
     */
    private String recommentdedAccount = "";
    private String nickname = "";

    /**
     * 获取推荐人ID
     * 
     * @return
     */
    public String getRecommentdedAccount() {
        return recommentdedAccount;
    }

    /**
     * 设置推荐人ID
     * 
     * @param recommentdedAccount
     */
    public void setRecommentdedAccount(String recommentdedAccount) {
        this.recommentdedAccount = recommentdedAccount;
    }

    /**
     * 获取用户昵称
     * 
     * @return
     */
    public String getNickname() {
        return nickname;
    }

    /***
     * 设置用户 昵称名称
     * 
     * @param cname
     */
    public void setNickname(String cname) {
        this.nickname = cname;
    }

    /***
     * 性别
     */
    private String sex = "";

    /***
     * 获取用户性别
     * 
     * @return
     */
    public String getSex() {
        return sex;
    }

    /***
     * 设置用户性别
     * 
     * @param sex
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 描述信息
     */
    private String sign = "";

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 弹发消息
     */
    private String popMsg = "";

    public String getPopMsg() {
        return popMsg;
    }

    public void setPopMsg(String popMsg) {
        this.popMsg = popMsg;
    }

    /**
     * Holds the error attribute from the last parsed element that carried one, and stays empty
     * until then.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Holds the description attribute and is overwritten by each later element that has one.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Set together with updateInfo and updateUrl only when the parsed element carries those
     * attributes; each is read separately.
     */
    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    /**
     * Starts as "-1" rather than empty, so a response without a userLevel attribute reads back as
     * -1.
     */
    private String userLevel = "-1";

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    private String account = "";

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Filled from the attribute named pwd, not password.
     */
    private String password = "";

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /***
     * 域名组
     */
    private String domainGroup = "";

    public String getDomainGroup() {
        return domainGroup;
    }

    public void setDomainGroup(String domainGroup) {
        this.domainGroup = domainGroup;
    }

    /***
     * 域名态指式
     */
    private String domainZBFlag = "";

    public String getDomainZBFlag() {
        return domainZBFlag;
    }

    public void setDomainZBFlag(String domainZBFlag) {
        this.domainZBFlag = domainZBFlag;
    }

    /**
     * The base class takes no element text and always returns false; subclasses that gather text
     * override this method.
     */
    public boolean parse(String nodeName, String nodeValue, boolean nodeIsEnd) {
        return false;
    }

    public boolean parse(String nodeName, Attributes attributes,
            boolean nodeIsEnd) {
        boolean result = false;
        try {

            // Attributes are matched by local name against a fixed set of names. Names outside the
            // set are skipped, so unknown attributes cause neither a change nor a failure.
            int len = attributes.getLength();

            for (int i = 0; i < len; i++) {
                String attriName = attributes.getLocalName(i);
                String attriValue = attributes.getValue(i);

                // Matching is exact and case-sensitive; the first equal name in this chain decides
                // which field receives the value.
                if (attriName.equals("error"))
                    this.error = attriValue;
                else if (attriName.equals("description"))
                    this.description = attriValue;
                else if (attriName.equals("updateVersion"))
                    this.updateVersion = attriValue;
                else if (attriName.equals("updateInfo"))
                    this.updateInfo = attriValue;
                else if (attriName.equals("updateUrl"))
                    this.updateUrl = attriValue;
                else if (attriName.equals("invalidateDomain"))
                    this.invalidateDomain = attriValue;
                else if (attriName.equals("updateDomain"))
                    this.updateDomain = attriValue;
                else if (attriName.equals("domainGroup"))
                    this.domainGroup = attriValue;
                else if (attriName.equals("domainZBFlag"))
                    this.domainZBFlag = attriValue;
                else if (attriName.equals("rollMsg"))
                    this.rollMsg = attriValue;
                else if (attriName.equals("popMsg"))
                    this.popMsg = attriValue;
                else if (attriName.equals("userLevel"))
                    this.userLevel = attriValue;
                else if (attriName.equals("account"))
                    this.account = attriValue;
                else if (attriName.equals("pwd"))
                    this.password = attriValue;
                else if (attriName.equals("recommentdedAccount"))
                    this.recommentdedAccount = attriValue;
                else if (attriName.equals("nickname"))
                    this.nickname = attriValue;
                else if (attriName.equals("sex")) {
                    this.sex = attriValue;
                } else if (attriName.equals("sign")) {
                    this.sign = attriValue;
                } else if (attriName.equals("sut")) {
                    this.sut = attriValue;
                } else if (attriName.equals("pinfo")) {
                    this.pinfo = attriValue;
                }
            }
            // Success does not depend on the element name, because nodeName and nodeIsEnd are not
            // used in this method.
            result = true;
        } catch (Exception e) {
            // Any exception returns false, for example a null attributes argument failing at
            // getLength. Fields already set before the failure keep their new values.
            result = false;
        }
        return result;
    }
}
