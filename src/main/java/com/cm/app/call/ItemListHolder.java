/*
 * Wraps one list reference, which getItems returns as is without copying.
 */
package com.cm.app.call;

import java.util.ArrayList;

public final class ItemListHolder
{
  private final ArrayList items;

  public ItemListHolder(ArrayList items)
  {
    this.items = items;
  }

  public final ArrayList getItems()
  {
    return this.items;
  }
}
