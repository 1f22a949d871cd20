/*
 * Parallel arrays that pair each phone type label with its numeric type code by index.
 */
package com.cm.app.call;

public final class PhoneTypeData
{
  public String[] phoneTypeNames = { "手机", "住宅", "办公", "其他" };
  public int[] phoneTypeCodes = { 2, 1, 3, 7 };
}
