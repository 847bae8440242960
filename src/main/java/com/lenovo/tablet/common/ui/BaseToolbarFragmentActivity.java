/*
 * Gives activities a base frame with a toolbar and a content container. onCreate installs the
 * frame. Each setContentView overload adds the subclass view to the container and then makes the
 * toolbar the support action bar, and setTitle writes the title onto the toolbar.
 */
package com.lenovo.tablet.common.ui;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

public class BaseToolbarFragmentActivity extends AppCompatActivity {

    private View rootView;
    protected Toolbar toolbar;
    private ViewGroup contentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes to the superclass because the overrides below add into contentView, which is only
        // assigned on the next lines.
        super.setContentView(R.layout.activity_base_tool_bar_layout);

        rootView = findViewById(R.id.base_tool_bar_root_view);
        contentView = (ViewGroup) rootView.findViewById(R.id.contentView);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the root's params are replaced with match-parent; repeated
        // calls stack further children in the container.
        View view = getLayoutInflater().inflate(layoutResID, null);
        contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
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
        // Hides both the action bar's own title and the centred title view; if setContentView has
        // not run yet, the toolbar is looked up first.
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

    private void initToolbar() {
        // init toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
    }
}
