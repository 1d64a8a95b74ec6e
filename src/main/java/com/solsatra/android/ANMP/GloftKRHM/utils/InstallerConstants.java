/*
 * Defines fixed strings for installer analytics steps (launch, download start and finish) and for
 * category names such as installer, billing and configuration.
 */
package com.solsatra.android.ANMP.GloftKRHM.utils;

public final class InstallerConstants {
	
	//GoogleAnalytics-Installer
	public static final String launchInstaller = "Launch Installer";
	public static final String startDownload = "Start Download";
	public static final String finishDownload = "Finish Download";
	
	public static final String installer = "Installer";
	public static final String inAppBilling = "InAppBilling";
	public static final String configuration = "Configuration";

}
