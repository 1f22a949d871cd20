/*
 * Handles taps on the contact detail screen by reaching into the MaxContactDetail activity's
 * fields. It switches between the contact-info tab and the call-log tab, and opens the editor or
 * the system ringtone picker for a result. It toggles the favorite flag and opens the group and
 * delete-records dialogs, whose answers come back to detail.handler. Invite taps set detail.chatId
 * before choosing a number to call; ContactDetailHandler later reads chatId when it builds the
 * recommend-friends request.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ContactLookup;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.MultiChoiceDialog;
import com.cm.app.util.DialogFactory;

/**
 * Holds no state of its own; every view, list and flag it touches belongs to the detail activity
 * passed in.
 */
class ContactDetailClickListener implements View.OnClickListener {
	MaxContactDetail detail;

	ContactDetailClickListener(MaxContactDetail ad) {
		detail = ad;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The button and its surrounding layout share one branch, so a tap anywhere on the tab
		// selects it.
		case R.id.contact_detail_btn:// 联系人信息
		case R.id.call_contact_detail_layout: {
			// The selected tab gets the blue text and the "_sel" drawable, and the other tab gets
			// gray text and the plain drawable.
			detail.contactDetailButton.setTextColor(Color.parseColor("#307CB4"));
			Drawable drawable_sel = detail.getResources().getDrawable(
					R.drawable.detail_sel);
			// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
			// minimum size first; without this the icon would have empty bounds and not appear.
			drawable_sel.setBounds(0, 0, drawable_sel.getMinimumWidth(),
					drawable_sel.getMinimumHeight());// 设置边界
			detail.contactDetailButton.setCompoundDrawables(drawable_sel, null,
					null, null);// 改变图片

			detail.callContactButton.setTextColor(Color.parseColor("#777777"));
			Drawable drawable = detail.getResources().getDrawable(
					R.drawable.call_log);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());// 设置边界
			detail.callContactButton.setCompoundDrawables(drawable, null, null,
					null);// 改变图片
			// Leaving the call-log tab drops the record count from its label; the count is shown
			// only while that tab is active.
			detail.callContactButton.setText("通话记录");

			// The reveal and hint lines of both tabs are swapped as a pair, the reverse of the
			// call-log branch below.
			detail.contactDetailInfoLayout.setVisibility(View.VISIBLE);
			detail.callLayout.setVisibility(View.GONE);
			detail.contactLineReveal.setVisibility(View.GONE);
			detail.contactLineHint.setVisibility(View.VISIBLE);
			detail.callLineReveal.setVisibility(View.GONE);
			detail.callLineHint.setVisibility(View.VISIBLE);
			break;
		}
		case R.id.call_contact_btn:// 通话记录
		case R.id.call_record_layout: {
			Drawable drawable_detail = detail.getResources().getDrawable(
					R.drawable.detail);
			drawable_detail.setBounds(0, 0,
					drawable_detail.getMinimumWidth(),
					drawable_detail.getMinimumHeight());// 设置边界
			detail.contactDetailButton.setCompoundDrawables(drawable_detail,
					null, null, null);// 改变图片
			detail.contactDetailButton.setTextColor(Color.parseColor("#777777"));

			detail.callContactButton.setTextColor(Color.parseColor("#307CB4"));
			Drawable drawable_call_log_sel = detail.getResources()
					.getDrawable(R.drawable.call_log_sel);
			drawable_call_log_sel.setBounds(0, 0,
					drawable_call_log_sel.getMinimumWidth(),
					drawable_call_log_sel.getMinimumHeight());// 设置边界
			detail.callContactButton.setCompoundDrawables(drawable_call_log_sel,
					null, null, null);// 改变图片
			// The label carries the current record count, for example three records give
			// "通话记录(3)".
			detail.callContactButton.setText("通话记录("
					+ detail.records.size() + ")");
			// 删除记录
			if (detail.records.size() == 0) {
				detail.deleteRecordLayout.setVisibility(View.GONE);
			}
			detail.callLayout.setVisibility(View.VISIBLE);
			detail.contactDetailInfoLayout.setVisibility(View.GONE);
			detail.contactLineReveal.setVisibility(View.VISIBLE);
			detail.contactLineHint.setVisibility(View.GONE);
			detail.callLineReveal.setVisibility(View.VISIBLE);
			detail.callLineHint.setVisibility(View.GONE);
			break;
		}
		case R.id.btn_right:// 编辑联系人
			// The editor's result comes back through onActivityResult with request code 6,
			// carrying the edited contact.
			Intent newIntent = new Intent(detail.context, MaxContactEditApp.class);
			Bundle newbundle = new Bundle();
			newbundle.putSerializable("CONTACT", detail.contact);
			newIntent.putExtras(newbundle);
			detail.startActivityForResult(newIntent, 6);
			break;
		case R.id.btn_left: // 返回
			// The current contact and groups go back to the caller so it can refresh after edits
			// made here.
			Intent resultIntent = new Intent();
			Bundle resultbundle = new Bundle();
			resultbundle.putSerializable("CONTACT", detail.contact);
			resultbundle.putSerializable("GROUP", detail.groups);
			resultIntent.putExtras(resultbundle);
			detail.setResult(Activity.RESULT_OK, resultIntent);
			detail.finish();
			break;
		case R.id.favotites_img: // 收藏
			// 1，收藏，0  无收藏
			int favoriteValue = detail.isFavorite ? 0 : 1;
			int ret = ContactsManager.getInstance(detail.context).setFavorite(detail.contact, favoriteValue);
			// A positive return from setFavorite counts as success; only then is isFavorite
			// flipped and the icon swapped. The icon then offers the opposite action: add after
			// removal, cancel after adding.
			if(ret > 0) {
				if(favoriteValue == 0) {// 取消收藏
					detail.isFavorite = false;
					Toast.makeText(detail.context, "取消收藏成功", Toast.LENGTH_SHORT).show();
					detail.favoriteImage.setImageResource(R.drawable.add_favicons_icon);
				} else {// 添加收藏
					detail.isFavorite = true;
					Toast.makeText(detail.context, "添加收藏成功", Toast.LENGTH_SHORT).show();
					detail.favoriteImage.setImageResource(R.drawable.cancel_favicons_icon);
				}
   			} else {
   				Toast.makeText(detail.context, "操作失败", Toast.LENGTH_SHORT).show();
   			}
			break;
		case R.id.ring_layout: // 设置铃声
			// 使用系统铃声选择
			Intent intent = new Intent(
					RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
					"请选择铃声");
			// With no stored ringtone, the picker is preselected on the system default ringtone;
			// otherwise the stored URI string is parsed.
			if (detail.contact.ringtoneUri == null
					|| "".equals(detail.contact.ringtoneUri)) {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
						RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_RINGTONE)); // 当前的铃声
			} else {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
						Uri.parse(detail.contact.ringtoneUri)); // 当前的铃声
			}
			// The picker hides the silent entry, shows the default entry and lists only ringtones;
			// the choice returns with request code 5.
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_RINGTONE);
			detail.startActivityForResult(intent,
					5);
			break;
		case R.id.group_layout: // 设置分组
			// All known groups are offered and the contact's current groups are preselected; the
			// chosen list arrives at detail.handler as message 4105.
			MultiChoiceDialog.showMultiChoiceDialog(detail.context, "选中分组", ContactsManager
					.getInstance(detail.context).groups, detail.groups, detail.handler,
					4105);
			break;
		case R.id.del_record: // 清空通话记录
			// The confirm dialog is given message code 4, the code under which
			// ContactDetailHandler clears every call record.
			DialogFactory.showConfirmDialog(detail.context,
					detail.handler, "提示", "确定删除所有通话记录吗？", "确定",
					"取消", 4, -2);
			break;
		case R.id.inviteBtn://邀请
			// For a contact with an account, the first phone decides chatId: if no local contact
			// matches that number, chatId keeps the account; otherwise chatId is cleared.
			if(detail.contact.account_ != null && !"".equals(detail.contact.account_)) {
				if(detail.contact.phones_ != null && detail.contact.phones_.size() > 0) {
					String phone = detail.contact.phones_.get(0);
					if(ContactLookup.findByPhone(phone,detail.context) == null){// 可能是非max用户
						detail.chatId = detail.contact.account_;
					}else {
						detail.chatId = null;
					}
				}else {
					// A contact with an account but no phones gets only a toast and no number
					// choice.
					new MyToast(detail.context,"亲，TA目前暂时不方便和您联络，请稍后再试");
					return;
				}
				MaxContactDetail.chooseNumber(detail, detail.contact.phones_,detail.contact.contactName_);
			}else {// 邀请非Max联系人
				// Without an account, chatId is left as it was before the number choice opens.
				MaxContactDetail.chooseNumber(detail, detail.contact.phones_,detail.contact.contactName_);
			}
			break;
		default:
			break;
		}
	}
}
