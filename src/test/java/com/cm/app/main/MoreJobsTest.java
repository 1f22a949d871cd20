package com.cm.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.account.HBQueryBalance;
import com.cm.app.account.HBThankUser;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.myapp.AppMainActivity;
import com.cm.app.myapp.Profile;
import com.cm.app.sys.HBMoreDiscount;
import com.cm.app.sys.HBSaveMoneyActivity;
import com.cm.app.tools.HBHelpActivity;
import com.cm.app.tools.HBServiceItemsActivity;

/** The more tab: each of its entries, its gear button and its exit button. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBMainScreen main = (HBMainScreen) host.mainScreen();
		host.tap(main.findViewById(R.id.btn_more), 200);
		HBSettingScreen more = (HBSettingScreen) main.getLocalActivityManager().getActivity("more");
		Object[][] entries = { { "抢赚话费", HBMoreDiscount.class }, { "省钱助手", HBSaveMoneyActivity.class },
				{ "充值升级", HBFillListApp.class }, { "会员中心", Profile.class }, { "查询余额", HBQueryBalance.class },
				{ "代人充值", HBFillListApp.class }, { "设置中心", HBSettingsApp.class }, { "更多应用", AppMainActivity.class },
				{ "感谢名单", HBThankUser.class }, { "帮助说明", HBHelpActivity.class }, { "关于", HBServiceItemsActivity.class } };
		for (Object[] entry : entries) {
			Activity screen = host.click(more.findViewById(R.id.more_content).findViewWithTag(entry[0]), 200);
			assertEquals(entry[0].toString(), entry[1], screen.getClass());
			if ("充值升级".equals(entry[0]) || "代人充值".equals(entry[0])) {
				assertEquals("充值升级".equals(entry[0]), screen.getIntent().getBooleanExtra("CHARGE_SELF", false));
			}
			if ("关于".equals(entry[0])) {
				assertTrue(AppHost.texts(screen.getWindow().getDecorView())
						.contains(screen.getResources().getStringArray(R.array.soft_about)[0]));
			}
			screen.finish();
		}

		// the gear opens the settings
		assertTrue(host.click(more.findViewById(R.id.btn_right), 200) instanceof HBSettingsApp);
		host.top().finish();

		// the version of this start's server information is the app's own
		host.click(more.findViewById(R.id.more_content).findViewWithTag("检查更新"), 200);
		assertEquals("当前版本已经是最新版本", ShadowToast.getTextOfLatestToast());

		// the exit button closes the app's main screen
		host.click(more.findViewById(R.id.more_exit), 100);
		assertTrue(main.isFinishing());
	}
}
