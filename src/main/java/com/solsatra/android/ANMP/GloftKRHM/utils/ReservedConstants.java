/*
 * Declares a final class with no members, so it holds no constants.
 */
package com.solsatra.android.ANMP.GloftKRHM.utils;

public final class ReservedConstants {
}
