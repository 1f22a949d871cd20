/*
 * Builds a help screen of common questions and answers for the dialer app. onCreate inflates the
 * help_info layout, skins the title bar, hooks the back button to a listener holding this
 * activity, and tints the root layout. It sets the title from an optional "title" intent extra,
 * then fills the help list through a HelpItemAdapter built with this activity.
 */
package com.cm.app.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.app.R;

/**
 * Holds the help text as two 23-entry arrays that line up by index, so question i is answered by
 * answer i; any edit to one array must keep the other in step.
 */
public class HBHelpActivity extends Activity 
{
	/**
	 * Created in onCreate with this activity, so it is null until then.
	 */
	private HelpItemAdapter helpAdapter;
	private ImageView backButton;
	private TextView titleView;

	// 帮助问题
	String[] questions = new String[]{
		"什么是拨号大师V3版？",
		"拨号大师V3版本提供哪些省钱的功能？",
		"什么是省钱呼叫和VIP呼叫？使用方式上有何特点？",
		"如何成为会员VIP用户？",
		"拨号大师如何扣费？",
		"什么是普通呼叫？为什么提供这种呼叫模式？",
		"如何切换普通呼叫和省钱呼叫模式？",
		"什么是快速拨号？如何使用？",
		"如何和我的朋友、家人间拨打免费电话？",
		"什么是抽奖赚话费？",
		"什么是签到赚话费？",
		"推荐好友赚话费业务有哪些变化吗？",
		"什么是分享有礼？",
		"什么是拨号送话费？",
		"什么是反馈有奖？",
		"如何使用v3版拨打免费电话？",
		"拨号大师v3版通话质量如何？",
		"我和朋友、家人在WiFi/2G/3G网络下进行免费语音呼叫时候，拨号大师是否收取通话费用？",
		"如何实时查看我账户的最新余额？",
		"为什么需要绑定手机号码？如何绑定手机号码？",
		"如何查看我的账号？",
		"如何修改我的密码？",
		"更多问题？"
		};
	
	// 问题答案
	String[] answers = new String[]{
		"  拨号大师V3版是一款由示例企业推出，基于通讯录关系的跨终端手机通信管理软件。",
		"  它支持智能快速拨号、增强通话记录和通讯录管理等符合中国用户习惯的功能。同时支持智能通讯录好友间免费通话，免费消息服务。充值成为VIP会员用户后，将获得直接拨打任意国内号码费率低至3分5/分钟等高级VIP服务。",
		"  省钱呼叫，也称为VIP呼叫，是针对Very Important Person（会员）用户提供的高级通话服务功能。 VIP用户可获得VIP语音高质量通道、国内通话最优惠套餐、夜间通话免费等高级服务。用户拨打省钱呼叫的时候，会在10秒内接到来自服务系统的免费来电，接听后服务系统将接通用户拨打的被叫号码完成此次呼叫请求。目前在大部分的Android手机上能支持自动接听系统来电的功能。",
		"  通过v3软件中-更多-我要充值，选择充值方式和充值金额，并且充值成功后，就可以成为拨号大师VIP用户。根据充值金额，您将成为不同等级的VIP用户。请您密切关注我们每月的最新优惠。",
		"  拨号大师无月租，无漫游费用，国内通话为0.15元/分钟，贵宾会员用户可享受本金与赠送话费按1：1比例分担话费",
		"  当用户在拨号界面中选择普通呼叫模式的时候，系统将允许用户通过运营商网络直接完成呼叫，协助用户方便地呼叫比如114、400、亲情短号等特殊常用号码。",
		"  通过右菜单的模式开关，用户可选择设置呼叫为普通模式或省钱模式。",
		"  用户可以把自己常用的号码和拨号按键2到9进行绑定后，保存到快速拨号列表中。长按拨号盘按键将完成快速拨出和号码设置功能。",
		"  首先请在手机通讯录中保存您朋友或家人的电话号码，点击v3版本-联系人列表，选择“邀请使用”来邀请对方安装v3版软件。对方安装完毕后，您在联系人-好友列表中就能够看到TA，和TA打免费电话了！",
		"  拨号大师v3用户每天有1次免费抽奖赚手机或话费的机会，奖励包括品牌安卓智能机、最高100分钟话费等大礼。\n  用户如果希望当天继续抽奖，可从本金账户中按每次0.3元获得额外1次的抽奖机会。",
		"  拨号大师用户连续签到达到累计奖励周期（5天）后就能够马上领取累计话费奖励，奖励实时到账。用户如果没有连续签到，则累计签到次数将被清空，需要用户重新按签到奖励周期进行签到。",
		"  为了感谢全国新老用户对我们一直以来的支持，推荐好友赚话费政策对用户更加优惠，推荐注册即送话费，推荐越多送得越多。",
		"  用户通过新浪或腾讯微博分享给粉丝，粉丝成功注册成为新用户后，将获得我们答谢的10分钟赠送话费，分享越多获得的话费越多。",
		"  为感谢使用我们软件的忠实用户，只要你通过我们的软件进行普通拨号操作，系统将根据您的使用次数随机赠送话费，累计可获得更多话费。",
		"  只要您通过我们的反馈论坛如实积极地反馈软件使用中发现的问题、或提出产品建议，当产品经理确认或采纳后，我们将给反馈用户赠送实时到账话费以示感谢。",
		"  可以直接拨打对方的拨号大师账号，或通过联系人中好友列表免费拨打来联系TA。v3版本支持在WiFi网络、中国移动、中国联通和中国电信的2G/3G网络下进行免费呼叫。",
		"  为保证高质量语音效果和节约流量费用，我们建议您具备WiFi网络连接时使用免费通话功能；当您不具备WiFi网络的时候，请体验我们提供的高质量VIP语音服务。",
		"  拨号大师不收取任何通话费用，您仅需支付当地运营商的移动数据流量费用或WiFi接入后的宽带费用。",
		"  通过更多-充值管理-查询余额中进行查看",
		"  当第一次安装软件之后，您会自动获得我们分配给您的用户账号，此时用户需要绑定手机号码后才能获得赠送的10-60分钟话费。手机号码输入后请务必仔细检查是否输入有误，确认后我们将绑定你输入的手机号码，并将话费赠送到你的账户中。绑定方法1.在拨号中输入任意号码后发起省钱呼叫后按提示输入手机号码；绑定方法2：点击通讯录任一联系人或通话记录，选择省钱呼叫后按提示输入手机号码。",
		"  通过更多-会员中心，在页面顶部显示的数字就是您的用户账号。",
		"  通过查询余额-VIP等级说明，右上角菜单，选择修改密码功能。",
		"  欢迎您通过客服热线随时向我们咨询，同时也欢迎您通过应用中心-反馈频道积极反映使用中的各种问题。我们会有客服专员和产品经理及时为您解决和答复。"
		};
	/**
	 * Built once per activity instance when fields are initialised, before onCreate runs; it
	 * receives this activity so the back button can act on it.
	 */
	private android.view.View.OnClickListener backClickListener = new HelpCloseClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		// Every findViewById below depends on this layout being set first; before it they return
		// null.
		setContentView(R.layout.help_info);
		SkinManager.applyTitleBarSkin(this);
		//标题栏
		backButton = (ImageView)findViewById(R.id.btn_left);
		backButton.setOnClickListener(backClickListener);
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.activity_layout);
		HBSetLinearBackColor.setLinearBackColor(layout,85);
		
		
		//标题栏显示内容
		Bundle extras = getIntent().getExtras();
		// Without extras the title keeps whatever text the layout gives it; with extras but no
		// "title" key, getString returns null.
		if(extras != null)
		{
			titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setText(extras.getString("title"));
		}
		
		//帮助内容
		helpAdapter = new HelpItemAdapter(this);
		ListView listView = (ListView)findViewById(R.id.help_listview);
		// The list's rows come only from the adapter; this activity adds no views of its own.
		listView.setAdapter(helpAdapter);
		
	}

}
