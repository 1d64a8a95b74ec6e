/*
 * Holds fixed text labels for device-information fields, such as connection type, application
 * lists, kernel version, GL renderer details, storage and screen properties. Callers read them as
 * public static final Strings, and the class holds no methods or state.
 */
package com.solsatra.android.ANMP.GloftKRHM.utils;

public final class DeviceInfoConstants {
	
	public static final String wifiOnly = "Wifi Only";
	public static final String wifiAnd3G = "Wifi & 3G";
	public static final String runningApplications = "Running Applications";
	public static final String installedApplications = "Installed Applications";
	public static final String kernelVersion = "Kernel Version";
	public static final String glRenderer = "GL_RENDERER";
	public static final String glVendor = "GL_VENDOR";
	public static final String glVersion = "GL_VERSION";
	public static final String glExtension = "GL_EXTENSION";
	public static final String sdcard = "SDcard";
	public static final String screenType = "Screen Type";
	public static final String screenDensity = "Screen Density";
	public static final String googleTransaction = "Google Transaction";	

}
