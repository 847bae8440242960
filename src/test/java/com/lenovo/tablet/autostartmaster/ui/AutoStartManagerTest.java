/*
 * Exercises the auto-start screens end to end against the master service. setUp installs four
 * packages in the package manager shadow and binds the service, so the test and the activities
 * share one binder. Each test seeds per-package settings through that binder and prohibit rows
 * through the content provider. It then launches a screen with a list type and waits for the
 * asynchronous load while idling the main looper. Finally it clicks rows and reads the settings
 * back from the service. Settings read as 1 blocked, 2 allowed and 3 whitelisted, and a package
 * never set reads as null.
 */
package com.lenovo.tablet.autostartmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.lenovo.tablet.masterservice.TabletMasterService;
import com.lenovo.tablet.masterservice.aidl.MasterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The auto-start manager's screens against the stand-in master service, bound as the device would.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoStartManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MasterService service;

    @Before
    public void setUp() {
        install("a.alpha", "Alpha");
        install("b.beta", "Beta");
        install("c.gamma", "Gamma Long Label");
        install("d.delta", "Delta");
        // Creates the service directly and takes its binder; the test's own proxy below wraps that
        // same binder.
        IBinder binder = Robolectric.setupService(TabletMasterService.class).onBind(null);
        service = MasterService.MasterServiceStub.asInterface(binder);
        // Registering the binder for the service's component makes each activity's bindService
        // connect to the instance the test queries.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                "com.lenovo.tablet.masterservice", "com.lenovo.tablet.masterservice.TabletMasterService"), binder);
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Sets one package's setting of one type (0 auto, 1 associated) in the service. */
    private void set(int type, String pkg, int setting) throws Exception {
        // A single-package list, so each call changes the setting of just this one app.
        List<String> apps = Collections.singletonList(pkg);
        // Setting 2 puts the package in the allow list and 3 in the force list; any other value,
        // such as the 1 used for blocked, puts it in neither.
        List<String> allow = setting == 2 ? apps : new ArrayList<String>();
        List<String> force = setting == 3 ? apps : new ArrayList<String>();
        // Auto settings go through syncAppLists and associated ones through replaceAppLists.
        if (type == 0) {
            service.syncAppLists(apps, allow, force);
        } else {
            service.replaceAppLists(apps, allow, force);
        }
    }

    /**
     * The auto setting the service reports for pkg, or null when its map has no entry; a
     * RemoteException is turned into a test failure.
     */
    private Integer auto(String pkg) {
        try {
            return service.getControllableAppList().getAppList().get(pkg);
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives up after ten seconds of wall time, failing with "timed out".
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the main looper 20 ms on each pass so that posted UI work and results
            // delivered back to it run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * setup takes the activity through create, start and resume, so its load has begun by the time
     * the test looks at it.
     */
    private static <T extends Activity> T launch(Class<T> screen, int type) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(StartupActivity.EXTRA_TYPE, type)).setup().get();
    }

    /**
     * Reads only the rows currently attached to the RecyclerView, not every item of the adapter.
     */
    private static List<String> names(Activity activity, int list, int name) {
        RecyclerView rv = activity.findViewById(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(name)).getText().toString());
        }
        return names;
    }

    /** Taps the row's button twice quickly: the second tap, before the list is laid out again, does nothing. */
    private static void clickInRow(Activity activity, int list, int name, String label, int button) {
        RecyclerView rv = activity.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(name)).getText().toString())) {
                row.findViewById(button).performClick();
                row.findViewById(button).performClick();
                return;
            }
        }
        // Reached only when no laid-out row carries the label.
        throw new AssertionError(label + " not listed");
    }

    private static int value(Activity activity, int id) {
        // Reads the private value field of the counter view by reflection, so the assertions
        // compare numbers rather than drawn text.
        return ReflectionHelpers.getField(activity.findViewById(id), "value");
    }

    /**
     * Records the lines the switcher is given, in order. Robolectric's ViewAnimator shadow keeps its
     * own displayed child, so getCurrentView does not follow TextSwitcher.setText there.
     */
    private static List<String> recordLines(TextSwitcher switcher) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < switcher.getChildCount(); i++) {
            ((TextView) switcher.getChildAt(i)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A reload shows the first line again; one entry is enough.
                    if (lines.isEmpty() || !lines.get(lines.size() - 1).equals(s.toString())) {
                        lines.add(s.toString());
                    }
                }
            });
        }
        return lines;
    }

    /**
     * An instance field, so each test's prohibit rows start from its own clock reading.
     */
    private long prohibitTime = System.currentTimeMillis();

    private void prohibit(String pkg, int actionType) {
        ContentValues values = new ContentValues();
        values.put("pkgName", pkg);
        // A second apart, so that "newest first" has one order.
        values.put("prohibitTime", prohibitTime += 1000);
        values.put("actionType", actionType);
        // Inserts into the AutoStartProhibit table, whose newest rows the main screen's ticker
        // shows.
        app.getContentResolver().insert(Uri.parse("content://com.lenovo.tablet.masterprovider/AutoStartProhibit"), values);
    }

    @Test
    public void mainScreenCountsAllowedOfControllableAndRotatesTheLastBlockedStarts() throws Exception {
        // Auto: alpha allowed, beta blocked, gamma whitelisted (not counted), delta unknown (-1).
        set(0, "a.alpha", 2);
        set(0, "b.beta", 1);
        set(0, "c.gamma", 3);
        // Associated: three allowed, delta blocked.
        set(1, "a.alpha", 2);
        set(1, "b.beta", 2);
        set(1, "c.gamma", 2);
        set(1, "d.delta", 1);
        // Inserted oldest first: beta, alpha, gamma, delta. Action type 1 shows as an auto line
        // and 2 as an associated line, as the expected strings below confirm.
        prohibit("b.beta", 1);
        prohibit("a.alpha", 1);
        prohibit("c.gamma", 2);
        prohibit("d.delta", 2);

        // Type 0 opens the main screen; it shows both auto and associated counters.
        MainAutoStartActivity activity = launch(MainAutoStartActivity.class, 0);
        List<String> lines = recordLines(activity.findViewById(R.id.ts_recent_states));
        // Waits for the first ticker line, then lets 2 s of looper time pass before reading the
        // counters.
        waitUntil(() -> !lines.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Auto counts three controllable apps, alpha, beta and delta, since gamma is left out as
        // whitelisted; only alpha is allowed, so the result is 1 of 3.
        assertEquals(1, value(activity, R.id.vv_auto_enabled));
        assertEquals(3, value(activity, R.id.vv_auto_count));
        // Associated counts all four apps and three allowed, because no app is whitelisted for
        // that type.
        assertEquals(3, value(activity, R.id.vv_asso_enabled));
        assertEquals(4, value(activity, R.id.vv_asso_count));

        // The three newest rows, newest first, in turn; labels over ten characters are cut to nine
        // and "...". The ticker runs on real time, so the first line seen may be any of them.
        List<String> order = Arrays.asList(
                activity.getString(R.string.text_recent_state_description_asso, "Delta") + "  ",
                activity.getString(R.string.text_recent_state_description_asso, "Gamma Lon...") + "  ",
                activity.getString(R.string.text_recent_state_description_auto, "Alpha") + "  ");
        // Four lines guarantee the ticker has wrapped past its three rows at least once; beta, the
        // oldest row, is never shown.
        waitUntil(() -> lines.size() >= 4);
        // Finds where the first recorded line falls in the cycle; every later line must then
        // follow in cycle order.
        int at = -1;
        for (int i = 0; i < order.size(); i++) {
            if (lines.get(0).startsWith(order.get(i))) {
                at = i;
            }
        }
        assertTrue(lines.get(0), at >= 0);
        for (String line : lines) {
            // Starting, for example, at Gamma (index 1), the expected prefixes run Gamma, Alpha,
            // Delta, Gamma.
            assertTrue(line, line.startsWith(order.get(at++ % order.size())));
        }

        // Tapping the associated block opens the startup list with type 1.
        activity.findViewById(R.id.ly_asso_startup).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(StartupActivity.EXTRA_TYPE, -1));
    }

    @Test
    public void startupListDisablesOneAppWithThePromptThenAllApps() throws Exception {
        set(0, "a.alpha", 2);
        set(0, "b.beta", 2);
        set(0, "c.gamma", 2);
        StartupActivity activity = launch(StartupActivity.class, 0);
        // Delta has no auto setting yet still gets a row, so the list has four rows for three apps
        // that were set.
        waitUntil(() -> names(activity, R.id.rv_startup, R.id.tv_startup_name).size() == 4);

        clickInRow(activity, R.id.rv_startup, R.id.tv_startup_name, "Alpha", R.id.btn_startup_disable);
        // The disable stores 1, the blocked value, in the service.
        waitUntil(() -> Integer.valueOf(1).equals(auto("a.alpha")));
        // The first disable shows a prompt dialog; ticking its checkbox before OK turns the prompt
        // off for later disables.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        CheckBox noPrompt = (CheckBox) findByClass(prompt.getWindow().getDecorView(), CheckBox.class);
        noPrompt.performClick();
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());

        // The choice is kept: the next disable shows no prompt.
        clickInRow(activity, R.id.rv_startup, R.id.tv_startup_name, "Beta", R.id.btn_startup_disable);
        waitUntil(() -> Integer.valueOf(1).equals(auto("b.beta")));
        // The same dialog object as before means no new dialog was created for Beta.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        // Gamma stays allowed, because a single disable touches only its own row.
        assertEquals(Integer.valueOf(2), auto("c.gamma"));

        // Disable all also reaches delta, which had no setting, and leaves every row's disable
        // button disabled.
        activity.findViewById(R.id.btn_disable_all).performClick();
        waitUntil(() -> Integer.valueOf(1).equals(auto("c.gamma")) && Integer.valueOf(1).equals(auto("d.delta")));
        RecyclerView rv = activity.findViewById(R.id.rv_startup);
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertFalse(rv.getChildAt(i).findViewById(R.id.btn_startup_disable).isEnabled());
        }
    }

    /**
     * Depth-first search returning the first view of the given class, or null; here it finds the
     * dialog's checkbox without needing an id.
     */
    private static View findByClass(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByClass(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void whiteListRemovesAppsUntilEmpty() throws Exception {
        set(0, "a.alpha", 3);
        set(0, "b.beta", 3);
        set(0, "c.gamma", 2);
        WhiteListActivity activity = launch(WhiteListActivity.class, 0);
        // Only the two apps with setting 3 are listed, while gamma (2) and the unset delta are
        // not.
        waitUntil(() -> names(activity, R.id.rv_white_list, R.id.tv_wl_name).size() == 2);
        TextView count = activity.findViewById(R.id.tv_white_list_count);
        assertEquals("2", count.getText().toString());
        assertEquals(Arrays.asList("Alpha", "Beta"), names(activity, R.id.rv_white_list, R.id.tv_wl_name));

        clickInRow(activity, R.id.rv_white_list, R.id.tv_wl_name, "Alpha", R.id.iv_remove_white);
        // Removing an app from the white list sets it to blocked (1), not allowed.
        waitUntil(() -> Integer.valueOf(1).equals(auto("a.alpha")));
        // The counter, the toast and the list all reflect the removal.
        assertEquals("1", count.getText().toString());
        assertEquals(activity.getString(R.string.toast_remove_white_list_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Beta"), names(activity, R.id.rv_white_list, R.id.tv_wl_name));

        clickInRow(activity, R.id.rv_white_list, R.id.tv_wl_name, "Beta", R.id.iv_remove_white);
        waitUntil(() -> Integer.valueOf(1).equals(auto("b.beta")));
        // Emptying the list shows the empty layout, and gamma, never listed, keeps its setting.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_empty_list).getVisibility());
        assertEquals(Integer.valueOf(2), auto("c.gamma"));
    }

    @Test
    public void addToWhiteListFromTheFullListAndFromASearch() throws Exception {
        set(0, "a.alpha", 3);
        set(0, "b.beta", 1);
        AddWhiteListActivity activity = launch(AddWhiteListActivity.class, 0);
        // The add screen lists the installed apps that are not whitelisted: alpha is left out,
        // while blocked beta and the unset gamma and delta are shown.
        waitUntil(() -> names(activity, R.id.rv_add_white_list, R.id.tv_wl_name).size() == 3);
        assertEquals(Arrays.asList("Beta", "Delta", "Gamma Long Label"),
                names(activity, R.id.rv_add_white_list, R.id.tv_wl_name));

        clickInRow(activity, R.id.rv_add_white_list, R.id.tv_wl_name, "Beta", R.id.iv_add_white);
        // Adding an app stores 3, the whitelisted value.
        waitUntil(() -> Integer.valueOf(3).equals(auto("b.beta")));
        assertEquals(activity.getString(R.string.toast_add_white_list_successfully), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.action_auto_start_search);
        ((EditText) activity.findViewById(R.id.search_et_input)).setText("Gam");
        // Gives the search field's filter 100 ms of looper time to narrow the list to labels
        // matching "Gam".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("Gamma Long Label"), names(activity, R.id.rv_add_white_list, R.id.tv_wl_name));
        clickInRow(activity, R.id.rv_add_white_list, R.id.tv_wl_name, "Gamma Long Label", R.id.iv_add_white);
        waitUntil(() -> Integer.valueOf(3).equals(auto("c.gamma")));

        // Closing the search shows the full list, without the app added during the search.
        activity.findViewById(R.id.search_btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Beta, added before the search, is gone as well, leaving only Delta.
        assertEquals(Arrays.asList("Delta"), names(activity, R.id.rv_add_white_list, R.id.tv_wl_name));
        // Delta was never changed, so the service still has no setting for it.
        assertNull(auto("d.delta"));
    }
}
