/*
 * Sends one of two password requests, chosen by cmd, posting the encoded imsi as pc and putting
 * the phone number in the query. The constructor maps the command to cd and builds the host from
 * the domain group and the configured page. ParseResult leaves the reply to the inherited
 * CheckXMLResult.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;

import cm.max.db.conf.HBSystemInfo;
import cm.max.services.http.DomainManager;

public class GetPassword extends InterfaceBase {

	private Context context;
    private String phone_;
    private String pc_;
	public GetPassword(Context context,Handler iRspHandler, int cmd,String imsi, String phone) {
		this.context = context;
		phone_  = phone;
		notifyHandler_ = iRspHandler;
		si_ = 6;
		cmdType_ = cmd;
		pc_ = imsi;
    	// Only 4125 and 4126 set cd_; any other cmd leaves cd_ as it was, and that value also
    	// picks the domain group below.
    	if(cmdType_==4125)
    	{
    		cd_="0009";
    	}
    	else if(cmdType_==4126)
    	{
    		cd_="0010";
    	}
       
		String sDomainGroupFlag = DomainManager.getGroupFlag(si_, cd_);
		this.hostUrl_ = DomainManager.getMastDomainByGroup(
				context, sDomainGroupFlag);
		this.hostUrl_ = this.hostUrl_
				+ HBSystemInfo.getDomainpage(context) + "?";
		
		isPostMethod_ = true;
	}

	@Override
    public void run()
    {
        Perform();
    }

	@Override
	protected void BuildParams() {
        postData_ = "&pc=" + Encode(pc_);
		StringBuilder sb = new StringBuilder();
		
		sb.append("si=") 
		.append(si_)
		.append("&")
		.append("cd=")
		.append(cd_)
		.append("&")
		.append("pn=")
		.append(phone_)
		.append("&")
		.append("vi=")
		.append(HBSystemInfo.getVersion())
		.append("&vc=")
		.append(HBSystemInfo.getF(context));
		
		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		CheckXMLResult();
	}

}
