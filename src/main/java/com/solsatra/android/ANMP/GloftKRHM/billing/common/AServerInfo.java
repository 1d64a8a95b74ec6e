package com.solsatra.android.ANMP.GloftKRHM.billing.common;

/**
 * The billing server a BaseBillingHandler works with; nothing reads a member of it yet.
 */
public abstract class AServerInfo {
}
