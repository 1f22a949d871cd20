/*
 * Keeps a master and a slave server domain for each of five groups, and chooses which one a
 * request uses. getGroupFlag turns a service identifier and sub-code into a group letter, and
 * getMastDomainByGroup returns that group's current master. changeDomain swaps a group's master
 * and slave, and replaceDomain overwrites whichever of the pair equals a given old domain.
 * getDomainpageByGroup picks the page part by service, separately from the group. Every value is
 * read and written through HBSystemInfo; the class holds no state of its own.
 */
package cm.max.services.http;

import android.content.Context;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.constant.RequestParams;

/**
 * domain details
 *
 */
public class DomainManager {

	/**
	 * Group letters returned by getGroupFlag. An unknown letter falls back to the d group in
	 * getMastDomainByGroup, but changeDomain and replaceDomain ignore it.
	 */
	public static final String VGROUP = "v";
	public static final String DGROUP = "d";
	public static final String GGROUP = "g";
	public static final String CGROUP = "c";
	public static final String MGROUP = "m";
	
	/**
	 * Returns the master domain of the given group. Equals is called on the constants, so a null
	 * or unknown group is allowed and gets the d group's master.
	 */
	public static String getMastDomainByGroup(Context context, String group){
		String domain = null;
		if (DGROUP.equals(group)) { // pub_group_domain
			domain = HBSystemInfo.getDmastdomain(context);
		} else if (VGROUP.equals(group)) { // us_group_domain
			domain = HBSystemInfo.getVmastdomain(context);
		} else if (CGROUP.equals(group)) { // us_group_domain
			domain = HBSystemInfo.getCmastdomain(context);
		} else if (GGROUP.equals(group)) { // shopping_group_domain
			domain = HBSystemInfo.getGmastDomain(context);
		} else if (MGROUP.equals(group)) { // news and sns
			domain = HBSystemInfo.getMmastDomain(context);
		} else {
			domain = HBSystemInfo.getDmastdomain(context);
		}
		return domain;
	}
	
	/**
	 * Chooses the page by si alone, whatever the group. For example, si=9 with cd 0002 gives
	 * getmdomainpage, while si=9 with cd 0001 gives the default page. Contact and dating always
	 * use getmdomainpage. cd is read only for the community service and must be non-null there.
	 */
	public static String getDomainpageByGroup(Context context, int si, String cd){
		String domainpage = null;
		switch (si) {
		case RequestParams.COMMUNITY_SI:
			if (cd.equals("0002")) { // decide community socialC main? sns
				domainpage = HBSystemInfo.getmdomainpage(context);
			} else {
				domainpage = HBSystemInfo.getDomainpage(context);
			}
			break;
		case RequestParams.CONTACT_SI:
			domainpage = HBSystemInfo.getmdomainpage(context);
			break;
		case RequestParams.DATING_SI://news and sns
			domainpage = HBSystemInfo.getmdomainpage(context);
			break;
		default:
			domainpage = HBSystemInfo.getDomainpage(context);
			break;
		}
		return domainpage;
	}
	
	/**
	 * Swaps the master and slave of one group, so calling it twice restores the original pair. A
	 * null or unknown group changes nothing.
	 */
	public static void changeDomain(Context context, String group){
		if (DGROUP.equals(group)) { // pub_group_domain
			String MOInfo_mastDomain = HBSystemInfo
					.getDmastdomain(context);
			String MOInfo_slaveDomain = HBSystemInfo
					.getDslavedomain(context);
			// Both values were read before this first write; if the master were written first, the
			// old master would be lost instead of becoming the slave.
			HBSystemInfo.setDmastdomain(context,
					MOInfo_slaveDomain);
			HBSystemInfo.setDslavedomain(context, MOInfo_mastDomain);
		} else if (VGROUP.equals(group)) { // us_group_domain
			String MOInfo_mastDomain = HBSystemInfo
					.getVmastdomain(context);
			String MOInfo_slaveDomain = HBSystemInfo
					.getVslavedomain(context);
			HBSystemInfo.setVmastdomain(context,
					MOInfo_slaveDomain);
			HBSystemInfo.setVslavedomain(context, MOInfo_mastDomain);
		}  else if (CGROUP.equals(group)) { // us_group_domain
			String MOInfo_mastDomain = HBSystemInfo
					.getCmastdomain(context);
			String MOInfo_slaveDomain = HBSystemInfo
					.getCslavedomain(context);
			HBSystemInfo.setCmastdomain(context,
					MOInfo_slaveDomain);
			HBSystemInfo.setCslavedomain(context, MOInfo_mastDomain);
		} else if (GGROUP.equals(group)) { // shopping_group_domain
			String MOInfo_mastDomain = HBSystemInfo
					.getGmastDomain(context);
			String MOInfo_slaveDomain = HBSystemInfo
					.getGslavedomain(context);
			HBSystemInfo.setGmastDomain(context,
					MOInfo_slaveDomain);
			HBSystemInfo.setGslavedomain(context, MOInfo_mastDomain);
		}  else if (MGROUP.equals(group)) { //news and sns
			String MOInfo_mastDomain = HBSystemInfo
					.getMmastDomain(context);
			String MOInfo_slaveDomain = HBSystemInfo
					.getMslaveDomain(context);
			HBSystemInfo.setMmastDomain(context,
					MOInfo_slaveDomain);
			HBSystemInfo.setMslaveDomain(context, MOInfo_mastDomain);
		}
	}
	
	/**
	 * Maps a service identifier, and for some services its sub-code, to a group letter. For
	 * example, ACCOUNT_SI with cd 0005 gives c and with any other code gives v. CALL_SI or
	 * LOGING_SI with 0001 or 0002 gives v, otherwise d. An unlisted si such as 15 gives d. cd is
	 * read only for account, community, login and call, and must be non-null for those.
	 */
	public static String getGroupFlag(int si, String cd){
		String group = null;
		switch (si) {
		// v
		case RequestParams.WEATHER_SI:
		case RequestParams.ADDRESS_LIST_SI:
		case RequestParams.SYSTEM_SI:
		case RequestParams.HELP_SI:
		case RequestParams.BUSINESS_SI:
			group = VGROUP;
			break;
		// d
		case RequestParams.MENU_CONTENT_SI:
		case RequestParams.MENU_INFO_SI:
		case RequestParams.BOOK_SI:
			group = DGROUP;
			break;
		case RequestParams.ACCOUNT_SI:
			if (cd.equals("0004") || cd.equals("0005")
					|| cd.equals("0019") || cd.equals("0022")) {
				group = CGROUP;
			} else if(cd.equals("0020") || cd.equals("0009") || cd.equals("0010")){
				group = VGROUP;
			} else {
				group = VGROUP;
			}
			break;
		case RequestParams.COMMUNITY_SI:
			// Agrees with getDomainpageByGroup, which also sends community code 0002 to the m
			// side.
			if (cd.equals("0002")) { // decide community socialC main? sns
				group = MGROUP;
			} else {
				group = VGROUP;
			}
			break;
		case RequestParams.SHOPPING_SI:
			group = GGROUP;
			break;
		case RequestParams.LOGING_SI:
		case RequestParams.CALL_SI:
			if (cd.equals("0001") || cd.equals("0002")) {
				group = VGROUP; // snsdomain
			} else {
				group = DGROUP;
			}
			break;
		case RequestParams.CONTACT_SI://news and sns
		case RequestParams.DATING_SI:
			group = MGROUP;
			break;
		default:
			group = DGROUP;
			break;
		}
		return group;
	}
	
	/**
	 * Replaces the stored domain of the group that equals oldDomain with newDomain and returns
	 * true. The master is checked first, so if master and slave both equal oldDomain, only the
	 * master changes. For example, with master a.com and slave b.com, replacing b.com by c.com
	 * leaves a.com as master and c.com as slave. It returns false for a null or empty argument, an
	 * unknown group or no match. The stored master must be non-null, because equals is called on
	 * it.
	 */
	public static boolean replaceDomain(Context context, String oldDomain, String newDomain, String group, String zbFlag){
		boolean isUpdate = false;
		if (oldDomain == null || "".equals(oldDomain)){
			return isUpdate;
		}
		if (newDomain == null || "".equals(newDomain)){
			return isUpdate;
		}
		if (group == null || "".equals(group)){
			return isUpdate;
		}
		if (DGROUP.equals(group)) { // pub_group_domain
			if (HBSystemInfo.getDmastdomain(context)
					.equals(oldDomain) 
					&& newDomain != null && !newDomain.equals("")){
				HBSystemInfo.setDmastdomain(context, newDomain); // fresh
				isUpdate = true;
			} else if (HBSystemInfo.getDslavedomain(context).equals(
					oldDomain)
					&& newDomain != null && !newDomain.equals("")) {
				HBSystemInfo.setDslavedomain(context, newDomain);
				isUpdate = true;
			}
		} else if (VGROUP.equals(group)) { // us_group_domain
			if (HBSystemInfo.getVmastdomain(context)
					.equals(oldDomain)
					&& newDomain != null && !newDomain.equals("")) {
				HBSystemInfo.setVmastdomain(context, newDomain); // fresh
				isUpdate = true;
			} else if (HBSystemInfo.getVslavedomain(context).equals(
					oldDomain)
					&& newDomain != null && !newDomain.equals("")) {
				HBSystemInfo.setVslavedomain(context, newDomain);
				isUpdate = true;
			}
		} else if (CGROUP.equals(group)) { // us_group_domain
			if (HBSystemInfo.getCmastdomain(context)
					.equals(oldDomain) 
					&& newDomain != null && !newDomain.equals("")) {
				HBSystemInfo.setCmastdomain(context, newDomain); // fresh
				isUpdate = true;
			} else if (HBSystemInfo.getCslavedomain(context).equals(
					oldDomain)
					&& newDomain != null && !newDomain.equals("")) {
				HBSystemInfo.setCslavedomain(context, newDomain);
				isUpdate = true;
			}
		} else if (GGROUP.equals(group)) { // shopping_group_domain
			if (HBSystemInfo.getGmastDomain(context)
					.equals(oldDomain) 
					&& newDomain != null && !newDomain.equals("")) {
				HBSystemInfo.setGmastDomain(context, newDomain); // fresh
				isUpdate = true;
			} else if (HBSystemInfo.getGslavedomain(context).equals(
					oldDomain)
					&& newDomain != null && !newDomain.equals("")) {
				HBSystemInfo.setGslavedomain(context, newDomain);
				isUpdate = true;
			}
		} else if (MGROUP.equals(group)) { // news and sns
			if (HBSystemInfo.getMmastDomain(context)
					.equals(oldDomain) 
					&& newDomain != null 
					&& !newDomain.equals("")) {
				HBSystemInfo.setMmastDomain(context, newDomain); // fresh
				isUpdate = true;
			} else if (HBSystemInfo.getMslaveDomain(context).equals(
					oldDomain)
					&& newDomain != null && !newDomain.equals("")) {
				HBSystemInfo.setMslaveDomain(context, newDomain);
				isUpdate = true;
			}
		}
		return isUpdate;
	}

}
