/*
 * Checks that app startup has made CrashHandler the default uncaught-exception handler, and that
 * its private handleCrash logs the whole cause chain. handleCrash is reached by reflection, and
 * all Robolectric log messages are joined into one string to search.
 */
package com.zenlavex.player.app;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void installedAtStartAndLogsTheWholeCauseChain() throws Exception {
        // Robolectric creates the application before the test runs, so startup has already
        // installed the handler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // uncaughtException ends with System.exit, so its logging step is run on its own.
        Method handleCrash = CrashHandler.class.getDeclaredMethod("handleCrash", Throwable.class);
        // handleCrash is private, so access is opened before it is invoked.
        handleCrash.setAccessible(true);
        handleCrash.invoke(CrashHandler.getInstance(),
                new RuntimeException("outer failure", new IllegalStateException("inner cause")));
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs.append(item.msg).append('\n');
        }
        String log = logs.toString();
        assertTrue(log.contains("crashHandler crashInfo:java.lang.RuntimeException: outer failure"));
        assertTrue(log.contains("java.lang.IllegalStateException: inner cause"));
        // Besides the two "exception: message" lines, the outer message is also expected right
        // after a tab somewhere in the log.
        assertTrue(log.contains("\touter failure"));
    }
}
