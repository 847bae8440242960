/*
 * Checks the two tabs of PermissionListActivity against packages installed in Robolectric's
 * package manager. A provider package declares two grouped dangerous permissions, a normal
 * permission in its own group, an ungrouped dangerous permission, and an ungrouped one without
 * FLAG_INSTALLED. Client apps request some of these permissions and are granted some of them.
 * Loaders run inline and deliver on the main looper, so launch() idles it before the lists are
 * read. rows() lays out each RecyclerView so that its rows exist, then reads the title and
 * subtitle of each row.
 */
package com.lenovo.tablet.permissionmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {
    /**
     * Set on every provider permission except OLD.
     */
    private static final int FLAG_INSTALLED = 0x40000000;
    private static final String HEALTH = "com.example.group.HEALTH";
    private static final String NET = "com.example.group.NET";
    private static final String READ = "com.example.permission.READ_HEALTH";
    private static final String WRITE = "com.example.permission.WRITE_HEALTH";
    private static final String PING = "com.example.permission.PING";
    private static final String TRACK = "com.example.permission.TRACK";
    private static final String OLD = "com.example.permission.OLD";

    private ShadowPackageManager pm;

    @Before
    public void setUp() {
        // Loaders run their background work inline; results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /**
     * Both groups and the provider's five permissions must be installed before the client apps for
     * them to be resolved.
     */
    private void installProvider() {
        PermissionGroupInfo health = group(HEALTH, "Health");
        pm.addPermissionGroupInfo(health);
        pm.addPermissionGroupInfo(group(NET, "Network"));
        PackageInfo provider = app("com.example.provider", "Provider");
        provider.permissions = new PermissionInfo[]{
                perm(READ, HEALTH, PermissionInfo.PROTECTION_DANGEROUS, FLAG_INSTALLED),
                perm(WRITE, HEALTH, PermissionInfo.PROTECTION_DANGEROUS, FLAG_INSTALLED),
                perm(PING, NET, PermissionInfo.PROTECTION_NORMAL, FLAG_INSTALLED),
                perm(TRACK, null, PermissionInfo.PROTECTION_DANGEROUS, FLAG_INSTALLED),
                // not installed: no entry of its own
                perm(OLD, null, PermissionInfo.PROTECTION_DANGEROUS, 0)};
        // Index 3 is TRACK. It has no group, so it is listed under this label.
        provider.permissions[3].nonLocalizedLabel = "Tracking";
        pm.installPackage(provider);
    }

    @Test
    public void byPermissionCountsGrantedOfRequestingAppsPerGroup() {
        installProvider();
        // Alpha asks for both health permissions and has one: it counts once, as granted.
        install("com.example.alpha", "Alpha", new String[]{READ, WRITE, PING}, true, false, true);
        // Beta requests READ without the grant, so Health counts it as one requesting app that is
        // not allowed. It holds TRACK. OLD is not installed and adds nothing.
        install("com.example.beta", "Beta", new String[]{READ, TRACK, OLD}, false, true, true);
        // A group of normal permissions only is not listed; Gamma requests nothing dangerous.
        install("com.example.gamma", "Gamma", new String[]{PING}, true);

        // Network holds only the normal PING, so it is not listed.
        PermissionListActivity activity = launch();

        // Health has 2 requesting apps, Alpha (holds READ) and Beta (holds neither), so 1 of 2 is
        // allowed. Tracking has only Beta, which holds it.
        assertEquals(List.of("Health: 1 of 2 apps allowed", "Tracking: 1 of 1 app allowed"),
                rows(activity, R.id.rv_permission_list));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_sort_by_permission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_sort_by_app).getVisibility());
    }

    @Test
    public void byAppCountsDangerousAndNormalPermissionsLeavingOutOwnPackages() {
        installProvider();
        install("com.example.beta", "Beta", new String[]{READ, TRACK}, false, true);
        install("com.example.alpha", "Alpha", new String[]{READ, WRITE, PING}, true, false, true);
        install("com.example.gamma", "Gamma", new String[]{PING}, true);
        // A request for a permission no package declares gives None nothing to count, so None is
        // not listed.
        install("com.example.none", "None", new String[]{"com.example.permission.UNKNOWN"}, true);
        // Requests READ, but this package is one the screen leaves out.
        install("com.lenovo.tablet.masterservice", "Master service", new String[]{READ}, true);

        PermissionListActivity activity = launch();
        TabLayout tabs = activity.findViewById(R.id.tl_permission_tabs);
        assertEquals("By permission", tabs.getTabAt(0).getText());
        assertEquals("By app", tabs.getTabAt(1).getText());
        ((View) tabs.getTabAt(1).view).performClick();

        // After the By app tab is clicked, only the by-app layout is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.ly_sort_by_permission).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_sort_by_app).getVisibility());
        // The counts include permissions that were not granted. Alpha's WRITE counts as dangerous
        // even though it was refused.
        assertEquals(List.of(
                "Alpha: 3 permissions: 2 dangerous permissions, 1 normal permission",
                "Beta: 2 permissions: 2 dangerous permissions, no normal permissions",
                "Gamma: 1 permission: no dangerous permissions, 1 normal permission"),
                rows(activity, R.id.rv_app_list));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_apps).getVisibility());
    }

    @Test
    public void eachTabShowsItsEmptyTextWhenNothingIsListed() {
        // Nothing is installed, so both tabs are empty.
        PermissionListActivity activity = launch();

        TextView noPermissions = activity.findViewById(R.id.tv_no_permissions);
        assertEquals(View.VISIBLE, noPermissions.getVisibility());
        assertEquals("No app requests a dangerous permission", noPermissions.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_apps).getVisibility());
    }

    private PermissionListActivity launch() {
        PermissionListActivity activity = Robolectric.buildActivity(PermissionListActivity.class)
                .setup().get();
        // Runs the loader results posted to the main looper so the lists are filled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> rows(PermissionListActivity activity, int listId) {
        RecyclerView rv = activity.findViewById(listId);
        // Without a measure and layout the RecyclerView has no child rows to read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_item_title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_item_sub_title)).getText());
        }
        return rows;
    }

    /**
     * Pass one granted flag for each requested permission; fewer throws an
     * ArrayIndexOutOfBoundsException.
     */
    private void install(String pkg, String label, String[] requested, boolean... granted) {
        PackageInfo info = app(pkg, label);
        info.requestedPermissions = requested;
        info.requestedPermissionsFlags = new int[requested.length];
        for (int i = 0; i < requested.length; i++) {
            // A permission is granted only when its flag is true; otherwise its flags stay 0.
            info.requestedPermissionsFlags[i] = granted[i] ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0;
        }
        pm.installPackage(info);
    }

    private static PackageInfo app(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    private static PermissionGroupInfo group(String name, String label) {
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = name;
        // Groups and permissions are all declared by the provider package.
        group.packageName = "com.example.provider";
        group.nonLocalizedLabel = label;
        return group;
    }

    private static PermissionInfo perm(String name, String group, int level, int flags) {
        PermissionInfo perm = new PermissionInfo();
        perm.name = name;
        perm.packageName = "com.example.provider";
        perm.group = group;
        perm.protectionLevel = level;
        perm.flags = flags;
        return perm;
    }
}
