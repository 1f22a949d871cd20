/*
 * Asks a fixed contacts host for a contact list and turns the XML reply into ContactBean objects.
 * The constructor fixes the command values and builds the encoded credential once. BuildParams
 * joins that credential with the version values and the fixed pg and ps values into the query
 * string it stores in rawReq_. ParseResult walks rawRsp_ with a pull parser. It records the
 * response element's error code and description, and builds one ContactBean for each contact
 * element, with that contact's phones and email. run only delegates to the inherited Perform, and
 * callers read the list through getLstContacts_.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.webinterface.bean.ContactBean;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DownloadContacts extends InterfaceBase {
    
    /**
     * pg_ and ps_ stay at 1 and 10000 and are sent unchanged as the pg and ps parameters; nothing
     * in this class assigns them again.
     */
    private int pg_ = 1;
    private int ps_ = 10000;
    private List<ContactBean> lstContacts_;
    private Context context;
  
    public DownloadContacts(Context context,Handler handler){
    	this.context = context;
    	notifyHandler_ = handler;
    	cd_ = "0002";
        si_ = 19;
		// Account and password are joined with a comma, escaped, then passed through Tools.k. This
		// happens once here, so a later credential change is not seen by an existing instance.
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context)));

        cmdType_ = 4099;
    	hostUrl_ = "http://contacts.example:7099";
    	hostUrl_ += "/portal/android20.do?";
	}
    
    /**
     * @return the list of contacts
     */
    public List<ContactBean> getLstContacts_(){
    	// Stays null until ParseResult has run.
    	return lstContacts_;
    }

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuilder requestbuilder = new StringBuilder();	
		requestbuilder.append("cd=").append(cd_).append("&").append("si=").append(si_).append("&").append("vi=")
		.append(HBSystemInfo.getVersion()).append("&").append("vc=").append(HBSystemInfo.getF(context)).append("&")
		.append("ap=").append(ap_).append("&").append("pg=").append(pg_).append("&").append("ps="+ps_);

		rawReq_ = requestbuilder.toString();
		
	}

	@Override
	protected void ParseResult() {
		
		StringReader sr = new StringReader(rawRsp_);
		XmlPullParser parser;
		try {
			parser = Xml.newPullParser();
			parser.setInput(sr);
			int evt = parser.getEventType();
			ContactBean tempBean= null;
			for (; evt != XmlPullParser.END_DOCUMENT; evt = parser.next()) {
				switch (evt) {
				case XmlPullParser.START_DOCUMENT:
					// A new list is made on each parse, so a second parse replaces earlier
					// contacts instead of appending to them.
					lstContacts_ = new ArrayList<ContactBean>();
					break;
				case XmlPullParser.START_TAG: 
					if("response".equalsIgnoreCase(parser.getName())){
						String szTmp = parser.getAttributeValue("", "error");
						if (szTmp != null && !"".equals(szTmp)){
							finalResult_ = Integer.parseInt(szTmp);
						}
						failReason_ = parser.getAttributeValue("", "description");
					}
					else if("contact".equalsIgnoreCase(parser.getName())){
						tempBean = new ContactBean();
                        String firstName = parser.getAttributeValue("", "fn");
                        String lastName = parser.getAttributeValue("", "ln");
                        if(lastName==null){
                            lastName = "";
                        }
                        // Last name comes first, with no separator, and a missing part counts as
                        // empty: ln="Li" and fn="Wei" give "LiWei", and only fn="Wei" gives "Wei".
                        tempBean.contactName_ = lastName + (firstName == null?"":firstName);
                        String email = parser.getAttributeValue("", "email");
                        if(email!=null){
                        	tempBean.email_address.add(email);
                        }
					}
					else if("phone".equalsIgnoreCase(parser.getName())){
						// The number is added to the bean opened by the latest contact start tag,
						// so phone elements must sit inside their contact element.
						String szTmp = parser.getAttributeValue("", "pn");
						if(szTmp != null)
						tempBean.phones_.add(szTmp);
					}
					break;
				case XmlPullParser.END_TAG:

					// A contact joins the list only at its end tag. Resetting tempBean to null
					// keeps a repeated end tag from adding the same bean twice.
					if ("contact".equalsIgnoreCase(parser.getName()) && tempBean!=null && lstContacts_ !=null) {
						lstContacts_.add(tempBean);
						tempBean = null;
					}
					break;
				default:
					break;
				}
			}
		} catch (XmlPullParserException e) {
			// Any parse or read failure sets -102 and overwrites any error code already taken from
			// the response. Contacts completed before the failure stay in the list.
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = -102;
			e.printStackTrace();
		}
	}

}
