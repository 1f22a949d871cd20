package cm.max.contactdb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cm.max.project.im.MaxApplication;

/** The phone-location lookup in the MNSECRET asset, as the start copies and opens it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLocationTest {

	@Test
	public void mobilePrefixAndAreaCodeResolveThroughTheAssetDatabase() {
		ContactDao dao = new ContactDao(RuntimeEnvironment.getApplication());
		dao.copyDatabaseFromAssets();
		ContactDao.openAddressDatabase();

		// a mobile number takes the range that starts at or below its 7-digit prefix
		assertEquals("北京", ContactDao.lookupPhoneLocation("+8613800138000")[0]);
		assertEquals("北京", ContactDao.lookupPhoneLocation("13815991234")[0]);
		assertEquals("上海", ContactDao.lookupPhoneLocation("13816001234")[0]);
		// a landline by its 3- or 4-digit area code, province before city
		assertEquals("广东 广州", ContactDao.lookupPhoneLocation("02087654321")[0]);
		assertEquals("010", ContactDao.lookupPhoneLocation("13800138000")[1]);
		// an unknown number gives the single space that tells a lookup ran
		assertEquals(" ", ContactDao.lookupPhoneLocation("12345")[0]);

		// the result is cached for the lists that read it under the same number
		assertEquals("上海", MaxApplication.getInstance().getPhoneLocation("13816001234"));
	}
}
