/*
 * Shows the scan's type 2 entries, handled as UselessApkJunkInfo, in a sectioned list, offers to
 * install them, and marks an entry installed when the system reports its package. newInstance
 * loads the static junkInfoMap before the fragment exists; onCreateView, onResume, isJunkEmpty and
 * UselessApkResultConsumer all read that map. While the fragment is resumed, ApkInstallReceiver
 * hears START_INSTALL through LocalBroadcastManager, registers itself with the activity for
 * package broadcasts and launches the installer. Each later ADDED or REPLACED event rebuilds the
 * list and lowers pendingInstalls, and clean events from the app event bus reach the list through
 * UselessApkResultConsumer.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.UselessApkJunkInfo;
import com.lenovo.tablet.cleaner.ui.adpater.JunkDetailListAdapter;
import com.lenovo.tablet.common.library.TabletMasterApplication;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class JunkCleanerUselessApkFragment extends Fragment {
    /**
     * Static, so every instance shares it and each newInstance call replaces it; the list under
     * key 2 is the one shown here.
     */
    static HashMap<Integer, List<JunkInfo>> junkInfoMap;
    /**
     * Stays null when the list was empty at creation; UselessApkResultConsumer checks for null
     * before using it.
     */
    JunkDetailListAdapter adapter;
    private RecyclerView recyclerView;
    JunkCleanerDetailActivity activity;
    TextView emptyText;
    View emptyView;
    View contentContainer;
    /**
     * Holds the event bus subscription made in onCreateView until onDestroy disposes it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * A single receiver serves both the local START_INSTALL broadcast and the system package
     * broadcasts.
     */
    private ApkInstallReceiver installReceiver = new ApkInstallReceiver();
    /** Installs offered whose package event has not come yet. */
    private int pendingInstalls;

    public static JunkCleanerUselessApkFragment newInstance() {
        // Loads type 2 junk from the manager singleton into the static map before the fragment is
        // built, so onCreateView already sees it.
        junkInfoMap = JunkCleanerManagerSingleton.getInstance(TabletMasterApplication.getInstance()).getJunkByType(new int[]{2});

        Log.i("jdoe", "mJunkInfoHashMap.size()=" + junkInfoMap.size());

        return new JunkCleanerUselessApkFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_junk_cleaner_detail_junk_list, container, false);
        activity = (JunkCleanerDetailActivity) getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_junk_cleaner_detail_list);
        emptyView = view.findViewById(R.id.ll_junk_cleaner_list_empty);
        emptyText = (TextView) view.findViewById(R.id.tv_junk_cleaner_list_empty);
        contentContainer = view.findViewById(R.id.fl_junk_detail_list_container);

        // The list, divider and event subscription are set up only when there is junk; otherwise
        // only the empty message is shown.
        if (!isJunkEmpty()) {
            emptyView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);

            // The first and last constructor arguments are both type 2, matching the map key read
            // by isJunkEmpty.
            adapter = new JunkDetailListAdapter(JunkDetailListAdapter.createSections(
                    2,
                    junkInfoMap),
                    getActivity(),
                    2);
            recyclerView.setAdapter(adapter);

            // The divider takes its orientation from this manager, which is vertical by default.
            final LinearLayoutManager llm = new LinearLayoutManager(getActivity());

            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
            dividerItemDecoration.setDrawable(getContext().getDrawable(R.drawable.junk_detail_list_divider));

            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setLayoutManager(llm);
            adapter.initSections();
            adapter.refresh();

            // Bus events are delivered on the main thread because the consumer changes adapter
            // state and view visibility.
            disposables.add(TabletMasterApplication.getInstance()
                    .getEventBus()
                    .toObservable()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new UselessApkResultConsumer(this)));
        } else {
            emptyText.setText(R.string.junk_cleaner_detail_list_empty_useless_apk);
            contentContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the subscription added in onCreateView, and the package receiver of installs
        // still pending.
        this.disposables.dispose();
        // A positive count means the activity registration made on the first START_INSTALL is
        // still active; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (pendingInstalls > 0) {
            getActivity().unregisterReceiver(installReceiver);
        }
    }

    /**
     * True when the map was never loaded, has no key 2, or holds an empty list under it.
     */
    static boolean isJunkEmpty() {
        if (junkInfoMap == null
                || junkInfoMap.get(2) == null) {
            return true;
        }

        return junkInfoMap.get(2).isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports this tab's item count to the detail activity under index 2 each time the
        // fragment resumes.
        if (isJunkEmpty()) {
            activity.setItemCount(2, 0);
        } else {
            activity.setItemCount(2, junkInfoMap.get(2).size());
        }

        // START_INSTALL is heard only while the fragment is resumed, because onPause removes this
        // local registration; the activity registration for package events stays until the count
        // drops back to zero.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lenovo.tablet.cleaner.action.START_INSTALL");
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(installReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager
                .getInstance(getActivity())
                .unregisterReceiver(installReceiver);
    }

    final class ApkInstallReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts that carry no action are ignored.
            if (action == null) {
                return;
            }

            switch (action) {
                case "com.lenovo.tablet.cleaner.action.START_INSTALL":
                    // The same receiver is registered with the activity for package broadcasts
                    // before the first pending installer starts, so the outcome can be matched
                    // afterwards. The "package" scheme is required because these broadcasts carry
                    // a package: URI.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
                    filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                    filter.addDataScheme("package");
                    // The post-increment means only the step from zero to one registers, so
                    // overlapping installs share one registration; two START_INSTALL broadcasts
                    // give a count of 2 and one registration.
                    if (pendingInstalls++ == 0) {
                        getActivity().registerReceiver(this, filter);
                    }

                    // The path comes from the broadcast's extra; if the extra is missing the path
                    // is null, and File rejects null with a NullPointerException.
                    installApk(intent.getStringExtra("com.lenovo.tablet.cleaner.extra.APK_PATH"));
                    break;
                // PACKAGE_CHANGED matches the filter but reaches no case, so it leaves both the
                // count and the list unchanged.
                case Intent.ACTION_PACKAGE_REPLACED:
                case Intent.ACTION_PACKAGE_ADDED:
                    // For a package: URI the scheme-specific part is the package name, so
                    // package:com.example.app gives com.example.app.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (packageName == null) {
                        return;
                    }

                    // The count below is lowered for every ADDED or REPLACED event, whether or not
                    // an entry in this list matched.
                    List<JunkInfo> useless = junkInfoMap.get(2);
                    for (JunkInfo info : useless) {
                        UselessApkJunkInfo apkInfo = (UselessApkJunkInfo) info;
                        // Only the first entry that is not yet installed and whose packageName equals
                        // the package name is marked; the loop stops there.
                        if (!apkInfo.installed && packageName.equals(apkInfo.packageName)) {
                            apkInfo.installed = true;

                            Toast.makeText(getActivity(),
                                    getActivity().getString(R.string.junk_cleaner_detail_toast_apk_installed, apkInfo.path),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }

                    // The sections are rebuilt from the whole map so that the installed flag set
                    // above shows up in the list.
                    adapter.updateDataSet(
                            JunkDetailListAdapter.createSections(
                                    2,
                                    junkInfoMap));

                    // The system registration is dropped after the package event of the last
                    // pending install; the next START_INSTALL registers it again.
                    if (--pendingInstalls == 0) {
                        getActivity().unregisterReceiver(this);
                    }
                    break;
            }
        }
    }

    /**
     * Hands the APK to the system installer as a content URI under the app's FileProvider
     * authority.
     */
    private void installApk(String path) {

        Uri uri = FileProvider.getUriForFile(getActivity(),
                "com.lenovo.tablet.cleaner.provider",
                new File(path));
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setData(uri);
        // The read grant lets the installer open the content URI; setFlags replaces any flags
        // already on the intent.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivity(intent);

    }
}
