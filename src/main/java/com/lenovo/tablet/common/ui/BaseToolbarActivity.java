/*
 * Provides an activity base whose window is a fixed frame holding a toolbar, a loading bar, an
 * empty-state panel and a content container, into which subclass layouts are placed. onCreate
 * installs that frame and caches its views. Every setContentView overload then adds the subclass
 * view to the container and makes the toolbar the support action bar, so helpers that use the
 * toolbar, such as setupSearchView and showPopupMenu, need setContentView to have run first.
 * Loading, empty and content are shown one at a time through setLoading and showEmptyState.
 */
package com.lenovo.tablet.common.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.tablet.common.ui.popup.PopupMenuAdapter;

import java.util.List;

public class BaseToolbarActivity extends AppCompatActivity {

    private View rootView;
    protected Toolbar toolbar;
    private ViewGroup contentView;

    /**
     * Holds the window from the latest showPopupMenu call; each call replaces it with a new
     * window.
     */
    public PopupWindow popupWindow;

    private ProgressBar loadingBar;

    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because this class's own overrides add into contentView,
        // which is still null here; the base frame must be installed before the lookups below can
        // find anything.
        super.setContentView(R.layout.activity_base_tool_bar_layout);

        rootView = findViewById(R.id.base_tool_bar_root_view);
        contentView = (ViewGroup) rootView.findViewById(R.id.contentView);

        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ly_empty_list);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_empty_list_image);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty_list_text);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's own layout params are dropped and replaced by
        // match-parent below; each call adds another child without removing earlier ones.
        View view = getLayoutInflater().inflate(layoutResID,null);
        contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The toolbar is looked up only once content is in place, and it is set as the action bar
        // again on every call.
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView.addView(view, params);
        initToolbar();
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Turns off the action bar's own title and hides the centred title view, undoing
        // showCenterTitle; if setContentView has not run yet, toolbar is still null and is looked
        // up here first.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        rootView.findViewById(R.id.title_only_use_in_center).setVisibility(View.GONE);

        if (toolbar == null) {
            initToolbar();
        }

        toolbar.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        rootView.findViewById(R.id.title_only_use_in_center).setVisibility(View.GONE);

        if (toolbar == null) {
            initToolbar();
        }

        toolbar.setTitle(title);
    }

    protected final void showCenterTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Always shows the fixed app-title string, not the activity's title; setTitle hides this
        // view again.
        TextView tv = (TextView) rootView.findViewById(R.id.title_only_use_in_center);
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.tablet_master_app_title);
    }

    public interface OnMenuItemClickListener {
        public void onMenuItemSelected(int itemPosition);
    }

    protected final void showPopupMenu(List<String> menuItemList,
                                 OnMenuItemClickListener listener) {
        View v = getLayoutInflater().inflate(R.layout.toolbar_menu_popup,null);
        ListView lv = (ListView) v.findViewById(R.id.toolbar_menu_list);

        ListAdapter adapter = new PopupMenuAdapter(
                getApplicationContext(), menuItemList);
        lv.setAdapter(adapter);
        // Item clicks go through PopupMenuItemClickListener together with the caller's listener.
        lv.setOnItemClickListener(new PopupMenuItemClickListener(this, listener));

        // calculate the width
        FrameLayout frameLayout = null;
        // Each row is measured with unconstrained specs so it reports its natural width, and the
        // widest row becomes the popup width. The row view is passed back as the convert view so
        // one view is reused, and the FrameLayout only serves as a parent. With an empty list the
        // loop never runs and the width stays 0.
        int maxWidth = 0;
        View itemView = null;
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if(frameLayout == null) {
                frameLayout = new FrameLayout(getApplicationContext());
            }
            itemView = adapter.getView(i, itemView, frameLayout);

            itemView.measure(width, height);
            int measuredWidth = itemView.getMeasuredWidth();
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
        }

        popupWindow = new PopupWindow(v);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(maxWidth);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Drops below the toolbar, aligned to its end edge and shifted left by the toolbar_menu_x
        // dimension because that offset is negated.
        popupWindow.showAsDropDown(toolbar,
                0 - getResources().getDimensionPixelOffset(R.dimen.toolbar_menu_x), 0,
                Gravity.END | Gravity.TOP);
    }

    private void initToolbar() {
        // init toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
    }

    /**
     * Reads the state back from the bar's visibility, so it reflects whichever of setLoading or
     * showEmptyState ran last.
     */
    protected final boolean isLoading() {
        return loadingBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Each branch shows exactly one of loading, empty and content; false shows the content, the
     * same result as showEmptyState(false).
     */
    protected final void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingBar.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        } else {
            loadingBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only fills the panel's image and text; showEmptyState(true) makes it visible.
     */
    protected final void setEmptyContent(Drawable drawable, String emptyTip) {
        emptyImage.setImageDrawable(drawable);
        emptyText.setText(emptyTip);
    }

    public final void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnBackClickListener {
        public void onBackClick();
    }

    protected final void setupSearchView(final TextWatcher textWatcher,
                                   OnBackClickListener onBackClickListener) {

        // Needs toolbar set by setContentView. Setting the display options to DISPLAY_SHOW_CUSTOM
        // alone also turns off title and home display, so the search layout takes over the bar.
        toolbar.setNavigationIcon(null);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.searchview);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        // These ids belong to the custom search layout and are found through the activity once the
        // action bar has attached it.
        EditText searchInput = (EditText) findViewById(R.id.search_et_input);
        searchInput.setHintTextColor(getResources().getColor(
                R.color.white_list_search_view_hint, null));
        searchInput.addTextChangedListener(textWatcher);

        ImageView delete = (ImageView) findViewById(R.id.search_iv_delete);
        delete.setOnClickListener(new SearchDeleteClickListener(this, searchInput));

        TextView back = (TextView) findViewById(R.id.search_btn_back);

        back.setOnClickListener(new SearchBackClickListener(this, onBackClickListener));
    }
}
