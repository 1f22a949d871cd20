/*
 * Handles the contact picker's buttons. Confirm puts selectedItems, passed through
 * AppUtils.copyList, under LIST as the result and closes the screen. The left button only closes
 * it, and select-all toggles between all contacts and none, then refreshes the adapter.
 */
package com.cm.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cm.app.R;
import com.cm.app.util.AppUtils;

import java.io.Serializable;

final class AddressBookClickListener
  implements View.OnClickListener
{
  final AddressBookApp activity;

  AddressBookClickListener(AddressBookApp addressBookApp)
  {
    this.activity = addressBookApp;
  }

  public final void onClick(View view) {
    switch (view.getId()) {
    case R.id.sel_ok_btn:
      Intent intent = this.activity.getIntent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("LIST", (Serializable)AppUtils.copyList(this.activity.selectedItems));
      intent.putExtras(bundle);
      // -1 is Activity.RESULT_OK.
      this.activity.setResult(-1, intent);
      // falls through to close the screen
    case R.id.btn_left:
      this.activity.finish();
      break;
    case R.id.all_choose_btn:
      // Toggles by count: any difference, e.g. 3 of 10 selected, selects every contact, and equal
      // counts clear the selection.
      if (this.activity.selectedItems.size() != this.activity.contacts.size())
      {
        this.activity.selectedItems.clear();
        this.activity.selectedItems.addAll(this.activity.contacts);
      }
      else
      {
        this.activity.selectedItems.clear();
      }
      this.activity.adapter.notifyDataSetChanged();
      break;
    }
  }
}
