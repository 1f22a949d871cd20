/*
 * Backs the contact list: each row shows a ContactBean from contacts with a letter header, an
 * optional selection mark, phone location, search highlighting and a photo. Sections come from
 * consecutive firstLetter_ values in rebuildSections, which the constructor runs and a registered
 * ContactDataObserver reruns on every notify; the resulting ContactSectionIndexer answers all
 * section queries. Scroll callbacks pause the photo and address loaders while the list moves and
 * drive the letter index from the top row. getItemColumnSpan, bindItem and getLetterEntries shift
 * between list positions and contact indices by 2 when flag is 0 and by 1 otherwise.
 */
package com.cm.app.contact;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;
import cm.max.netlaunch.RequestLauncher;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.ContactSectionIndexer;
import com.cm.app.call.MaxContactApp;
import com.cm.app.call.TaggedValue;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.tools.AddressTextLoader;
import com.cm.app.tools.ContactPhotoManager;
import com.cm.app.tools.HBContactManage;
import com.cm.app.tools.PositionViewBinder;
import com.cm.app.tools.PullToRefreshListView;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ContactListAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, Filterable, SectionIndexer, PositionViewBinder {

	/**
	 * Both show flags are read from saved preferences (false when unset) in the constructor and
	 * are reread only by reloadPhotoSetting and reloadAddressSetting.
	 */
	private boolean showPhoto;
	/**
	 * Always 1 after rebuildSections, which the constructor runs; getViewTypeCount returns it.
	 */
	private int viewTypeCount;
	private int sectionCount = 0;
	/**
	 * These are parallel arrays of length sectionCount: the letter that opens each section, and
	 * how many consecutive contacts that section spans.
	 */
	private String[] sectionTitles;
	private int[] sectionSizes;
	private SectionIndexer sectionIndexer;
	int actionMode;
	List allContacts;
	Handler handler;
	boolean showSelection;
	String pendingNumber;
	List contacts;
	PullToRefreshListView listView;
	String lastQuery;
	ContactBean selectedContact;// 当前联系人
	Handler scrollHandler;
	Handler deleteHandler;
	private ContactFilter filter;
	private String currentName;
	View headerView;
	Context context;
	int flag;
	int lastPosition;
	private ContactViewHolder holder;
	private String searchKey;
	private boolean showAddress;
	private final DataSetObserver observer;
	/**
	 * True while the list is touch-scrolled or flung, as set in onScrollStateChanged; onScroll
	 * moves the letter index only while it is true.
	 */
	boolean scrolling;
	AppDialog loadingDialog;
	/**
	 * Puts drawable resource i at the left of textView at its minimum size and sets the text from
	 * string resource k. setBounds is needed because setCompoundDrawables, unlike the
	 * WithIntrinsicBounds variant, draws nothing without bounds.
	 */
	final void setCompoundLabel(TextView textView, int i, int k) {
		Resources resources = context.getResources();
		Drawable drawable = resources.getDrawable(i);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setText(k);
	}

	/**
	 * A linear scan that returns true when any TaggedValue in the list already has this label, so
	 * getLetterEntries adds each first character only once.
	 */
	private static boolean containsLetter(String letter,
			ArrayList taggedValues) {
		boolean flag = false;
		for (int i = 0; i < taggedValues.size(); i++) {
			if (((TaggedValue) taggedValues.get(i)).label.equals(letter)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Builds a hidden (GONE) action strip for the contact at position, with four entries that all
	 * share one ContactMenuClickListener for that contact.
	 */
	View createExpandView(int position) {
		ContactBean cb = (ContactBean) contacts.get(position);
		View view = LayoutInflater.from(context).inflate(
				R.layout.contact_expand_layout, null);
		view.setVisibility(View.GONE);
		TextView firstText = (TextView) view.findViewById(R.id.item_tv_one);
		TextView secondText = (TextView) view.findViewById(R.id.item_tv_two);
		TextView thirdText = (TextView) view.findViewById(R.id.item_tv_three);
		TextView fourthText = (TextView) view.findViewById(R.id.item_tv_four);
		// Contacts that are neither IM friends nor have a non-empty account get an invite entry in
		// the second slot; all others get the free-call entry.
		if (!cb.isIMFriend
				&& (cb.account_ == null || "".equals(cb.account_))) {
			setCompoundLabel(secondText, R.drawable.invite_selector,
					R.string.invite_connection);
		} else {
			setCompoundLabel(secondText, R.drawable.freecall_selector,
					R.string.talking_connection);
		}
		// The fourth entry and its divider line_3 are shown only for contacts with a non-empty
		// name.
		if (cb.contactName_ != null && !cb.contactName_.equals("")) {
			view.findViewById(R.id.item_hide_fourlayout).setVisibility(
					View.VISIBLE);
			view.findViewById(R.id.line_3).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.item_hide_fourlayout).setVisibility(
					View.GONE);
			view.findViewById(R.id.line_3).setVisibility(View.GONE);
		}
		setCompoundLabel(firstText, R.drawable.system_call,
				R.string.normal_connection);
		firstText.setTextColor(Color.parseColor("#51a300"));
		setCompoundLabel(thirdText, R.xml.contact_more_btn_selector,
				R.string.send_connection);
		setCompoundLabel(fourthText, R.drawable.callback_selector,
				R.string.callback_connection);
		ContactMenuClickListener listener = new ContactMenuClickListener(this,
				(ContactBean) contacts.get(position), (byte) 0);
		view.findViewById(R.id.item_hide_firstlayout).setOnClickListener(listener);
		view.findViewById(R.id.item_hide_secondlayout).setOnClickListener(listener);
		view.findViewById(R.id.item_hide_thirdlayout).setOnClickListener(listener);
		view.findViewById(R.id.item_hide_fourlayout).setOnClickListener(listener);
		return view;
	}

	/**
	 * Sends command "0003" through a RequestLauncher that reports to scrollHandler, passing 103
	 * and 104 as its two codes. It then records the number in pendingNumber and keeps the shown
	 * loading dialog in loadingDialog.
	 */
	void startRequest(String number) {
		new RequestLauncher(scrollHandler, context, 103, 104).sendCommand("0003", "");
		pendingNumber = number;
		loadingDialog = DialogFactory.showLoadingDialog(context, false,
				"正在处理,请稍候...", true, true);
	}

	/**
	 * Stores the arguments, builds the two internal handlers and reads the address and photo
	 * preferences, then registers the observer and builds the sections. contacts must be non-null,
	 * because rebuildSections reads its size.
	 */
	public ContactListAdapter(final Context context,
			PullToRefreshListView listView, List contacts,
			boolean showSelection, Handler handler, int actionMode, int flag) {
		sectionCount = 0;
		lastPosition = -1;
		observer = new ContactDataObserver(this);
		scrolling = false;
		scrollHandler = new ContactUiHandler(this);
		deleteHandler = new ContactDeleteHandler(this);
		this.contacts = contacts;
		this.context = context;
		this.listView = listView;
		this.showSelection = showSelection;
		this.handler = handler;
		this.actionMode = actionMode;
		this.flag = flag;
		showAddress = ((Boolean) (Boolean) HBSettingsApp.loadPref(context,
				"show_address_switch", Boolean.valueOf(false))).booleanValue();
		showPhoto = ((Boolean) (Boolean) HBSettingsApp.loadPref(context,
				"show_contact_photo_switch", Boolean.valueOf(false)))
				.booleanValue();
		// With the observer registered, every later notifyDataSetChanged or
		// notifyDataSetInvalidated reruns rebuildSections, which keeps the indexer in step with
		// contacts.
		registerDataSetObserver(observer);
		rebuildSections();
	}

	/**
	 * Makes two passes over contacts: the first counts sections and the second fills titles and
	 * sizes. A section starts wherever firstLetter_ differs from the previous contact's, so
	 * letters must be contiguous; the letters A, B, A give three sections.
	 */
	final synchronized void rebuildSections() {
		sectionCount = 0;
		viewTypeCount = 1;
		int l = getCount();
		String s = null;
		for (int j = 0; j < l; j++) {
			ContactBean contactbean1 = (ContactBean) contacts.get(j);
			String letter = contactbean1.firstLetter_;
			// Starting from null, a leading null letter opens no section; a null that follows a
			// letter does open one, with a null title.
			if (s == null ? letter != null : !s.equals(letter)) {
				sectionCount++;
				s = contactbean1.firstLetter_;
			}
		}

		sectionTitles = new String[sectionCount];
		sectionSizes = new int[sectionCount];
		int i1 = contacts.size();
		String s1 = null;
		int count = 0;
		int index = 0;
		// Worked example for the letters A, A, B: i=0 opens section 0 with count 1; i=1 raises
		// count to 2; i=2 stores sizes[0]=2 and opens section 1. Because i=2 is the last row, it
		// also stores sizes[1]=1, giving titles [A, B] and sizes [2, 1].
		for (int i = 0; i < i1; i++) {
			String s2 = ((ContactBean) contacts.get(i)).firstLetter_;
			// Leading contacts with a null firstLetter_ take the else branch while index is still
			// 0, so their count is dropped when the first letter opens section 0.
			if (s1 == null ? s2 != null : !s1.equals(s2)) {
				// 新分组开始，先记录上一个分组的数量
				if (index == 1)
					sectionSizes[0] = count;
				else if (index != 0)
					sectionSizes[index - 1] = count;
				sectionTitles[index] = s2;
				index++;
				count = 1;
			} else {
				count++;
				s2 = s1;
			}
			// The last row closes the open section; without this step the final section's size
			// would stay 0.
			if (i == i1 + -1 && index != 0)
				sectionSizes[index - 1] = count;
			s1 = s2;
		}

		// Each rebuild replaces the indexer with one built from the new arrays.
		sectionIndexer = new ContactSectionIndexer(sectionTitles, sectionSizes);
	}

	public final boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Maps the position to a contact index (minus 2 when flag is 0, else minus 1). It returns 0
	 * with no indexer or a negative index, 2 when the index sits right before the next section's
	 * reported start, and 1 otherwise. For example, with flag 1 and position 4, index 3 spans 2 if
	 * the next section is reported to start at 4.
	 */
	@Override
	public final int getItemColumnSpan(int position) {
		
		int i = position;
		if (flag == 0)
			i = position - 2;
		else
			i = position - 1;
		int j = 0;
		if (sectionIndexer == null)
			j = 0;
		else if (i < 0)
			j = 0;
		else {
			int k = 1 + getSectionForPosition(i);
			int l = getPositionForSection(k);
			if (l != -1 && i == l - 1)
				j = 2;
			else
				j = 1;
		}
		return j;
	}
     /** 
      * 加载系统参数设置 show_address_switch
      * **/
	public final void reloadAddressSetting() {
		showAddress = ((Boolean) (Boolean) HBSettingsApp.loadPref(context,
				"show_address_switch", Boolean.valueOf(false))).booleanValue();
	}

	/**
	 * Uses the same position shift as getItemColumnSpan, then writes the upper-cased title of the
	 * row's section into header_text. A section of -1, as with no indexer, leaves the view
	 * unchanged.
	 */
	public final void bindItem(View view, int i) {
		int j = i;
		if (flag == 0)
			j = i - 2;
		else
			j = i - 1;
		int k = getSectionForPosition(j);
		if (k != -1) {
			Object as[] = sectionIndexer.getSections();
			String s = (String) as[k];
			((TextView) view.findViewById(R.id.header_text)).setText(s.toUpperCase());
		}
	}

	/**
	 * A null or empty key turns off highlighting in getView.
	 */
	public final void setSearchKey(String s) {
		searchKey = s;
	}

	/**
	 * Only swaps the list; the sections follow once the adapter is notified and the observer
	 * reruns rebuildSections.
	 */
	public final void setContacts(List list) {
		contacts = list;
	}

	/**
	 * Collects at most five TaggedValues, one per distinct first character of contactName_. Only
	 * contacts whose firstLetter_ matches letter ignoring case and whose fullPinYin is set take
	 * part. count holds the contact index plus 2 when flag is 0, else plus 1; a contact at index 4
	 * whose name starts with Z gives, with flag 0, label Z and count 6.
	 */
	public final ArrayList getLetterEntries(String letter) {
		ArrayList arraylist = new ArrayList();
		if (contacts != null) {
			for (int i = 0; i < contacts.size(); i++) {
				ContactBean cb = (ContactBean) contacts.get(i);
				if (cb.fullPinYin == null)
					continue;
				String contactLetter = cb.firstLetter_;
				if (contactLetter == null
						|| !contactLetter.equalsIgnoreCase(letter))
					continue;
				// currentName is a shared field, so this also overwrites the name last set by
				// getView.
				currentName = cb.contactName_;
				// Contacts whose contactName_ is null or empty are skipped, as they have no first
				// character.
				if (currentName == null || currentName.length() == 0)
					continue;
				String first_letter = currentName.substring(0, 1);
				if (!containsLetter(first_letter, arraylist)) {
					TaggedValue taggedvalue = new TaggedValue();
					int index;
					if (flag == 0)
						index = i + 2;
					else
						index = i + 1;
					taggedvalue.count = index;
					if (currentName != null)
						taggedvalue.label = first_letter;
					arraylist.add(taggedvalue);
				}
				if (arraylist.size() >= 5)
					break;
			}

		}
		return arraylist;
	}

	public final void reloadPhotoSetting() {
		showPhoto = ((Boolean) (Boolean) HBSettingsApp.loadPref(context,
				"show_contact_photo_switch", Boolean.valueOf(false)))
				.booleanValue();
	}

	/**
	 * Points both contacts and allContacts at the same list object.
	 */
	public final void setAllContacts(List list) {
		contacts = list;
		allContacts = list;
	}

	/**
	 * Shares the adapter's monitor with rebuildSections, which calls it while already holding that
	 * lock.
	 */
	public final synchronized int getCount() {
		return contacts.size();
	}

	/**
	 * Created on the first call and reused afterwards.
	 */
	public final Filter getFilter() {
		if (filter == null)
			filter = new ContactFilter(this, (byte) 0);
		return filter;
	}

	public final synchronized Object getItem(int position) {
		Object obj = contacts.get(Integer.valueOf(position));
		return obj;
	}

	public final long getItemId(int position) {
		return Integer.valueOf(position).intValue();
	}

	/**
	 * Every row has the one view type.
	 */
	public final int getItemViewType(int position) {
		return 0;
	}

	/**
	 * Returns -1 until an indexer exists; otherwise it delegates to the ContactSectionIndexer.
	 */
	public final int getPositionForSection(int section) {
		int j = -1;
		if (sectionIndexer == null)
			j = -1;
		else
			j = sectionIndexer.getPositionForSection(section);
		return j;
	}

	public final int getSectionForPosition(int position) {
		int i = -1;
		if (sectionIndexer == null)
			i = -1;
		else
			i = sectionIndexer.getSectionForPosition(position);
		return i;
	}

	/**
	 * With no indexer, a single empty-string section is returned instead of null.
	 */
	public final Object[] getSections() {
		Object aobj[] = null;
		if (sectionIndexer == null)
			aobj = new String[] { "" };
		else
			aobj = sectionIndexer.getSections();
		return aobj;
	}

	/**
	 * Reuses the row's ContactViewHolder from its tag, or inflates create_item_view and fills a
	 * new holder. The holder field is reassigned on every call, so it refers to the row being
	 * bound.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View conView = convertView;
		if (conView == null) {
			holder = new ContactViewHolder((byte) 0);
			conView = LayoutInflater.from(context).inflate(
					R.layout.create_item_view, null);
			holder.nameText = (TextView) conView.findViewById(R.id.letter_tv);
			holder.avatar = (ImageView) conView.findViewById(R.id.contact);
			holder.phoneText = (TextView) conView
					.findViewById(R.id.tet_item_name);
			holder.subText = (TextView) conView
					.findViewById(R.id.tet_item_phone);
			holder.statusText = (TextView) conView
					.findViewById(R.id.tet_item_address);
			holder.timeText = (TextView) conView.findViewById(R.id.item_rightshow);
			holder.firstLayout = (LinearLayout) conView.findViewById(R.id.item_show_layout);
			holder.thirdLayout = (LinearLayout) conView.findViewById(R.id.portrait);
			holder.secondLayout = (LinearLayout) conView.findViewById(R.id.expand_layout);
			conView.setTag(holder);
		} else {
			holder = (ContactViewHolder) conView.getTag();
		}

		// Even positions get #f1f1f1 and odd positions #e9e9e9, giving alternating row shading.
		if (position % 2 == 0)
			conView.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1));
		else
			conView.setBackgroundColor(Color.rgb(0xe9, 0xe9, 0xe9));
		// secondLayout is tagged with this position and emptied, so a recycled row keeps no expand
		// content from its previous contact.
		holder.secondLayout.setTag(Integer.valueOf(position));
		holder.secondLayout.removeAllViews();

		ContactBean cb = (ContactBean)contacts.get(position);
		// An entry in MaxContactApp.selectedContacts matches when its CON_TYPE text equals the
		// contact id and its FLAG equals this adapter's flag. Its CON_PHONE must also equal the
		// first phone (flag 0 or 1, or "" with no phone) or the account (flag 2); any other flag
		// leaves the row unselected.
		if (showSelection) {
			holder.avatar.setVisibility(View.VISIBLE);
			boolean isSelected = false;
			if (flag == 0 || flag == 1) {
				int i = 0;
				while (i < MaxContactApp.selectedContacts.size()) {
					if (((HashMap) MaxContactApp.selectedContacts.get(i))
							.get(HBContactManage.CON_TYPE).toString()
							.equals("" + cb.id_)) {
						String phone = (cb.phones_ != null && cb.phones_.size() > 0) ? cb.phones_
								.get(0) : "";
						Object phone1 = ((HashMap) MaxContactApp.selectedContacts
								.get(i)).get(HBContactManage.CON_PHONE);
						// FLAG is compared through equals against the boxed int flag, so it
						// matches only when it is stored as an Integer of the same value.
						if (phone1.equals(phone)
								&& (((HashMap) MaxContactApp.selectedContacts.get(i))
										.get("FLAG").equals(flag))) {
							isSelected = true;
							break;
						}
					}
					i++;
				}
			} else if (flag == 2) {
				int i = 0;
				while (i < MaxContactApp.selectedContacts.size()) {
					if (((HashMap) MaxContactApp.selectedContacts.get(i))
							.get(HBContactManage.CON_TYPE).toString()
							.equals("" + cb.id_)) {
						String account = cb.account_;
						Object accout1 = ((HashMap) MaxContactApp.selectedContacts
								.get(i)).get(HBContactManage.CON_PHONE);
						if (accout1.equals(account)
								&& (((HashMap) MaxContactApp.selectedContacts.get(i))
										.get("FLAG").equals(flag))) {
							isSelected = true;
							break;
						}
					}
					i++;
				}
			}
			if (isSelected) {
				holder.avatar.setBackgroundResource(R.drawable.sms_del_sel);
			} else {
				holder.avatar.setBackgroundResource(R.drawable.sms_selected);
			}
		}

		if (cb != null) {
			// 联系人姓名
			currentName = cb.contactName_;
			// 设置首字母显示
			 if (cb.firstLetter_ != null) {
				holder.nameText.setText(cb.firstLetter_.toUpperCase());
			}
			 int i = getSectionForPosition(position);
			 int j = getPositionForSection(i);
			// 如果当前position等于这个首字母对应的position，则显示首字母
			if (j == position) {
				holder.nameText.setVisibility(View.VISIBLE);
			} else {
				holder.nameText.setVisibility(View.GONE);
			}
			// 其他信息
			holder.subText.setText("");
			holder.subText.setVisibility(View.GONE);
			holder.statusText.setText("");
			holder.statusText.setVisibility(View.GONE);
			// The phone and its location appear only when the contact has a phone, flag is 0 or
			// the contact is an IM friend, and the address preference is on.
			if (cb.phones_ != null && cb.phones_.size() > 0
					&& (flag == 0 || cb.isIMFriend) 
					&&  showAddress) {
				String area = MaxApplication.getInstance().getPhoneLocation(cb.phones_.get(0));
				// A location the application already returns is shown directly; otherwise
				// AddressTextLoader is asked to bind statusText for the first number.
				if (area == null || "".equals(area)) {
					AddressTextLoader.getInstance(MaxApplication.getInstance())
							.bindContactName(holder.statusText,
									cb.phones_.get(0));
				} else {
					holder.statusText.setText(area);
				}
				holder.subText.setText(cb.phones_.get(0));
				holder.subText.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.VISIBLE);
			}
			// 联系人姓名
			if (searchKey == null || "".equals(searchKey)) {
				holder.phoneText.setText(currentName);
			} else {
				TextView conText = holder.phoneText;
				TextView account = holder.subText;
				String name = currentName;
				String phone = "";
				if (cb.phones_ != null && cb.phones_.size() > 0)
					phone = cb.phones_.get(0);
				
					// Only the first occurrence of searchKey is coloured #015FA6: for "abcabc"
					// with key "bc", the span covers indexes 1 to 3.
					if (name != null && name.contains(searchKey)) {
					String matchColor = "#015FA6";
					int color = Color.parseColor(matchColor);
					int startIndex = name.indexOf(searchKey);
					int endindex = name.indexOf(searchKey)
							+ searchKey.length();
					SpannableStringBuilder sbuilder = new SpannableStringBuilder(
							name);
					ForegroundColorSpan charSequence = new ForegroundColorSpan(
							color);
					sbuilder.setSpan(charSequence, startIndex, endindex,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					conText.setText(sbuilder);
				} else {
					conText.setText(name);
				}
				// Phone matches are highlighted only when flag is 0. They go into subText, whose
				// visibility was settled by the address step above.
				if (flag == 0) {
					if (phone != null && phone.contains(searchKey)) {
						String matchColor = "#015FA6";
						int color = Color.parseColor(matchColor);
						int startIndex = phone.indexOf(searchKey);
						int endindex = phone.indexOf(searchKey)
								+ searchKey.length();
						SpannableStringBuilder sbuilder = new SpannableStringBuilder(
								phone);
						ForegroundColorSpan charSequence = new ForegroundColorSpan(
								color);
						sbuilder.setSpan(charSequence, startIndex, endindex,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						account.setText(sbuilder);
					}
				}
			}
			// With photos off, every row gets the same default head image instead of a request to
			// ContactPhotoManager.
			if (showPhoto) {
				ContactPhotoManager.getInstance(MaxApplication.getInstance())
						.requestPhoto(holder.thirdLayout, cb);
			} else {
				holder.thirdLayout
						.setBackgroundResource(R.drawable.addre_contact_head);
			}
			// timeText carries the call listener and is shown for IM friends and for contacts with
			// a non-empty account.
			if (cb.isIMFriend
					|| (cb.account_ != null && !"".equals(cb.account_))) {
				holder.timeText.setVisibility(View.VISIBLE);
			}else {
				holder.timeText.setVisibility(View.GONE);
			}
		}
		// Listeners are created anew on every bind, so each click goes to the contact and position
		// of the row's current binding.
		holder.firstLayout.setOnClickListener(new ContactClickListener(this, cb,
				position));
		holder.firstLayout.setOnLongClickListener(new ContactLongClickListener(this, cb));
		holder.timeText.setOnClickListener(new ContactCallListener(this,
				position));
		return conView;
	}

	public final int getViewTypeCount() {
		return viewTypeCount;
	}

	public final boolean hasStableIds() {
		return true;
	}

	public final boolean isEmpty() {
		return getCount() == 0;
	}

	public final boolean isEnabled(int i) {
		return true;
	}

	/**
	 * Always passes the first visible item to a PullToRefreshListView. While scrolling and with
	 * curItem past 1, it selects in MaxContactApp.letterIndex the letter of the contact at curItem
	 * - 1; curItem 5 selects contact 4, and indexes beyond the list are skipped.
	 */
	public final void onScroll(AbsListView abslistView, int curItem, int howmany,
			int total) {
		if (abslistView instanceof PullToRefreshListView) {
			((PullToRefreshListView) abslistView).updateHeaderLayout(curItem);
			((PullToRefreshListView) abslistView).setScrollPosition(curItem);
		}
		
		if (scrolling && curItem > 1) {
			int position = curItem - 1; // scroll position
			if (contacts != null && contacts.size() > 0
					&& contacts.size() > position) {
				ContactBean bean = (ContactBean) contacts
						.get(position);
				MaxContactApp.letterIndex.selectLetter(bean.firstLetter_);
			}
		}		
	}

	/**
	 * States 1 and 2 are AbsListView's touch-scroll and fling states. In either one, photo and
	 * address loading pause and scrolling turns on; any other state resumes both and turns
	 * scrolling off.
	 */
	public final void onScrollStateChanged(AbsListView abslistView, int i) {
		if (i == 2 || i == 1) {
			ContactPhotoManager photoManager = ContactPhotoManager
					.getInstance(MaxApplication.getInstance());
			photoManager.pause();
			AddressTextLoader.getInstance(MaxApplication.getInstance()).pause();
			scrolling = true;
		} else {
			ContactPhotoManager.getInstance(MaxApplication.getInstance()).resume();
			AddressTextLoader.getInstance(MaxApplication.getInstance()).resume();
			scrolling = false;
		}
	}

}
