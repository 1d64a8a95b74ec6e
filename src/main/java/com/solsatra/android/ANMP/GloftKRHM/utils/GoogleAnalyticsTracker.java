/*
 * Logs activity starts and stops and events, and times named intervals. startTimingTracking
 * records a start time. sendTimingTracking logs the elapsed time and forgets the start, and
 * stopTimingTracking forgets it without logging.
 */
package com.solsatra.android.ANMP.GloftKRHM.utils;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics service is outside the project: each report is a log line and nothing more.
 * Labels may be null (see GoogleAnalyticsConstants), so timings are keyed by a list.
 */
public final class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	/**
	 * A concurrent map, so timings can be started and ended from different threads.
	 */
	private static final Map<List<String>, Long> timingStarts = new ConcurrentHashMap<List<String>, Long>();

	public static void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
	}

	public static void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
	}

	public static void trackEvent(String category, String action, String label, Long value) {
		Log.i(TAG, "event " + category + " / " + action + " / " + label + " / " + value);
	}

	public static void startTimingTracking(String category, long timeMs, String name, String label) {
		// Starting again with the same category, name and label replaces the earlier start time.
		timingStarts.put(key(category, name, label), timeMs);
	}

	public static void sendTimingTracking(String category, long timeMs, String name, String label) {
		// remove allows one send per start, so a second send, or a send with no start, logs
		// nothing. Example: a start at 1000 and a send at 1250 log "250 ms".
		Long start = timingStarts.remove(key(category, name, label));
		if (start != null) {
			Log.i(TAG, "timing " + category + " / " + name + " / " + label + ": " + (timeMs - start) + " ms");
		}
	}

	public static void stopTimingTracking(String category, long timeMs, String name, String label) {
		timingStarts.remove(key(category, name, label));
	}

	private static List<String> key(String category, String name, String label) {
		// Arrays.asList accepts null entries and compares lists by content, so two (c, n, null)
		// keys match.
		return Arrays.asList(category, name, label);
	}
}
