/*
 * An immutable record of one reported item id with its signed data and signature. The last two are
 * null when the broadcast lacked that extra.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

/**
 * A purchase the store reported, waiting to be confirmed with the game server.
 */
final class PendingPurchase
{
  private final String itemId;
  private final String signedData;
  private final String signature;

  PendingPurchase(String paramString1, String paramString2, String paramString3)
  {
    this.itemId = paramString1;
    this.signedData = paramString2;
    this.signature = paramString3;
  }

  String getItemId()
  {
    return this.itemId;
  }

  String getSignedData()
  {
    return this.signedData;
  }

  String getSignature()
  {
    return this.signature;
  }
}
