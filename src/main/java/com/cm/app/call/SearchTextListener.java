/*
 * Handles a letter picked from the index: it shows the letter over the list, schedules the hide
 * runnable two seconds out, and finds entries for that letter in the adapter of the current search
 * mode. Mode -3 uses friends, -2 contacts and -4 favorites. Any other value is looked up in
 * groupedLists, but its matches come from the contacts adapter and scroll the contacts list.
 */
package com.cm.app.call;

import android.view.View;
import java.util.ArrayList;

final class SearchTextListener
  implements ResultCallback
{
  final MaxContactApp activity;

  SearchTextListener(MaxContactApp maxContact)
  {
    activity = maxContact;
  }

  @Override
  public final void onSelected(String selectedValue, boolean isSyntheticEvent)
  {
    activity.searchResultLayout.setVisibility(View.VISIBLE);
    activity.searchHintView.setText(selectedValue);
    this.activity.clearMatchedLetters();
    // Removing the pending hide first restarts the two-second timer, so the overlay stays up while
    // letters keep changing.
    activity.searchHandler.removeCallbacks(activity.hideSearchBarRunnable);
    activity.searchHandler.postDelayed(activity.hideSearchBarRunnable, 2000L);
    if (activity.searchMode == -3)
    {
      if (this.activity.imApplication.contactList == null)
        return;
      ArrayList friendEntries = this.activity.friendsAdapter.getLetterEntries(selectedValue.toLowerCase());
      if (friendEntries.size() <= 0)
        return;
      this.activity.showMatchedLetters(friendEntries);
      // Synthetic events only highlight the matches; only a real selection scrolls the list to the
      // first match, using its count field as the list position.
      if (isSyntheticEvent)
        return;
      this.activity.friendsListView.setSelection(((TaggedValue)friendEntries.get(0)).count);
      return;
    }
    if (this.activity.searchMode == -2)
    {
      if (this.activity.contacts == null)
        return;
      ArrayList contactEntries = this.activity.contactsAdapter.getLetterEntries(selectedValue.toLowerCase());
      if (contactEntries.size() <= 0)
        return;
      this.activity.showMatchedLetters(contactEntries);
      if (isSyntheticEvent)
        return;
      this.activity.contactsListView.setSelection(((TaggedValue)contactEntries.get(0)).count);
      return;
    }
    if (this.activity.searchMode == -4)
    {
      if (this.activity.favorites == null)
        return;
      ArrayList favoriteEntries = this.activity.favoritesAdapter.getLetterEntries(selectedValue.toLowerCase());
      if (favoriteEntries.size() <= 0)
        return;
      this.activity.showMatchedLetters(favoriteEntries);
      if (isSyntheticEvent)
        return;
      this.activity.favoritesListView.setSelection(((TaggedValue)favoriteEntries.get(0)).count);
      return;
    }
    if (this.activity.groupedLists.get(this.activity.searchMode) == null)
      return;
    ArrayList groupEntries = this.activity.contactsAdapter.getLetterEntries(selectedValue.toLowerCase());
    if (groupEntries.size() <= 0)
      return;
    this.activity.showMatchedLetters(groupEntries);
    if (isSyntheticEvent)
      return;
    this.activity.contactsListView.setSelection(((TaggedValue)groupEntries.get(0)).count);
  }
}
