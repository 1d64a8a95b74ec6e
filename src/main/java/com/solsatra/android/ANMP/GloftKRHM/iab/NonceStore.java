/*
 * Draws random nonces from a SecureRandom and keeps each one until it is removed; both steps hold
 * the class lock.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import java.security.SecureRandom;
import java.util.HashSet;

/**
 * The nonces sent with requests to the store and not yet forgotten.
 */
final class NonceStore
{
  private static final SecureRandom random = new SecureRandom();
  static final HashSet<Long> nonces = new HashSet<Long>();

  static synchronized long generateNonce()
  {
    // If a value ever repeated, the set would hold it once, and one removal would forget it.
    long l = random.nextLong();
    nonces.add(Long.valueOf(l));
    return l;
  }

  static synchronized void removeNonce(long nonce)
  {
    nonces.remove(Long.valueOf(nonce));
  }
}
