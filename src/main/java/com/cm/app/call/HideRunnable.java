package com.cm.app.call;

/**
 * Hides the matched-letter popup; 8 is View.GONE.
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
    this.app.matchedWordList.setVisibility(8);
  }
}
