/*
 * Plays the system's side of memory trimming. The shadow reports each process's memory from its
 * pid and records which packages get killed. The test lists six processes whose pids are chosen to
 * equal their sizes in kB, then runs one trim with a 20000 kB limit.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric answers no process memory, so this test plays the system with a shadow that gives
 * each process as many kB as its pid. It has its own sandbox and never loads the engine library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryTrimTaskTest.ProcessMemory.class)
public class MemoryTrimTaskTest {

    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        /**
         * The set is static so the test can read it without the shadow instance, and concurrent so
         * adds from another thread are seen.
         */
        static final Set<String> killed = ConcurrentHashMap.newKeySet();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only the first pid is answered, and its size is the pid itself: pid 30000 reports
            // 30000 kB.
            info.otherPss = pids[0];
            return new Debug.MemoryInfo[] { info };
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int kb) {
        // The second argument of RunningAppProcessInfo is the pid, so kb becomes the pid and
        // therefore the reported size.
        return new ActivityManager.RunningAppProcessInfo(name, kb, null);
    }

    @Test
    public void killsLargeBackgroundProcessesButNeverProtectedOnes() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).create().get();
        ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
        ((ProcessMemory) shadowOf(am)).setProcesses(Arrays.asList(
                process("com.other.big", 30000), process("com.other.small", 100),
                process("com.solsatra.android.ANMP.GloftKRHM", 30001), process("com.bda.pivot.service", 30002),
                process("android.system.ui", 30003), process("com.android.phone", 30004)));
        // Traced: com.other.big at 30000 kB is over the limit and is killed, while com.other.small
        // at 100 kB stays. The game itself, the com.bda service and the two system processes are
        // all over the limit but are spared.
        new MemoryTrimTask(game, 20000).run();
        assertEquals(Collections.singleton("com.other.big"), ProcessMemory.killed);
    }
}
