/*
 * Negative-button handler for the install dialog opened from a child row; its click does nothing
 * beyond the dialog closing.
 */
package com.lenovo.tablet.cleaner.ui.junk;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final JunkChildItem.ChildViewHolder holder;

	CancelClickListener(JunkChildItem.ChildViewHolder holder) {
		this.holder = holder;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		//do nothing
	}
}
