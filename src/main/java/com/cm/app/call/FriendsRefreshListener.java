/*
 * Refresh callback that starts a QueryFriendsInfo request on a new thread, reporting to the
 * activity's messageHandler.
 */
package com.cm.app.call;

import cm.max.webinterface.QueryFriendsInfo;

import com.cm.app.tools.Refreshable;

final class FriendsRefreshListener
  implements Refreshable
{
  final MaxContactApp activity;

  FriendsRefreshListener(MaxContactApp maxContact)
  {
    activity = maxContact;
  }

  @Override
  public final void refresh()
  {
    new Thread(new QueryFriendsInfo(this.activity.getApplicationContext(), this.activity.messageHandler)).start();
  }
}
