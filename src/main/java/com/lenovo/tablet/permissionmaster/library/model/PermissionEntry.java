package com.lenovo.tablet.permissionmaster.library.model;

import android.graphics.drawable.Drawable;

import java.text.Collator;

/**
 * One row of the "by permission" list: a permission group, or a dangerous permission outside any
 * group, with the number of apps that request it and how many of them have it granted. Entries
 * sort by label.
 */
public class PermissionEntry implements Comparable<PermissionEntry> {
    private static final Collator collator = Collator.getInstance();

    private final CharSequence label;
    private final Drawable icon;
    private final int grantedCount;
    private final int requestedCount;

    public PermissionEntry(String name, String declaringPackage, CharSequence label, Drawable icon,
                           int grantedCount, int requestedCount) {
        this.label = label;
        this.icon = icon;
        this.grantedCount = grantedCount;
        this.requestedCount = requestedCount;
    }

    public CharSequence getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getGrantedCount() {
        return grantedCount;
    }

    public int getRequestedCount() {
        return requestedCount;
    }

    @Override
    public int compareTo(PermissionEntry other) {
        return collator.compare(label.toString(), other.label.toString());
    }
}
