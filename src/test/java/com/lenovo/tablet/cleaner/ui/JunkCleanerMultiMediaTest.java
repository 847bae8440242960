/*
 * Robolectric tests of the Multimedia page of the junk detail screen, reached from a scanned main
 * screen. The page is an ExpandableListView with groups 0 to 3: Images, Videos, Audio and
 * Thumbnails. The tests tick groups and items and watch the sizes on the Clean button, then check
 * which files and MediaStore rows are deleted. They also check the view intents for videos, audio
 * and thumbnails, and follow an image album into ImageSelectorActivity to select, delete and leave
 * it. Each test must call openMultimediaPage first, because it sets the detail and groups fields
 * that the helpers use.
 */
package com.lenovo.tablet.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.tablet.cleaner.library.model.ImageJunkInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JunkCleanerMultiMediaTest extends JunkScreensTestBase {

    /**
     * Set by openMultimediaPage, with groups, before any helper below can be used.
     */
    private JunkCleanerDetailActivity detail;
    private ExpandableListView groups;

    /**
     * Clicks the Multimedia card, starts the detail activity from the recorded intent, then finds
     * the list inside whichever attached fragment is the multimedia one.
     */
    private void openMultimediaPage() throws Exception {
        JunkCleanerMainActivity main = scannedMain();
        rowWith(main.findViewById(R.id.recycler_view_junk_items), "Multimedia").performClick();
        detail = follow(main, JunkCleanerDetailActivity.class);
        settle();
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JunkCleanerMultiMediaFragment) {
                groups = fragment.getView().findViewById(R.id.mutimedia_list);
            }
        }
    }

    /**
     * Clicks the checkbox inside the group row, not the row itself, so the group is selected
     * without being expanded or collapsed.
     */
    private void clickGroupBox(String group) {
        rowWith(groups, group).findViewById(R.id.group_checkbox).performClick();
    }

    /** Taps a row of the list: a group, or a child of an expanded group. */
    private void tap(int group, int child) throws Exception {
        groups.expandGroup(group);
        settle();
        // A negative child taps the group header. Otherwise the packed group/child position is
        // turned into a flat list position, and the visible view at that position is passed to
        // performItemClick.
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        int position = groups.getFlatListPosition(packed);
        groups.performItemClick(groups.getChildAt(position - groups.getFirstVisiblePosition()), position, 0);
        settle();
    }

    /**
     * Reads the Clean button text, which shows the selected total, for example "Clean 5.86KB".
     */
    private String cleanText() {
        return ((Button) detail.findViewById(R.id.btn_optimize)).getText().toString();
    }

    @Test
    public void groupsAndItemsAreSelectedAndCleaned() throws Exception {
        openMultimediaPage();
        rowWith(groups, "Images  (4)");
        rowWith(groups, "Thumbnails  (1)");
        assertEquals("Clean", cleanText());
        clickGroupBox("Audio  (1)");
        // Audio is one 6000 B file: 6000 / 1024 = 5.86 KB.
        assertEquals("Clean 5.86KB", cleanText());
        groups.expandGroup(1);
        settle();
        rowWith(groups, "a.mp4").findViewById(R.id.item_checkbox).performClick();
        // Adding the 5000 B video gives 11000 / 1024 = 10.7 KB.
        assertEquals("Clean 10.7KB", cleanText());
        settle();
        rowWith(groups, "a.mp4");
        clickGroupBox("Images  (4)");
        // The four images add 10000 B: 21000 / 1024 = 20.5 KB, and clicking the group box again
        // removes them.
        assertEquals("Clean 20.5KB", cleanText());
        clickGroupBox("Images  (4)");
        assertEquals("Clean 10.7KB", cleanText());

        ((Button) detail.findViewById(R.id.btn_optimize)).performClick();
        // Deletion runs off the main thread, so the test waits for both files to disappear before
        // checking the MediaStore rows and the group counts.
        waitUntil(() -> !new File(ext, "Movies/a.mp4").exists() && !new File(ext, "Music/a.mp3").exists());
        settle();
        assertEquals(0, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/a.mp4"));
        assertEquals(0, rows(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/a.mp3"));
        // The images were unticked before Clean, so they must survive.
        assertTrue(new File(ext, "DCIM/Camera/a.jpg").exists());
        rowWith(groups, "Videos  (0)");
        rowWith(groups, "Audio  (0)");
    }

    @Test
    public void videoAndAudioOpenInAPlayer() throws Exception {
        openMultimediaPage();
        // Child 0 of group 1 is the single video. Its intent carries a content URI from the app's
        // FileProvider authority, not a file path.
        tap(1, 0);
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals("content://com.lenovo.tablet.cleaner.provider/external/Movies/a.mp4", video.getDataString());
        tap(2, 0);
        Intent audio = shadowOf(detail).getNextStartedActivity();
        assertEquals("audio/*", audio.getType());
        assertEquals("content://com.lenovo.tablet.cleaner.provider/external/Music/a.mp3", audio.getDataString());
        // The player can only read the provider URI if the intent grants read permission.
        assertTrue((audio.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void imageSelectorDeletesTheSelectedImagesOfItsAlbum() throws Exception {
        openMultimediaPage();
        // Album children have no fixed order, so the Camera row's child index is looked up by its
        // text.
        tap(0, groupChild("Camera  (3)"));
        ImageSelectorActivity selector = follow(detail, ImageSelectorActivity.class);
        settle();
        RecyclerView grid = selector.findViewById(R.id.rv_image_selector);
        assertEquals(3, grid.getChildCount());
        assertEquals("Camera  (0/3)", title(selector));

        grid.getChildAt(0).findViewById(R.id.iv_image_thumbnail).performClick();
        Intent view = shadowOf(selector).getNextStartedActivity();
        assertEquals("image/*", view.getType());
        // Thumbnail clicks open the MediaStore image URI. Its numeric row id is stripped because
        // it depends on insertion order.
        assertEquals("content://media/external/images/media/", view.getDataString().replaceAll("\\d+$", ""));

        List<String> chosen = new ArrayList<>();
        // Ticks the first two grid cells and records the file behind each one, in the same order
        // as selector.images.
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).findViewById(R.id.cb_image_selected).performClick();
            chosen.add(selector.images.get(i).dataPath);
        }
        String kept = selector.images.get(2).dataPath;
        assertEquals("Camera  (2/3)", title(selector));
        // 2.93 KB is 3000 / 1024, a sum that only a.jpg (1000 B) and b.jpg (2000 B) give, so c.jpg
        // is the image kept.
        assertEquals("Clean 2.93KB", cleanText());

        selector.findViewById(R.id.btn_image_selector_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The selector's list shrinks once its background delete is done, and the Images group of
        // the detail screen drops from 4 to 2.
        waitUntil(() -> selector.images.size() == 1);
        settle();
        for (String path : chosen) {
            assertFalse(path, new File(path).exists());
        }
        assertTrue(new File(kept).exists());
        assertTrue(new File(ext, "Pictures/d.png").exists());
        rowWith(groups, "Images  (2)");
        assertEquals(1, grid.getChildCount());
        assertEquals("Camera  (0/1)", title(selector));
        // Strips the storage root and its separator to get the relative path that rows() expects.
        assertEquals(0, rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, chosen.get(0).substring(ext.getPath().length() + 1)));

        // Select all takes the rest, and the menu then offers to unselect.
        shadowOf(selector).clickMenuItem(R.id.action_image_select_all);
        settle();
        assertEquals("Camera  (1/1)", title(selector));
        assertEquals("Unselect all", ((Toolbar) selector.findViewById(com.lenovo.tablet.common.ui.R.id.toolbar))
                .getMenu().findItem(R.id.action_image_select_all).getTitle().toString());

        Toolbar toolbar = selector.findViewById(com.lenovo.tablet.common.ui.R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which includes its navigation button. That
        // finishes the selector with result code 2.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(selector.isFinishing());
        assertEquals(2, shadowOf(selector).getResultCode());
    }

    @Test
    public void thumbnailListOpensAThumbnail() throws Exception {
        openMultimediaPage();
        // Taps the Thumbnails group header itself, which opens ThumbDetailActivity instead of
        // expanding the group.
        tap(3, -1);
        ThumbDetailActivity thumbs = follow(detail, ThumbDetailActivity.class);
        settle();
        assertEquals("Thumbnails are rebuilt by the system when needed.", text(thumbs, R.id.tv));
        ListView list = thumbs.findViewById(R.id.thumb_list);
        View row = rowWith(list, "1.jpg");
        // The single 700-byte thumbnail is shown in bytes because it is under 1 KB.
        assertEquals("700B", ((TextView) row.findViewById(R.id.item_size)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(thumbs).getNextStartedActivity();
        assertEquals("image/*", open.getType());
        assertEquals("content://com.lenovo.tablet.cleaner.provider/external/DCIM/.thumbnails/1.jpg", open.getDataString());
    }

    /**
     * Turns a visible row into its child index: its flat position minus the flat position of the
     * group 0 header, minus 1 for the header itself.
     */
    private int groupChild(String name) throws Exception {
        groups.expandGroup(0);
        settle();
        View row = rowWith(groups, name);
        return groups.getPositionForView(row) - groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)) - 1;
    }

    private static String title(Activity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(com.lenovo.tablet.common.ui.R.id.toolbar)).getTitle());
    }
}
