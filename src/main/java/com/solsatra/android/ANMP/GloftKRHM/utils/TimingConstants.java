package com.solsatra.android.ANMP.GloftKRHM.utils;

/*
 * This is the Class that includes the timing constants.
 */

public final class TimingConstants {

	/**
	 * Names of measured durations, each a total over one download or transaction.
	 */
	public static final String totalDownloadTime = "Total Download Time";
	public static final String totalTransactionTime = "Total Transaction Time";
	public static final String totalErrorTransactionTime = "Total Error Transaction Time";

}
