package com.cm.app.call;

import android.view.View;

final class DetailCallListener
  implements View.OnClickListener
{
  final MaxContactDetail detail;

  DetailCallListener(MaxContactDetail maxContactDetail)
  {
    detail = maxContactDetail;
  }

  @Override
  public final void onClick(View paramView)
  {
    ContactRowHolder localContactRowHolder = (ContactRowHolder)paramView.getTag();
    // Position 4103 passes the IM account with mode 0; other rows pass their own phone number with
    // mode 2 when checked and 1 when not.
    switch (localContactRowHolder.position)
    {
    default:
      MaxContactDetail localMaxContactDetail2 = this.detail;
      String str2 = this.detail.contact.contactName_;
      String str3 = this.detail.contact.phones_.get(Math.min(localContactRowHolder.position - 4104, this.detail.contact.phones_.size() - 1));
      int i = localContactRowHolder.checked ? 2 : 1;
      MaxContactDetail.openChat(localMaxContactDetail2, str2, str3, i);
      return;
    case 4103:
    }
    MaxContactDetail localMaxContactDetail1 = this.detail;
    String str1 = this.detail.contact.contactName_;
    String str2 = this.detail.contact.account_;
    int i = 0;
    MaxContactDetail.openChat(localMaxContactDetail1, str1, str2, i);
  }
}
