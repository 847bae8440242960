/*
 * Exercises the junk manager's scan and clean on a Robolectric device seeded with installed apps,
 * APK files, media-store rows and thumbnail files. makeJunk builds the same fixture before each
 * test. Each test starts an asynchronous scanAll or scan, blocks on a Recorder until
 * onCleanFinished, then reads the results grouped by type number through getJunkByType. The casts
 * in the assertions show that types 1 to 6 are caches, APKs, images, videos, audio and thumbnails.
 * The clean tests set the selected flag on the lists the manager returned, call cleanAll or
 * cleanList, and check the callback stream as well as what is left on disk and in the provider
 * tables.
 */
package com.lenovo.tablet.cleaner.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lenovo.tablet.testing.JunkHost.apk;
import static com.lenovo.tablet.testing.JunkHost.installApp;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.provider.MediaStore;

import com.external.media.MediaStoreProvider;
import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.library.model.AudioJunkInfo;
import com.lenovo.tablet.cleaner.library.model.ImageJunkInfo;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.SystemCacheJunkInfo;
import com.lenovo.tablet.cleaner.library.model.ThumbnailsJunkInfo;
import com.lenovo.tablet.cleaner.library.model.UselessApkJunkInfo;
import com.lenovo.tablet.cleaner.library.model.VideoJunkInfo;
import com.lenovo.tablet.testing.ShadowVolumeStorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The storage-manager shadow is what lets makeJunk register an extra mounted volume for the
 * removable card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVolumeStorageManager.class)
public class JunkCleanerManagerTest {
    /**
     * JUnit builds a new instance for each test method, so these fields, including the manager and
     * its stored results, start fresh in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File ext = Environment.getExternalStorageDirectory();
    private final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    private final PublicJunkCleanerManager manager = new PublicJunkCleanerManager(app);
    /**
     * These are set in makeJunk and read back by the clean test to see which cache files survived.
     */
    private File sdCard;
    private File cachedAppCache;
    private File otherAppCache;

    /** Records a scan's or clean's events and lets the test wait for its end. */
    static final class Recorder implements JunkCleanCallback {
        /**
         * The latch has a count of one, so the first onCleanFinished releases await and any later
         * finish has no effect.
         */
        final CountDownLatch finished = new CountDownLatch(1);
        final List<JunkInfo> items = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        int starts;

        @Override public void onCleanStart() { starts++; }
        @Override public void onPathScanned(String path) { paths.add(path); }
        /**
         * Only item reports take a lock. The other fields are read after await, and the latch's
         * countDown/await pair makes their earlier writes visible.
         */
        @Override public synchronized void onItemCleaned(JunkInfo info) { items.add(info); }
        @Override public void onCleanFinished() { finished.countDown(); }

        /**
         * This fails the test after 20 seconds instead of hanging, and it returns the recorder so
         * calls can be chained.
         */
        Recorder await() throws InterruptedException {
            assertTrue("never finished", finished.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void makeJunk() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Installed apps with their cache sizes: only caches over 16 KiB count, masters never.
        installApp(app, "com.example.cached", "Cached App", 65536);
        // Traced against the rule above: 20000 is over 16384 and counts, 16384 is not over it and
        // is dropped, and the master service is excluded despite 1 MiB. The scan therefore finds
        // two caches.
        installApp(app, "com.example.other", "Other App", 20000);
        installApp(app, "com.example.tiny", "Tiny App", 16384);
        installApp(app, "com.lenovo.tablet.masterservice", "Master Service", 1 << 20);
        // The package contexts give each app's external cache directory, so files can be placed
        // inside it. The clean test checks that the directory itself is removed.
        cachedAppCache = app.createPackageContext("com.example.cached", 0).getExternalCacheDir();
        otherAppCache = app.createPackageContext("com.example.other", 0).getExternalCacheDir();
        // The file sits in a subdirectory, so the cache directory can only disappear if the
        // deletion is recursive.
        write(new File(cachedAppCache, "img/1.tmp"), 300);
        write(new File(otherAppCache, "2.tmp"), 300);

        // APKs: one of an installed app, one of an app that is not, one on a removable card;
        // an empty one, one that does not parse and a file that is no APK are not junk.
        apk(app, file("Download/kept.apk", 100), "com.example.cached", "Cached App");
        // Traced against the comment above, the scan reports three APKs: card.apk, kept.apk and
        // old.apk.
        apk(app, file("Download/old.apk", 200), "com.example.old", "Old Game");
        apk(app, file("Download/empty.apk", 0), "com.example.empty", "Empty");
        file("Download/broken.apk", 50);
        file("Download/notes.txt", 50);
        // The card lives under the app's cache directory, outside external storage, so the scan
        // can only reach it through the volume registered below.
        sdCard = new File(app.getCacheDir(), "sdcard");
        // The volume is marked mounted and given the card path; addVolume makes it visible through
        // StorageManager.
        VolumeInfo volume = new VolumeInfo("public:8,1", VolumeInfo.TYPE_PUBLIC, null, null);
        volume.state = VolumeInfo.STATE_MOUNTED;
        volume.path = sdCard.getPath();
        ((ShadowVolumeStorageManager) Shadow.extract(app.getSystemService(StorageManager.class))).addVolume(volume);
        apk(app, write(new File(sdCard, "apps/card.apk"), 300), "com.example.card", "Card App");

        // Images get duration 0 and album 0; only videos and audio carry real durations.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("DCIM/Camera/a.jpg", 10), 0, 0);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("Pictures/b.png", 20), 0, 0);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("Movies/a.mp4", 30), 5000, 0);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("Movies/b.mp4", 40), 6000, 0);
        // The album ids 7 and 8 are expected to reappear as the album-art cover URI of each audio
        // item.
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("Music/a.mp3", 50), 7000, 7);
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("Music/b.mp3", 60), 8000, 8);

        // Thumbnails: a .thumbdata file and table rows whose files exist; a row without a file is
        // not junk.
        write(new File(dcim, ".thumbnails/.thumbdata3--1967290299"), 70);
        // Each thumbnail row points at a real file. With the .thumbdata file, this gives three
        // thumbnail items.
        thumb(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "image_id", write(new File(dcim, ".thumbnails/1.jpg"), 80));
        thumb(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, "video_id", write(new File(dcim, ".thumbnails/2.jpg"), 90));
        // This row's file is never written, so the scan must skip it.
        thumb(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "image_id", new File(dcim, ".thumbnails/gone.jpg"));
    }

    @Test
    public void scanAllFindsEachKindOfJunk() throws Exception {
        // Icons with no size of their own, such as plain colours, still give a preview.
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("com.example.cached", new ColorDrawable(Color.RED));
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.old", new ColorDrawable(Color.RED));
        Recorder scan = new Recorder();
        manager.scanAll(scan);
        scan.await();
        // The varargs list asks for every type at once; the map is keyed by those same numbers.
        Map<Integer, List<JunkInfo>> junk = manager.getJunkByType(1, 2, 3, 4, 5, 6);
        // The scan order is not asserted, so the list is sorted by path; for a cache item the path
        // is the package name.
        List<JunkInfo> caches = sorted(junk.get(1));
        assertEquals(2, caches.size());
        SystemCacheJunkInfo cache = (SystemCacheJunkInfo) caches.get(0);
        assertEquals("com.example.cached", cache.path);
        assertEquals("Cached App", cache.label);
        // The size comes from the cache size given to installApp (65536), not from the 300-byte
        // file written into the cache.
        assertEquals(65536, cache.size);
        assertNotNull(cache.preview);
        assertEquals("com.example.other", caches.get(1).path);

        List<JunkInfo> apks = sorted(junk.get(2));
        // Sorting by path means sorting by file name, which puts the card's APK first.
        assertEquals(Arrays.asList("card.apk", "kept.apk", "old.apk"), paths(apks));
        UselessApkJunkInfo card = (UselessApkJunkInfo) apks.get(0);
        assertEquals(new File(sdCard, "apps/card.apk").getPath(), card.filePath);
        UselessApkJunkInfo kept = (UselessApkJunkInfo) apks.get(1);
        assertTrue(kept.installed);
        UselessApkJunkInfo old = (UselessApkJunkInfo) apks.get(2);
        assertFalse(old.installed);
        assertEquals("Old Game", old.name);
        assertEquals("com.example.old", old.packageName);
        assertEquals(new File(ext, "Download/old.apk").getPath(), old.filePath);
        assertEquals(200, old.size);
        assertNotNull(old.icon);

        // Images are not sorted: the first item is a.jpg, the first row inserted.
        List<JunkInfo> images = junk.get(3);
        assertEquals(2, images.size());
        ImageJunkInfo image = (ImageJunkInfo) images.get(0);
        assertEquals("a.jpg", image.displayName);
        assertEquals(new File(ext, "DCIM/Camera/a.jpg").getPath(), image.dataPath);
        assertEquals(10, image.size);
        // The id 1 in the URI is that of the first row inserted into the images table.
        assertEquals("content://media/external/images/media/1", image.contentUri);

        List<JunkInfo> videos = junk.get(4);
        assertEquals(2, videos.size());
        VideoJunkInfo video = (VideoJunkInfo) videos.get(0);
        assertEquals("a.mp4", video.path);
        assertEquals(new File(ext, "Movies/a.mp4").getPath(), video.filePath);
        assertEquals(30, video.size);
        assertEquals(5000, video.duration);
        // media() stores DATE_MODIFIED as 1_700_000_000 seconds; the item holds that value times
        // 1000, in milliseconds.
        assertEquals(1_700_000_000_000L, video.dateAdded);
        // A video's cover is its own file as a file URI, while an audio cover below is the
        // album-art URI built from album_id.
        assertEquals("file://" + video.filePath, video.coverUri);

        List<JunkInfo> audios = junk.get(5);
        assertEquals(2, audios.size());
        AudioJunkInfo audio = (AudioJunkInfo) audios.get(0);
        assertEquals(new File(ext, "Music/a.mp3").getPath(), audio.filePath);
        assertEquals(7000, audio.duration);
        assertEquals("content://media/external/audio/albumart/7", audio.coverUri);

        List<JunkInfo> thumbs = junk.get(6);
        assertEquals(3, thumbs.size());
        for (JunkInfo info : thumbs) {
            ThumbnailsJunkInfo t = (ThumbnailsJunkInfo) info;
            // Thumbnail type 3 is the .thumbdata file. Types 1 and 2 are the image-table and
            // video-table rows, whose files were named 1.jpg and 2.jpg so that the name follows
            // from the type.
            String name = t.thumbnailType == 3 ? ".thumbdata3--1967290299" : t.thumbnailType + ".jpg";
            assertEquals(name, t.path);
            assertEquals(new File(dcim, ".thumbnails/" + name).getPath(), t.filePath);
            assertEquals("file://" + t.filePath, t.coverUri);
        }

        // One start and one finish for the whole scan; every item and its path was reported.
        assertEquals(1, scan.starts);
        // 2 caches + 3 APKs + 2 images + 2 videos + 2 audio + 3 thumbnails = 14 reports.
        assertEquals(14, scan.items.size());
        assertTrue(scan.paths.contains(old.filePath));
        assertTrue(scan.paths.contains(video.filePath));
    }

    @Test
    public void cleanAllRemovesTheSelectedItemsOfEachKindAndKeepsTheRest() throws Exception {
        Recorder scan = new Recorder();
        manager.scanAll(scan);
        scan.await();
        Map<Integer, List<JunkInfo>> junk = manager.getJunkByType(1, 2, 3, 4, 5, 6);
        List<JunkInfo> selected = new ArrayList<>();
        for (int type = 1; type <= 6; type++) {
            for (JunkInfo info : junk.get(type)) {
                // The first of each kind by name, and the image-table and .thumbdata thumbnails.
                info.selected = type == 6 ? ((ThumbnailsJunkInfo) info).thumbnailType != 2
                        : info == sorted(junk.get(type)).get(0);
                if (info.selected) {
                    selected.add(info);
                }
            }
        }

        Recorder clean = new Recorder();
        // cleanAll acts on the selected flags of the lists the manager holds, which were set
        // above.
        manager.cleanAll(clean);
        clean.await();

        assertEquals(1, clean.starts);
        // List equality also checks order, so items must be reported type by type in list order,
        // just as selected was built.
        assertEquals(selected, clean.items);
        for (int type = 1; type <= 6; type++) {
            // The lists shrink in place: APKs go from 3 to 2 and every other type is left with one
            // item. For thumbnails, that is the video-table row.
            assertEquals(type == 2 ? 2 : 1, junk.get(type).size());
            assertFalse(junk.get(type).get(0).selected);
        }
        // The whole cache directory is gone, including its img subdirectory.
        assertFalse(cachedAppCache.exists());
        assertTrue(new File(otherAppCache, "2.tmp").exists());
        assertFalse(new File(sdCard, "apps/card.apk").exists());
        assertTrue(new File(ext, "Download/kept.apk").exists());
        // Deleting an APK on the card sends a media-scanner broadcast carrying that file's URI,
        // and it is the first broadcast sent.
        Intent rescan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, rescan.getAction());
        assertEquals(Uri.fromFile(new File(sdCard, "apps/card.apk")), rescan.getData());
        assertGone(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(ext, "DCIM/Camera/a.jpg"));
        assertKept(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(ext, "Pictures/b.png"));
        assertGone(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(ext, "Movies/a.mp4"));
        assertKept(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(ext, "Movies/b.mp4"));
        assertGone(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File(ext, "Music/a.mp3"));
        assertKept(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File(ext, "Music/b.mp3"));
        assertGone(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new File(dcim, ".thumbnails/1.jpg"));
        assertKept(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new File(dcim, ".thumbnails/2.jpg"));
        // The .thumbdata file has no table row, so only the file itself is checked.
        assertFalse(new File(dcim, ".thumbnails/.thumbdata3--1967290299").exists());
    }

    @Test
    public void cleanListAfterCancelStillCleans() throws Exception {
        Recorder scan = new Recorder();
        // Only images (type 3) are scanned.
        manager.scan(scan, 3);
        scan.await();
        // The copy keeps both items in the test's list after cleaning removes one from the
        // manager's list.
        List<JunkInfo> images = new ArrayList<>(manager.getJunkByType(3).get(3));
        // Index 0 is a.jpg, the first row inserted, as the checks below confirm.
        images.get(0).selected = true;

        manager.cancel();
        Recorder clean = new Recorder();
        manager.cleanList(images, clean);
        clean.await();

        assertEquals(images.subList(0, 1), clean.items);
        assertGone(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(ext, "DCIM/Camera/a.jpg"));
        assertKept(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(ext, "Pictures/b.png"));
    }

    /**
     * Gone means both the file and its media-store row have been removed.
     */
    private void assertGone(Uri table, File file) {
        assertFalse(file + " kept", file.exists());
        assertEquals(file + " row kept", 0, rows(table, file));
    }

    private void assertKept(Uri table, File file) {
        assertTrue(file + " gone", file.exists());
        assertEquals(file + " row gone", 1, rows(table, file));
    }

    /**
     * Paths are relative to external storage.
     */
    private File file(String path, int bytes) throws IOException {
        return write(new File(ext, path), bytes);
    }

    /**
     * This writes the given number of zero bytes, creating parent directories first. It returns
     * the file so calls can nest inside apk() and thumb().
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * SIZE is taken from the written file, so it matches the byte count. duration and album_id are
     * set on every table, including images.
     */
    private void media(Uri table, File file, long duration, int albumId) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L);
        values.put("duration", duration);
        values.put("album_id", albumId);
        app.getContentResolver().insert(table, values);
    }

    /**
     * The id column links the thumbnail to media id 1 of its table.
     */
    private void thumb(Uri table, String idColumn, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(idColumn, 1);
        app.getContentResolver().insert(table, values);
    }

    /**
     * Rows are matched by their _data path, and the cursor is closed by the try block.
     */
    private int rows(Uri table, File file) {
        try (Cursor c = app.getContentResolver().query(table, null, "_data=?", new String[]{file.getPath()}, null)) {
            return c.getCount();
        }
    }

    /**
     * The copy leaves the manager's own list order untouched. String.valueOf turns a null path
     * into "null" instead of throwing during the sort.
     */
    private static List<JunkInfo> sorted(List<JunkInfo> list) {
        List<JunkInfo> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparing(info -> String.valueOf(info.path)));
        return copy;
    }

    private static List<String> paths(List<JunkInfo> list) {
        List<String> names = new ArrayList<>();
        for (JunkInfo info : list) {
            names.add(info.path);
        }
        return names;
    }
}
