/*
 * Groups fixed analytics label strings in the nested Label class, covering connection type, Wifi
 * state, install phase and transaction; the two placeholderLabel fields hold null.
 */
package com.solsatra.android.ANMP.GloftKRHM.utils;

public final class GoogleAnalyticsConstants {
	
	public static final class Label{
		public static final String wifi = "Wifi";
		public static final String threeG = "3G";
		public static final String wifiOn = "Wifi On";
		public static final String wifiOff = "Wifi Off";
		public static final String beforeInstall = "Before Install";
		public static final String afterInstall = "After Install";
		public static final String TRANSACTION = "Transaction";
		
		public static final String placeholderLabelG = null;
		public static final String placeholderLabelH = null;
		
	}
}
