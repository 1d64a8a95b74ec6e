package com.solsatra.android.ANMP.GloftKRHM;

public final class ResourceIds
{
  public static final int firstId = 2130903040;
  public static final int secondId = 2130903041;
  public static final int thirdId = 2130903042;
  public static final int fourthId = 2130903043;
  public static final int fifthId = 2130903044;
  public static final int sixthId = 2130903045;
  public static final int seventhId = 2130903046;
  public static final int eighthId = 2130903047;
  public static final int ninthId = 2130903048;
  public static final int tenthId = 2130903049;
  public static final int eleventhId = 2130903050;
  public static final int twelfthId = 2130903051;
}
