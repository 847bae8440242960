/*
 * Lists system cache junk on the detail screen, or an empty-state message when there is none.
 * newInstance loads the junk map for type 1 from the cleaner library into a static field that
 * onCreateView and onResume read, so it must be called before the views are built. With data,
 * onCreateView builds a sectioned adapter with a divider and subscribes to the event bus, handling
 * results on the main thread. onResume reports the item count to the hosting
 * JunkCleanerDetailActivity.
 */
package com.lenovo.tablet.cleaner.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.ui.adpater.JunkDetailListAdapter;
import com.lenovo.tablet.common.library.TabletMasterApplication;

import java.util.HashMap;
import java.util.List;

public class JunkCleanerSystemCacheFragment extends Fragment {

    private final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    View listContainer;
    View emptyView;
    TextView emptyText;

    /**
     * Static and replaced on each newInstance call, so every instance reads the latest load.
     */
    static HashMap<Integer, List<JunkInfo>> systemCacheJunk;

    private RecyclerView recyclerView;

    JunkDetailListAdapter junkAdapter;

    JunkCleanerDetailActivity detailActivity;

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
    }

    public static JunkCleanerSystemCacheFragment newInstance() {
        systemCacheJunk = JunkCleanerManagerSingleton.getInstance(TabletMasterApplication.getInstance()).getJunkByType(new int[]{1});

        return new JunkCleanerSystemCacheFragment();
    }

    public JunkCleanerSystemCacheFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_junk_cleaner_detail_junk_list, container,
                false);
        detailActivity = (JunkCleanerDetailActivity) getActivity();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_junk_cleaner_detail_list);
        emptyView = rootView.findViewById(R.id.ll_junk_cleaner_list_empty);
        emptyText = (TextView) rootView.findViewById(R.id.tv_junk_cleaner_list_empty);
        listContainer = rootView.findViewById(R.id.fl_junk_detail_list_container);
        // Only the non-empty branch builds the adapter and the bus subscription, so junkAdapter
        // stays null in the empty state.
        if (!isSystemCacheEmpty()) {
            emptyView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            junkAdapter = new JunkDetailListAdapter(
                    JunkDetailListAdapter.createSections(1, systemCacheJunk),
                    getActivity(), 1);
            recyclerView.setAdapter(junkAdapter);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            DividerItemDecoration decoration =
                    new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
            decoration.setDrawable(getContext().getDrawable(R.drawable.junk_detail_list_divider));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(llm);
            // initSections runs before refresh, and both run after the adapter and layout manager
            // are attached.
            junkAdapter.initSections();
            junkAdapter.refresh();

            subscriptions.add(TabletMasterApplication.getInstance().getEventBus().toObservable()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SystemCacheResultConsumer(this)));
        } else {
            emptyText.setText(R.string.junk_cleaner_detail_list_empty_system_cache);
            listContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * True when nothing was loaded, when the map has no list for key 1, or when that list is
     * empty; false only when there is at least one item.
     */
    static boolean isSystemCacheEmpty() {
        return (systemCacheJunk == null || systemCacheJunk.get(1) == null)
                || systemCacheJunk.get(1).isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports 0 when empty instead of reading the size of a missing list. detailActivity is
        // set in onCreateView, which runs before onResume.
        if (isSystemCacheEmpty()) {
            this.detailActivity.setItemCount(1, 0);
        } else {
            this.detailActivity.setItemCount(1, systemCacheJunk.get(1).size());
        }
    }
}
