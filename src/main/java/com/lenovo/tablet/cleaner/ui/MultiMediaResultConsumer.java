package com.lenovo.tablet.cleaner.ui;

import com.lenovo.tablet.cleaner.library.model.JunkModels;

final class MultiMediaResultConsumer implements io.reactivex.functions.Consumer<Object> {
    final JunkCleanerMultiMediaFragment fragment;

    MultiMediaResultConsumer(JunkCleanerMultiMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        // Events that arrive before the adapter exists are dropped.
        if (o == null || fragment.sectionAdapter == null) {
            return;
        }

        if (o instanceof JunkModels.JunkInfoHolder) {
            fragment.cleanedJunk = ((JunkModels.JunkInfoHolder) o).getJunkInfo();

            // cleanedJunk is stored for any type, but only types 3 to 6 are removed from this
            // list; other types are ignored here.
            if (fragment.cleanedJunk.type == 3
                    || fragment.cleanedJunk.type == 4
                    || fragment.cleanedJunk.type == 5
                    || fragment.cleanedJunk.type == 6) {
                fragment.sectionAdapter.removeJunkInfo(fragment.cleanedJunk);
            }
        }
    }
}
