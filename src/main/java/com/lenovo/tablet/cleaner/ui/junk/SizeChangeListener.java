/*
 * Callback receiving a group's new selected size as a total.
 */
package com.lenovo.tablet.cleaner.ui.junk;

public interface SizeChangeListener {
 	void onSizeChanged(long size);
}
