package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *上传联系信息
 */
public class UploadContacts extends InterfaceBase{
	/** 联系人每页显示条数 */
	private static final int NUMBER_PER_PAGE = 40;
	/*更新进度消息循环的Message*/
	public static final int UPDATE_PROGRESS = 100;
	/**
	 * Pages are 1-based. BuildContactData and the pg parameter both rely on that.
	 */
	private int currentPage = 1;
	/**总页数*/
	private int pageTotal = 1;
	/**上传联系人的方式参数 (um)*/
	private int uploadMode;
	private Context context;
	/**保存要备份的联系人信息*/
	private List<ContactBean> lstContacts_;
	
	public UploadContacts(Context context, Handler handler, List<ContactBean> lstContacts, int uploadMode){
		this.context = context;
		this.uploadMode = uploadMode;
		this.notifyHandler_ = handler;
		this.lstContacts_ = lstContacts;
		this.si_ = 19;
		this.cd_ = "0001";
		this.ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context)));
		this.cmdType_ = 4098;
		hostUrl_ = "http://contacts.server.example:7099";
		
		hostUrl_ += "/portal/android20.do?";

		isPostMethod_ = true;
	}
	
	/**
	 * Defaults the upload mode (um) to 1.
	 */
	public UploadContacts(Context context, Handler handler, List<ContactBean> lstContacts){
		this(context, handler, lstContacts, 1);
	}
	
	/**
	 * An empty list returns before UpNotify, so the handler gets no final notification. Otherwise
	 * pages are sent in order, the loop stops at the first failed page, and UpNotify runs exactly
	 * once.
	 */
	public void run()
	{
		// 没有可以上传的联系人，退出
		if (lstContacts_.size() <= 0){
			return;
		}
		
		/*获取要上传信息的总页数*/
		pageTotal =  lstContacts_.size() / NUMBER_PER_PAGE + (lstContacts_.size() % NUMBER_PER_PAGE == 0 ? 0 : 1);
		
		//逐页上传信息
		for ( int index = 0; index < pageTotal; index++ ) {
			//页码从1开始
			currentPage = index + 1;
			BuildParams();

			// 最多重试3次
			while ( false == ExecuteTask() && retryTimes_ < 3 ) {
				++retryTimes_;
				HBLog.w("HTTP Request failed", "---------> retry " + retryTimes_);
			}
			
			try {
				// Runs even after the retries are used up. A failed request is then caught by
				// isOperationSuccess or by an exception.
				ParseResult();

				// 不为0,语法格式或内容错误
				if (!isOperationSuccess()) {
					break;
				}
				
				// 显示进度
				updateProgress();
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}

		UpNotify();
	}
	
	/**
	 * 获取上传信息进度值
	 */
	private void updateProgress() {
		double progressNum;
		/*用当前页除以总页数计算进度*/
		progressNum = (double) currentPage / pageTotal;
		progressNum *= 100;
		Message msg = new Message();
		msg.arg1 = (int) progressNum;
		msg.what = UPDATE_PROGRESS;
		notifyHandler_.sendMessage(msg);
	}

    /**
     * Builds "um:<mode>" followed by one "|contact:<json>" per contact on the current page.
     */
    private String BuildContactData()
    {
        String strRet = "um:" + uploadMode;

		if (lstContacts_.size() > 0){
			// 当前页没有需要上传的联系人
			// 根据每页的要显示的联系人总数和当前页，计算当前的联系人的开始和结束位置
			if ((currentPage - 1) * NUMBER_PER_PAGE > lstContacts_.size()) {
				return strRet;
			}

			// start is inclusive and end exclusive. Page 3 of 85 contacts covers indices 80 to 84,
			// so the last page may be short.
			int start = (currentPage - 1) * NUMBER_PER_PAGE;
			int end = (currentPage * NUMBER_PER_PAGE);

			for ( int i = start; i < lstContacts_.size() && i < end; i++  ) {
				// Add record separator
				strRet += "|contact:";
				ContactBean contactInfo = lstContacts_.get(i);
				JSONObject jsonObj = new JSONObject();
				try{
					//同步的联系人没有名
					jsonObj.put("fn", "");
					jsonObj.put("ln", contactInfo.contactName_);
					JSONArray jsonArray = new JSONArray();
					
					for (int j = 0; j < contactInfo.phones_.size(); j++){
						JSONObject jsonTemp = new JSONObject();
						// Every number is sent with type "1", whatever its kind.
						jsonTemp.put("pt", "1");
						jsonTemp.put("pn", formatPhone(contactInfo.phones_.get(j).toString()));
						jsonArray.put(jsonTemp);
					}
					
					jsonObj.put("phones", jsonArray);
					// Only the first email address is sent.
					if (contactInfo.email_address != null && contactInfo.email_address.size() > 0){
						jsonObj.put("email", contactInfo.email_address.get(0).toString());
					}
					strRet += jsonObj.toString();
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
		}

        return strRet;
    }
    
    /**
     * Removes hyphens only. A null number is returned as null.
     */
    private String formatPhone(String number){
    	if (number != null && number.indexOf("-") != -1){
    		 return number.replace("-", ""); 
    	}
    	return number;
    }

	@Override
	protected void BuildParams() {
		postData_ = BuildContactData();
		//		pc=联系人数据&
		//		cd=0001&
		//		si=19&
		//		vi= 软件版本号&
		//		vc= 验证码&
		//		ap= 账号,密码&
		//		pg= 当前页&
		//		pt= 总页数
		postData_ = "pc=" + postData_;
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(cd_).append("&");
		sb.append("si=").append(si_).append("&");
		sb.append("vi=").append(HBSystemInfo.getVersion()).append("&");
		sb.append("vc=").append(HBSystemInfo.getF(context)).append("&");
		sb.append("ap=").append(ap_).append("&");
		sb.append("pg=").append(currentPage).append("&");
		sb.append("pt=").append(pageTotal);
		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		CheckXMLResult();
	}
}
