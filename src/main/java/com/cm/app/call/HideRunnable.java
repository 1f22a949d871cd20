/*
 * Sets AddressBookApp's matchedWordList to GONE when run, for example from a delayed post.
 */
package com.cm.app.call;

import android.view.View;

/**
 * Hides the matched-letter popup.
 */
final class HideRunnable
implements Runnable
{
  final AddressBookApp app;

  HideRunnable(AddressBookApp app)
  {
    this.app = app;
  }

  @Override
  public final void run()
  {
    this.app.matchedWordList.setVisibility(View.GONE);
  }
}
