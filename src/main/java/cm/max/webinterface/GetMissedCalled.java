/*
 * Fetches one page of missed-call notices for the user's phone number from a dedicated server
 * pair, and splits the XML reply into call records and text messages. The constructor fixes the
 * command, si, cd and a page size of 5, sets up master and slave hosts through ConfigServerDomain,
 * and sets retryTimes_ to 0. BuildParams writes the query into rawReq_. ParseResult rebuilds both
 * lists from rawRsp_, using dateFormat and getSimpleTimeDescription to turn each call's date into
 * a timestamp and a short label.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.conf.HBSMSInfo;
import cm.max.db.conf.HBSystemInfo;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMissedCalled extends InterfaceBase{

	private List<HBRecordInfo> recordList;
	private List<HBSMSInfo> smsList;
	private Context context;
	private int ps_;
	private String pg_;
	public GetMissedCalled(Context context2,Handler iRspHandler_,String pg) {
		context = context2;
		notifyHandler_ = iRspHandler_;
		cmdType_ = 0x1050;
		si_=24;
		//第几页
		pg_ = pg;
		//每页条数
		ps_ = 5;
		cd_ = "0001";
		
		ConfigServerDomain();
		
		retryTimes_ = 0;
	}
	
	@Override
	protected void ConfigServerDomain() {
		// Each host is built as address:port from stored settings; portal_ supplies the script
		// path here instead of hostUrl_.
		masterDomain_ = HBSystemInfo.GetmMisscallAddress() + ":" + HBSystemInfo.GetmMisscallPort();
		slaverDomain_ = HBSystemInfo.GetsMisscallAddress() + ":" + HBSystemInfo.GetsMisscallPort();
		portal_ = "/gprs/ma.asp?";
	}
	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
			StringBuffer sb = new StringBuffer();
			sb.append("si=");
			sb.append(si_);
			sb.append("&cd=");
			sb.append(cd_);
			sb.append("&vi=");
			sb.append(HBSystemInfo.getVersion());
			sb.append("&vc=");
			sb.append(HBSystemInfo.getF(context));
			// The ap pair is added only when both account and password are non-empty, while pn, pg
			// and ps are always sent.
			if (HBSystemInfo.getAccount(context) != null && HBSystemInfo.getPassWord(context) != null && !HBSystemInfo.getAccount(context).equals("") && !HBSystemInfo.getPassWord(context).equals("")) {
				sb.append("&ap=");
				sb.append(Encode(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context)));
			}
			sb.append("&pn=");
			sb.append(HBSystemInfo.getUserPhone(context));
			sb.append("&pg=");
			sb.append(pg_);
			sb.append("&ps=");
			sb.append(ps_);
			rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader sr = new StringReader(rawRsp_);
        XmlPullParser parser = Xml.newPullParser();

        try
        {
            parser.setInput(sr);
            int eventType = parser.getEventType();

            String szTmp = null;
            
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                    case XmlPullParser.START_DOCUMENT:
                        // The first event seen is START_DOCUMENT, so each parse starts with two
                        // new, empty lists and drops earlier results; before any parse, both
                        // getters return null.
                        this.recordList = new ArrayList<HBRecordInfo>();
                        setSmsList(new ArrayList<HBSMSInfo>());
                    	break;
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(parser.getName()))
                        {
                            szTmp = parser.getAttributeValue("", "error");
                            if (szTmp != null && !"".equals(szTmp))
                            {
                                finalResult_ = Integer.parseInt(szTmp);
                            }
                            failReason_ = parser.getAttributeValue("", "description");
						}else if ("calllist".equalsIgnoreCase(parser.getName())) {

						}else if ("missedcall".equalsIgnoreCase(parser.getName())) {
							// A missedcall without msgtype is skipped; "0" makes a call record,
							// and any other value is read as a text message.
							if (parser.getAttributeValue("", "msgtype")!=null) {
								if (parser.getAttributeValue("", "msgtype").equals("0")) {
									HBRecordInfo bean = new HBRecordInfo();
									String callphone = parser.getAttributeValue("", "callaccount");
									String calldate = parser.getAttributeValue("", "calldate");
									String callname = parser.getAttributeValue("", "callname");
									// A calldate not in yyyy-MM-dd HH:mm:ss form gives null, so
									// getTime below throws NullPointerException; the same happens
									// at equals when callname is missing. The last catch turns
									// this into -102 and stops parsing.
									Date dateMulti = dateFormat(calldate,"yyyy-MM-dd HH:mm:ss");
									bean.phone(callphone);
									// The name is blanked when it just repeats the number; for
									// example, callname and callaccount both "12345" give an empty
									// name.
									if (callname.equals(callphone)) {
										bean.name("");
									}else{
										bean.name(callname);
									}
									bean.date(calldate);
									bean.status(3);
									bean.RecordType(2);
									bean.time(dateMulti.getTime());
									bean.timeDescription(getSimpleTimeDescription(dateMulti));
									recordList.add(bean);
								}else{
									HBSMSInfo smsBean = new HBSMSInfo();
									String callaccount = parser.getAttributeValue("", "callaccount");
									String callphone = parser.getAttributeValue("", "callphone");
									String calldate = parser.getAttributeValue("", "calldate");
									String callname = parser.getAttributeValue("", "callname");
									String callbody = parser.getAttributeValue("", "msg");
									JSONObject js;
									smsBean.type("1");
									smsBean.address(callaccount);
									smsBean.person(callname);
									try {
										// msg is expected to be a JSON object whose msgTxt field
										// holds the text; if it is not, the body stays unset but
										// the message is still added.
										js = new JSONObject(callbody);
										smsBean.body(js.getString("msgTxt"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									smsBean.setMsg_im("1");
									smsBean.date(calldate);
									smsList.add(smsBean);
								}
								
							}

						}
                        break;
                    case XmlPullParser.END_TAG:
                    	if ("calllist".equalsIgnoreCase(parser.getName()))
                        {

                        }else if ("missedcall".equalsIgnoreCase(parser.getName())) {
							
						}
                    	break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e)
        {
            finalResult_ = -102;

            e.printStackTrace();
        } catch (IOException e)
        {
            finalResult_ = -102;

            e.printStackTrace();
        } catch (NullPointerException e) {
        	finalResult_ = -102;

            e.printStackTrace();
		}
	}

	public List<HBRecordInfo> getList() {
		return recordList;
	}

	public void setSmsList(List<HBSMSInfo> smsList) {
		this.smsList = smsList;
	}

	public List<HBSMSInfo> getSmsList() {
		return smsList;
	}
	/** 
	 * 日期格式字符串转换成Date，解析失败返回null
	 * @param str  
	 * @param formatStr
	 * @return date 
	 */  
	public static  Date dateFormat(String str,String formatStr) {  
	    // A new formatter is made for each call and parses in the default locale and time zone.
	    SimpleDateFormat dd = new SimpleDateFormat(formatStr);  
	    Date date = null;  
	    try {  
	        date = dd.parse(str);  
	    } catch (ParseException e) {  
	        e.printStackTrace();  
	    }  
	    return date;  
	}  
	
	
	/**
	 * 今天显示“时:分”，昨天显示“昨天”，今年显示“月/日”，更早显示“年/月/日”
	 * @param beginTime 时间
	 * @return 简短时间描述
	 */
	public static String getSimpleTimeDescription(Date beginTime) {
		Date current = new Date();
		int cDay = current.getDay();
	    int bDay = beginTime.getDay();
	    // Date.getDay gives the weekday from 0 to 6, and time is the gap in seconds, so both the
	    // gap and the weekday must match. For example, with now Wednesday 10:00 and a call on
	    // Tuesday 22:00, the 12-hour gap passes the first test but days 3 and 2 differ; (3 + 6) %
	    // 7 = 2 then matches the second.
	    long time = (current.getTime() - beginTime.getTime()) / 1000;
	    if (time < (60 * 60 * 24) && (cDay == bDay))
	    {
	        return stringTypeTime(beginTime, "HH:mm");
	    }
	    // 前一天（周日的前一天为周六）
	    else if ((time < (60 * 60 * 24 * 2)) && ((cDay + 6) % 7 == bDay))
	    {
	        // The label keeps its trailing space.
	        return "昨天 ";
	    }
	    // 今年		
	    else if (current.getYear() == beginTime.getYear())
	    {
	        return stringTypeTime(beginTime, "M/d");
	    }
	    // 以前
	    else
	    {
	    	return stringTypeTime(beginTime, "yyyy/M/d");
	    }
	}
	
	private static String stringTypeTime(Date t, String formatStr)
	{
		SimpleDateFormat dd = new SimpleDateFormat(formatStr);
	    String d = dd.format(t);
	    
	    return d;
	}
	
}
