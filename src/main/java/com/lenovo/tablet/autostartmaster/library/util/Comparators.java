package com.lenovo.tablet.autostartmaster.library.util;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class Comparators {

    public static final class AppLabelComparator implements Comparator<ControllableApp> {
        @Override
        public final int compare(ControllableApp o1, ControllableApp o2) {
            // Compares labels with the default locale's collation rules rather than raw char codes.
            Collator collator = Collator.getInstance(Locale.getDefault());
            return collator.compare(o1.getAppName(), o2.getAppName());
        }
    }
}
