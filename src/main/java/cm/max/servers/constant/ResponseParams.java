/*
 * Names the HTTP header and the JSON field keys that the client looks up in server responses,
 * covering account, message, update, domain and profile data.
 */
package cm.max.servers.constant;

/**
 * json params
 */
public class ResponseParams
{

	/**
	 * Use these as a pair: a body whose Content-Encoding header is gzip must be decompressed
	 * before its JSON can be read.
	 */
	public static final String CONTENT_ENCODING = "Content-Encoding";
	public static final String GZIP = "gzip";

	public static final String NICKNAME = "nickname";
	public static final String POPMSG = "popMsg";
	public static final String ROLLMSG = "rollMsg";
	public static final String ACCOUNT = "account";
	/**
	 * The constant name and the key text differ here and below (PASW is pwd, CONNECTUSER is
	 * recommentdedAccount), so match fields by the string value.
	 */
	public static final String PASW = "pwd";
	public static final String UPDATEINFO = "updateInfo";
	public static final String UPDATEURL = "updateUrl";
	public static final String UPDATEVERSION = "updateVersion";
	public static final String UPDATEDOMAIN = "updateDomain";
	public static final String INVALIDATEDOMAIN = "invalidateDomain";
	public static final String DOMAINGROUP = "domainGroup";
	public static final String DOMAINZBFLAG = "domainZBFlag";
	public static final String SUT = "sut";

	public static final String SIGN = "sign";
	public static final String SEX = "sex";
	public static final String VOIPADDRESS = "voipaddress";
	public static final String CONNECTUSER = "recommentdedAccount";
	public static final String DESCRIPTION = "description";

	public static final String PINFO = "pinfo";

	public static final String USERLEVEL = "userLevel";

	public static final String ERROR = "error";
}
