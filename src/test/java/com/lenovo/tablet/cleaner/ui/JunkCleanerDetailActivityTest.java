/*
 * Tests the junk detail screen opened from the main screen's cards, with its cache and useless-APK
 * pages. It covers the clean button's label as boxes are checked, cleaning through the shared
 * JunkCleanerManagerSingleton, and the APK page's install offer. detailFromCard opens the screen,
 * list finds a page's RecyclerView by fragment class, and check taps a checkbox in the row that
 * holds the given text. Cleaning finishes in the background, so tests poll with waitUntil until
 * the manager's lists and the shown rows agree.
 */
package com.lenovo.tablet.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lenovo.tablet.testing.JunkHost.apk;
import static com.lenovo.tablet.testing.JunkHost.installApp;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.testing.ShadowVolumeStorageManager;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JunkCleanerDetailActivityTest extends JunkScreensTestBase {

    /** Opens the detail screen from the main screen's card with the given label. */
    private JunkCleanerDetailActivity detailFromCard(String label) throws Exception {
        JunkCleanerMainActivity main = scannedMain();
        rowWith(main.findViewById(R.id.recycler_view_junk_items), label).performClick();
        JunkCleanerDetailActivity detail = follow(main, JunkCleanerDetailActivity.class);
        settle();
        return detail;
    }

    /**
     * A page is found by its fragment class among the attached fragments; if none matches, an
     * AssertionError fails the test.
     */
    private static RecyclerView list(JunkCleanerDetailActivity detail, Class<? extends Fragment> page) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_junk_cleaner_detail_list);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static void check(RecyclerView list, String row, int checkBox) {
        rowWith(list, row).findViewById(checkBox).performClick();
    }

    @Test
    public void cleanButtonCleansTheSelectedJunkOfThePageShown() throws Exception {
        JunkCleanerDetailActivity detail = detailFromCard("Cache");
        // The indicator's first child holds the tabs. The Cache card opens page 0 of three.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.TabPageIndicator)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Useless APK", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());
        Button clean = detail.findViewById(R.id.btn_optimize);
        assertEquals("Clean", clean.getText().toString());
        // While nothing is selected, the button reads plain "Clean" and is disabled.
        assertFalse(clean.isEnabled());

        RecyclerView caches = list(detail, JunkCleanerSystemCacheFragment.class);
        // The section header's box selects both apps: 64KB + 40KB gives "Clean 104KB".
        check(caches, "Cache", R.id.cb_junk_cleaner_item_select_all);
        assertEquals("Clean 104KB", clean.getText().toString());
        clean.performClick();
        // Idling the main looper lets the progress dialog that the clean opens appear.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The empty view belongs to the page layout, two levels above the list.
        View empty = ((View) caches.getParent().getParent()).findViewById(R.id.ll_junk_cleaner_list_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE && !progress.isShowing());
        assertFalse(new File(app.createPackageContext("com.example.cached", 0).getExternalCacheDir(), "c.tmp").exists());
        // The cache list is now empty, while the APK list still holds its two entries.
        assertTrue(JunkCleanerManagerSingleton.getInstance(app).getJunkByType(1).get(1).isEmpty());
        assertEquals(2, JunkCleanerManagerSingleton.getInstance(app).getJunkByType(2).get(2).size());

        // The APK page's own selection sets the button when it is shown.
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        detail.refreshCleanButton();
        check(list(detail, JunkCleanerUselessApkFragment.class), "Installed", R.id.cb_junk_cleaner_item_select_all);
        // Checking the "Installed" section selects its APKs, and the button then shows their
        // total.
        assertEquals("Clean 1KB", clean.getText().toString());

        // An install offer still unanswered when the page goes leaves no package receiver behind.
        check(list(detail, JunkCleanerUselessApkFragment.class), "Old Game", R.id.cb_junk_cleaner_item_select);
        // Accepting the install offer leaves the page waiting for a package-added broadcast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        List<Object> pageReceivers = new ArrayList<>();
        // Each APK page's receiver is taken before every fragment is removed; commitNow applies
        // each removal at once.
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (page instanceof JunkCleanerUselessApkFragment) {
                pageReceivers.add(ReflectionHelpers.getField(page, "installReceiver"));
            }
            detail.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        assertEquals(1, pageReceivers.size());
        // None of the receivers still registered for the old app's package-added intent may be
        // that page's.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.old")))) {
            assertFalse(pageReceivers.contains(receiver));
        }
    }

    @Test
    public void cachePageSelectsAppsOneByOneOrAllAndCleansOnlyTheSelected() throws Exception {
        JunkCleanerDetailActivity detail = detailFromCard("Cache");
        Button clean = detail.findViewById(R.id.btn_optimize);
        RecyclerView caches = list(detail, JunkCleanerSystemCacheFragment.class);
        // 65536 bytes are shown as 64KB.
        assertEquals("64KB", ((TextView) rowWith(caches, "Cached App").findViewById(R.id.tv_junk_cleaner_item_size)).getText().toString());
        check(caches, "Other App", R.id.cb_junk_cleaner_item_select);
        assertEquals("Clean 40KB", clean.getText().toString());
        check(caches, "Cache", R.id.cb_junk_cleaner_item_select_all);
        assertEquals("Clean 104KB", clean.getText().toString());
        // A second tap on the header clears every box in the section.
        check(caches, "Cache", R.id.cb_junk_cleaner_item_select_all);
        assertEquals("Clean", clean.getText().toString());
        assertFalse(clean.isEnabled());
        // A tap on the row itself toggles its box.
        rowWith(caches, "Cached App").performClick();
        assertTrue(((CheckBox) rowWith(caches, "Cached App").findViewById(R.id.cb_junk_cleaner_item_select)).isChecked());
        assertEquals("Clean 64KB", clean.getText().toString());

        clean.performClick();
        // Once cleaned, the manager holds one cache item and the list shows two rows: the header
        // and Other App.
        waitUntil(() -> JunkCleanerManagerSingleton.getInstance(app).getJunkByType(1).get(1).size() == 1 && caches.getChildCount() == 2);
        rowWith(caches, "Other App");
        // The header's total drops to the remaining app's 40KB.
        assertEquals("40KB", ((TextView) rowWith(caches, "Cache").findViewById(R.id.tv_junk_cleaner_item_total_size)).getText().toString());
    }

    @Test
    public void apkPageOffersToInstallAnApkAndMarksItInstalled() throws Exception {
        // A mounted SD card, outside the external storage, with the APK of an app not installed.
        File card = new File(ext.getParentFile(), "card");
        VolumeInfo volume = new VolumeInfo("public:179,1", VolumeInfo.TYPE_PUBLIC, null, null);
        volume.state = VolumeInfo.STATE_MOUNTED;
        volume.path = card.getPath();
        ((ShadowVolumeStorageManager) Shadow.extract(app.getSystemService(StorageManager.class))).addVolume(volume);
        File racer = write(new File(card, "Games/racer.apk"), 4096);
        apk(app, racer, "com.example.racer", "Racer");

        // The Useless APK card opens page 1.
        JunkCleanerDetailActivity detail = detailFromCard("Useless APK");
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView apks = list(detail, JunkCleanerUselessApkFragment.class);
        // There are two section headers and three APK rows, with the "Installed" section and its
        // APK first.
        assertEquals(5, apks.getChildCount());
        assertEquals(apks.getChildAt(0), rowWith(apks, "Installed"));
        assertEquals(apks.getChildAt(1), rowWith(apks, "Cached App"));
        assertEquals(apks.getChildAt(2), rowWith(apks, "Not installed"));

        check(apks, "Old Game", R.id.cb_junk_cleaner_item_select);
        assertEquals("Clean 2KB", ((Button) detail.findViewById(R.id.btn_optimize)).getText().toString());
        ShadowAlertDialog offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Install Old Game?", offer.getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer gets a provider URI in which the path under external storage follows
        // "/external".
        assertEquals("content://com.lenovo.tablet.cleaner.provider/external/Download/old.apk", install.getDataString());

        // Installing the app and broadcasting package-added makes the page show a toast with the
        // file name and move Old Game into the "Installed" section. The row count stays at 5.
        installApp(app, "com.example.old", "Old Game", 0);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.old")));
        settle();
        assertEquals("old.apk installed", ShadowToast.getTextOfLatestToast());
        assertEquals(5, apks.getChildCount());
        assertEquals(apks.getChildAt(0), rowWith(apks, "Installed"));
        rowWith(apks, "Old Game");
        // The rebuilt section has its selected APK before an unselected one; selecting that one
        // checks the section.
        assertFalse(((CheckBox) rowWith(apks, "Installed").findViewById(R.id.cb_junk_cleaner_item_select_all)).isChecked());
        check(apks, "Cached App", R.id.cb_junk_cleaner_item_select);
        settle();
        assertTrue(((CheckBox) rowWith(apks, "Installed").findViewById(R.id.cb_junk_cleaner_item_select_all)).isChecked());
        // Cached App is unchecked again so kept.apk survives the clean below.
        check(apks, "Cached App", R.id.cb_junk_cleaner_item_select);
        // The APK on the card reaches the installer too.
        check(apks, "Racer", R.id.cb_junk_cleaner_item_select);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // A file outside external storage is served under "/root" followed by its canonical path.
        assertEquals("content://com.lenovo.tablet.cleaner.provider/root" + racer.getCanonicalPath(),
                shadowOf(detail).getNextStartedActivity().getDataString());

        ((Button) detail.findViewById(R.id.btn_optimize)).performClick();
        // Cleaning deletes the two selected APKs. Only the "Installed" header and Cached App
        // remain, since the emptied "Not installed" section disappears.
        waitUntil(() -> !new File(ext, "Download/old.apk").exists() && !racer.exists() && apks.getChildCount() == 2);
        assertTrue(new File(ext, "Download/kept.apk").exists());
    }
}
