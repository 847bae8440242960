/*
 * Shared Robolectric base for the junk cleaner screen tests. Before each test it resets the
 * cleaner manager singleton and the FileProvider root cache, registers a MediaStore provider and
 * grants storage permission. It then writes real files under external storage and registers them
 * as installed apps, APKs and MediaStore rows. Helpers drive the main looper while the cleaner's
 * background threads run, open the activity that a screen asked to start, and find list rows by
 * their exact text.
 */
package com.lenovo.tablet.cleaner.ui;

import static org.junit.Assert.assertTrue;
import static com.lenovo.tablet.testing.JunkHost.apk;
import static com.lenovo.tablet.testing.JunkHost.installApp;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.external.media.MediaStoreProvider;
import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.testing.ShadowVolumeStorageManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Junk made for the junk cleaner screens: two apps with external caches, an APK of an installed
 * app and one of an app that is not, images in two albums, a video, an audio file and a thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVolumeStorageManager.class)
public abstract class JunkScreensTestBase {
    /**
     * Both the app and the storage root are taken per instance, so they always match the current
     * test's environment.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final File ext = Environment.getExternalStorageDirectory();

    @Before
    public void makeJunk() throws Exception {
        // The manager is a process-wide singleton: each test gets one bound to its own app.
        Field instance = JunkCleanerManagerSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // So does the FileProvider's table of roots, which holds the last test's storage folder.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The MediaStore tables the screens query and delete from come from this provider,
        // registered under the "media" authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The last argument is the app's cache size: 65536 and 40960 bytes are the 64 KB + 40 KB
        // that the cache card shows.
        installApp(app, "com.example.cached", "Cached App", 65536);
        installApp(app, "com.example.other", "Other App", 40960);
        // The 10-byte file goes into the cached app's external cache folder, so there is a real
        // file on disk.
        write(new File(app.createPackageContext("com.example.cached", 0).getExternalCacheDir(), "c.tmp"), 10);
        // One APK belongs to an installed package and one to a package that is not installed, so
        // both cases exist.
        apk(app, file("Download/kept.apk", 1024), "com.example.cached", "Cached App");
        apk(app, file("Download/old.apk", 2048), "com.example.old", "Old Game");
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("DCIM/Camera/a.jpg", 1000));
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("DCIM/Camera/b.jpg", 2000));
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("DCIM/Camera/c.jpg", 3000));
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("Pictures/d.png", 4000));
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("Movies/a.mp4", 5000));
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("Music/a.mp3", 6000));
        // The thumbnail row is inserted by hand, since media() would add name and size columns.
        ContentValues thumb = new ContentValues();
        thumb.put(MediaStore.MediaColumns.DATA, file("DCIM/.thumbnails/1.jpg", 700).getPath());
        thumb.put("image_id", 1);
        app.getContentResolver().insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumb);
    }

    /**
     * Inserts a row with the file's absolute path as DATA and its real length as SIZE, so the
     * sizes the screens show match the files on disk. The modified time is fixed.
     */
    private void media(Uri table, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L);
        app.getContentResolver().insert(table, values);
    }

    /**
     * Paths are relative to the external storage root, for example "Music/a.mp3".
     */
    File file(String path, int bytes) throws IOException {
        return write(new File(ext, path), bytes);
    }

    /**
     * Creates missing parent folders and overwrites any existing file with the given number of
     * zero bytes, then returns the same file for chaining.
     */
    static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Counts the rows whose DATA column equals the absolute path, so 0 means the row was deleted.
     */
    int rows(Uri table, String path) {
        try (Cursor c = app.getContentResolver().query(table, null, "_data=?",
                new String[]{new File(ext, path).getPath()}, null)) {
            return c.getCount();
        }
    }

    /** Runs the main thread while the cleaner's threads work, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds, each with 20 ms of real sleep and 50 ms of looper time. That is
        // about 8 s of wall time and 20 s of looper time before the final assert fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the screens' event-bus subscriptions (made on an io thread) settle. */
    static void settle() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the junk cleaner and waits for its scan to finish. */
    JunkCleanerMainActivity scannedMain() throws InterruptedException {
        ActivityController<JunkCleanerMainActivity> main = Robolectric.buildActivity(JunkCleanerMainActivity.class).setup();
        waitUntil(() -> main.get().scanState == JunkCleanerMainActivity.ScanState.SCAN_FINISHED);
        return main.get();
    }

    /** Starts the activity that the given one asked to start. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row of a list whose text views contain the given text. */
    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * A match needs the whole text to be equal: "Images  (4)" does not match "Images".
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
