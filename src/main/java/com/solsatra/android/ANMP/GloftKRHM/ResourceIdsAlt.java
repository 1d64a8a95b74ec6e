/*
 * Holds four consecutive public int constants, each exactly one greater than the previous.
 */
package com.solsatra.android.ANMP.GloftKRHM;

public final class ResourceIdsAlt
{
  public static final int firstId = 2130968576;
  public static final int secondId = 2130968577;
  public static final int thirdId = 2130968578;
  public static final int fourthId = 2130968579;
}
