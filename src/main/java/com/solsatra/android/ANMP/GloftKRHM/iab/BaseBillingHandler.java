/*
 * Base for billing handlers: subclasses must handle request results and verify signatures, while
 * the enabled, continue, payload and reset hooks default to permissive no-ops.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import com.solsatra.android.ANMP.GloftKRHM.billing.common.AServerInfo;

abstract class BaseBillingHandler
{
  public AServerInfo serverInfo = null;

  public abstract void onRequestResult(int paramInt, String paramString);

  public void onPayload(String paramString)
  {
  }

  public BaseBillingHandler(AServerInfo paramAServerInfo)
  {
    this.serverInfo = paramAServerInfo;
  }

  public boolean isEnabled()
  {
    return true;
  }

  /**
   * Returns true unless a subclass overrides it.
   */
  public boolean canContinue()
  {
    return true;
  }

  public void reset()
  {
  }

  public abstract boolean verifySignature(String paramString);
}
