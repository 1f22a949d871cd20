package cm.max.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.db.util.HBSystemUtil;
import cm.max.services.response.BaseResponser;
import cm.max.services.response.XmlParser;

import com.cm.app.HostSetup;

/** The local stores and the reply parser, which run without a server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		HostSetup.install();
	}

	@Test
	public void launchCounterStartsAtZeroAndKeepsWhatIsSaved() {
		assertEquals(0, HBSystemUtil.getRunTimes(context));
		HBSystemUtil.runTimes(context, "3");
		assertEquals(3, HBSystemUtil.getRunTimes(context));
	}

	@Test
	public void savedRecordIsReadBackAndUnmarkedMissedCallsAreCleared() {
		HBRecordInfo info = new HBRecordInfo();
		info.name("张三");
		info.phone("13800138000");
		info.address("北京");
		info.date("2026-12-01 10:00:00");
		info.status(HBRecordInfo.MISSED_TYPE);
		info.setTalkTimeSeconds(65);
		info.talkTime("01:05");
		info.RecordType(HBRecordInfo.HAND_SAVE_RECORD);
		info.setSequence("42");
		HBRecordUtil.saveRecord(context, info);

		List<HBRecordInfo> all = HBRecordUtil.getAllRecords(context);
		assertEquals(1, all.size());
		assertEquals("13800138000", all.get(0).phone());
		assertEquals(65, all.get(0).getTalkTimeSeconds());
		assertEquals("42", all.get(0).getSequence());
		assertEquals(1, HBRecordUtil.getUnMarkRecords(context).size());

		HBRecordUtil.delAllUnMarkRecord(context);
		assertTrue(HBRecordUtil.getUnMarkRecords(context).isEmpty());
	}

	@Test
	public void replyParserReadsSuccessAndError() {
		BaseResponser ok = parse("<response error=\"0\" description=\"成功\" account=\"8001\"/>");
		assertEquals("0", ok.getError());
		assertEquals("8001", ok.getAccount());

		BaseResponser bad = parse("<response error=\"-1001\" description=\"密码错误\"/>");
		assertEquals("-1001", bad.getError());
		assertEquals("密码错误", bad.getDescription());
	}

	private static BaseResponser parse(String xml) {
		XmlParser parser = new XmlParser(6, xml);
		parser.build();
		return parser.getResponser();
	}
}
