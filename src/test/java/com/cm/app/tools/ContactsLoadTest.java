package com.cm.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;

import cm.max.project.im.MaxApplication;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HostSetup;
import com.cm.app.contact.ContactJobsTest;

/** The contacts cache load that the start runs: groups, then contacts, then memberships. */
@RunWith(RobolectricTestRunner.class)
public class ContactsLoadTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void contactsAreSortedByInitialWithNormalizedNumbersAndGrouped() throws Exception {
		HostSetup.install();
		ContentValues group = new ContentValues();
		group.put(ContactsContract.Groups.TITLE, "同事");
		int groupId = (int) ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, group));
		long zhang = ContactJobsTest.addContact(resolver, "张三", "13912345678");
		ContactJobsTest.addContact(resolver, "王五", "+86 13800138000");
		ContactJobsTest.addContact(resolver, "Alice", "02087654321");
		ContentValues member = new ContentValues();
		member.put(Data.RAW_CONTACT_ID, zhang);
		member.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
		member.put(GroupMembership.GROUP_ROW_ID, groupId);
		resolver.insert(Data.CONTENT_URI, member);

		ContactsManager manager = ContactsManager.getInstance(RuntimeEnvironment.getApplication());
		manager.startLoading();
		for (int i = 0; i < 200 && !MaxApplication.getInstance().contactsLoaded; i++) {
			Thread.sleep(50);
		}
		synchronized (manager.contacts) {
			List<String> names = new ArrayList<String>();
			for (ContactBean contact : manager.getContacts()) {
				names.add(contact.contactName_);
			}
			assertEquals("[Alice, 王五, 张三]", names.toString());
			assertEquals("13800138000", manager.getContacts().get(1).phones_.get(0));
			assertEquals(3, MaxApplication.getInstance().contactCount);
			List<ContactBean> members = manager.getGroupMembers().get(groupId);
			assertEquals(1, members.size());
			assertEquals("张三", members.get(0).contactName_);
			assertTrue(manager.groups.get(0).text.equals("同事"));
		}
	}
}
