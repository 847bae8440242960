/*
 * Robolectric tests of the application's startup. It is the Robolectric application instance, and
 * its event bus delivers posted objects to subscribers. File logging stays off unless a
 * tma_file.txt marker exists in external storage when onCreate runs; then debug and error lines
 * are written to TabletMaster-* files under TabletMasterLog.
 */
package com.lenovo.tablet.common.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lenovo.tablet.common.library.log.TmaLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabletMasterApplicationTest {
    /**
     * Only the text of the files found here is checked, so a missing folder reads as no log at
     * all.
     */
    private final File logDir = new File(Environment.getExternalStorageDirectory(), "TabletMasterLog");

    private String logText() throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = logDir.listFiles();
        // listFiles gives null for a missing folder, which is treated as empty. Each file is
        // checked for the expected name prefix.
        for (File file : files == null ? new File[0] : files) {
            assertTrue(file.getName().startsWith("TabletMaster-"));
            text.append(new String(Files.readAllBytes(file.toPath())));
        }
        return text.toString();
    }

    @Test
    public void startsWithEventBusAndNoFileLog() throws Exception {
        TabletMasterApplication app = TabletMasterApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        List<Object> events = new ArrayList<>();
        // The subscriber adds each event in the posting thread, so the count can be checked right
        // after post.
        app.getEventBus().toObservable().subscribe(events::add);
        app.getEventBus().post("event");
        assertEquals(1, events.size());

        TmaLog.debugFormat("Test", "not written");
        assertFalse(logDir.exists());
        assertEquals("", logText());
    }

    @Test
    public void switchFileTurnsFileLoggingOn() throws Exception {
        // The marker file must exist before onCreate runs again, because onCreate is where file
        // logging is switched on.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "tma_file.txt").createNewFile());
        // A log folder from an earlier run is kept, not deleted.
        assertTrue(logDir.mkdirs());
        TabletMasterApplication.getInstance().onCreate();

        TmaLog.debugFormat("Test", "written to file");
        TmaLog.errorFormat("Test", "failure");
        String text = logText();
        assertTrue(text, text.contains("D/TMA.Test: ") && text.contains("written to file"));
        // The error line must carry the calling test's class and method name as well as its tag.
        assertTrue(text, text.contains("E/TMA.Test: ") && text.contains("TabletMasterApplicationTest.switchFileTurnsFileLoggingOn"));
    }
}
