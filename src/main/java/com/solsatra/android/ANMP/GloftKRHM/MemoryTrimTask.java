/*
 * Walks every running process, reads each one's total PSS, and asks the system to kill background
 * processes for any whose use exceeds thresholdKb. Processes are spared if they are this app's own
 * package, have names starting with one fixed prefix, or have names containing "system" or
 * "phone".
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

final class MemoryTrimTask implements Runnable {

    final GameActivity activity;
    final int thresholdKb;

    MemoryTrimTask(GameActivity activity, int thresholdKb) {
        this.activity = activity;
        this.thresholdKb = thresholdKb;
    }

    @Override
    public final void run() {
        ActivityManager am = (ActivityManager) GameActivity.activeInstance.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            String str = "[" + procInfo.pid + "] " + procInfo.processName;
            for (Debug.MemoryInfo memInfo : am.getProcessMemoryInfo(new int[] { procInfo.pid })) {
                // PSS, in kB, already holds the private dirty pages, so it alone is the process's use.
                int totalKbUsed = memInfo.getTotalPss();
                str += ": " + totalKbUsed + " kB";
                // Both sides are in kB, so with a threshold of 50000 a process using 60000 kB
                // passes this test, and the name checks below then decide.
                if (totalKbUsed > thresholdKb) {
                    if (!procInfo.processName.equals("com.solsatra.android.ANMP.GloftKRHM")
                            && !procInfo.processName.startsWith("com.bda.pivot") && !procInfo.processName.contains("system")
                            && !procInfo.processName.contains("phone")) {
                        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission
                        // and affects only processes the system counts as background.
                        am.killBackgroundProcesses(procInfo.processName);
                    }
                }
            }
        }
    }

}
