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
  public final void onClick(View view)
  {
    ContactRowHolder holder = (ContactRowHolder)view.getTag();
    // Position 4103 passes the IM account with mode 0; other rows pass their own phone number with
    // mode 2 when checked and 1 when not.
    switch (holder.position)
    {
    default:
      String name = this.detail.contact.contactName_;
      String phone = this.detail.contact.phones_.get(Math.min(holder.position - 4104, this.detail.contact.phones_.size() - 1));
      int mode = holder.checked ? 2 : 1;
      MaxContactDetail.openChat(this.detail, name, phone, mode);
      return;
    case 4103:
    }
    String name = this.detail.contact.contactName_;
    String account = this.detail.contact.account_;
    int mode = 0;
    MaxContactDetail.openChat(this.detail, name, account, mode);
  }
}
