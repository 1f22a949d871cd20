package cm.max.db;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog.Calls;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;

import com.cm.app.HostSetup;

/** The phone's own call log as the record screens read and clear it, through the host's call log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemCallLogTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		HostSetup.install();
	}

	private long call(String number, int type, long date, long seconds) {
		ContentValues values = new ContentValues();
		values.put(Calls.NUMBER, number);
		values.put(Calls.TYPE, type);
		values.put(Calls.DATE, date);
		values.put(Calls.DURATION, seconds);
		return ContentUris.parseId(context.getContentResolver().insert(Calls.CONTENT_URI, values));
	}

	@Test
	public void callsAreReadNewestFirstWithoutServiceNumbersAndDeletedOneByOne() {
		long older = call("13800138000", Calls.OUTGOING_TYPE, 1700000000000L, 125);
		call("13900139000", Calls.MISSED_TYPE, 1700000600000L, 0);
		call("10086", Calls.OUTGOING_TYPE, 1700000300000L, 60);

		List<HBRecordInfo> records = HBRecordUtil.getAllSystemCallRecords(context);
		assertEquals(2, records.size());
		assertEquals("13900139000", records.get(0).phone());
		assertEquals(Calls.MISSED_TYPE, records.get(0).status());
		assertEquals(older, records.get(1).id());
		// Outgoing seconds only, short numbers included, in whole minutes: 185 s.
		assertEquals(3, HBRecordUtil.getAllSystemRecordsTalkTime(context));

		assertEquals(1, HBRecordUtil.delSingleSystemCallRecord(context, older));
		records = HBRecordUtil.getAllSystemCallRecords(context);
		assertEquals(1, records.size());
		assertEquals("13900139000", records.get(0).phone());
	}
}
