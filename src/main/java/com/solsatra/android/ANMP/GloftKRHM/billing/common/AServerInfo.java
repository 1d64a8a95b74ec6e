package com.solsatra.android.ANMP.GloftKRHM.billing.common;

/**
 * The billing server a BaseBillingHandler works with.
 */
public abstract class AServerInfo {
}
