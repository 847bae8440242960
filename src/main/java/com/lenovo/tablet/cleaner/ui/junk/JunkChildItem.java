/*
 * One row of the junk detail list under a JunkSectionItem header, wrapping a JunkInfo that is a
 * system cache entry or a useless APK. Binding fills name, size, icon and checkbox from the
 * JunkInfo. The view holder handles checkbox clicks by updating the item's selected flag and the
 * header's selected count and size, sending the new size to the JunkDetailListAdapter and
 * redrawing the header when its all-selected state flips. Checking a not-installed APK also opens
 * a dialog offering to install it.
 */
package com.lenovo.tablet.cleaner.ui.junk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.SystemCacheJunkInfo;
import com.lenovo.tablet.cleaner.library.model.UselessApkJunkInfo;
import com.lenovo.tablet.cleaner.ui.R;
import com.lenovo.tablet.cleaner.ui.adpater.JunkDetailListAdapter;
import com.lenovo.tablet.common.library.util.FileSize;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class JunkChildItem
    extends AbstractSectionableItem<JunkChildItem.ChildViewHolder, JunkSectionItem> {

  private JunkInfo junkInfo;

  public JunkChildItem(JunkInfo info, JunkSectionItem header) {
    super(header);
    junkInfo = info;
  }

  @Override public int getLayoutRes() {
    return R.layout.item_junk_cleaner_detail_list;
  }

  @Override public ChildViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
    return new ChildViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
    // type 1: system cache
    if (junkInfo.type == 1) {
      // The cast relies on type 1 items being SystemCacheJunkInfo, and type 2 items below being
      // UselessApkJunkInfo.
      SystemCacheJunkInfo info = (SystemCacheJunkInfo) junkInfo;
      holder.nameView.setText(info.label);
      holder.sizeView.setText(formatSize(info.size));
      holder.iconView.setImageBitmap(info.preview);
      holder.checkBox.setChecked(junkInfo.selected);
      // mEnabled is the item's enabled flag from the flexible item base class, so a disabled item
      // shows a disabled checkbox.
      holder.checkBox.setEnabled(mEnabled);
    }
    // type 2: useless apk
    if (junkInfo.type == 2) {
      UselessApkJunkInfo info = (UselessApkJunkInfo) junkInfo;
      holder.nameView.setText(info.name);
      holder.sizeView.setText(formatSize(info.size));
      holder.iconView.setImageBitmap(info.icon);
      holder.checkBox.setChecked(junkInfo.selected);
      holder.checkBox.setEnabled(mEnabled);
    }
  }

  public JunkInfo getJunkInfo() {
    return junkInfo;
  }

  private static String formatSize(Long size) {
    // FileSize splits the size into a value and unit, joined here without a space.
    FileSize fileSize = FileSize.format(size);
    return fileSize.value + fileSize.unit;
  }

  /**
   * Identity equality, so two rows wrapping the same JunkInfo stay distinct to the adapter.
   */
  @Override public boolean equals(Object o) {
    return this == o;
  }

  final static class ChildViewHolder extends FlexibleViewHolder {

    public ImageView iconView;
    public TextView nameView;
    public TextView sizeView;
    public CheckBox checkBox;

    public ChildViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
      nameView = (TextView) view.findViewById(R.id.tv_junk_cleaner_item_name);
      iconView = (ImageView) view.findViewById(R.id.iv_junk_cleaner_item_icon);
      sizeView = (TextView) view.findViewById(R.id.tv_junk_cleaner_item_size);
      checkBox = (CheckBox) view.findViewById(R.id.cb_junk_cleaner_item_select);
      checkBox.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
      // Clicks do nothing here while the adapter's isSelectAll is false.
      if (!((JunkDetailListAdapter) this.mAdapter).isSelectAll()) return;

      int position = getFlexibleAdapterPosition();
      if (this.mAdapter.isItemEnabled(position) && this.mAdapter.getItem(position) instanceof JunkChildItem) {
        CheckBox cb = null;
        // A CompoundButton toggles itself before calling its click listener, and the other path
        // toggles the row's checkbox here, so both read the new state from isChecked.
        if (view instanceof CheckBox) {
          cb = (CheckBox) view;
        } else {
          cb = (CheckBox) view.findViewById(R.id.cb_junk_cleaner_item_select);
          cb.toggle();
        }
        if (cb != null) {
          JunkChildItem item = (JunkChildItem) this.mAdapter.getItem(position);
          if (cb.isChecked()) {
            if (item.getJunkInfo().type == 2) {
              UselessApkJunkInfo uselessApkJunkInfo = (UselessApkJunkInfo) item.getJunkInfo();
              if (!uselessApkJunkInfo.installed) {
                JunkDetailListAdapter jdAdapter = (JunkDetailListAdapter) this.mAdapter;
                AlertDialog.Builder builder = new AlertDialog.Builder(jdAdapter.getActivity());
                AlertDialog askInstallDialog = builder.setMessage(
                    jdAdapter.getActivity().getString(R.string.junk_cleaner_detail_dialog_install_apk,
                        uselessApkJunkInfo.name))
                    .setPositiveButton(R.string.junk_cleaner_detail_dialog_install_apk_yes,
                        new InstallDialogListener(ChildViewHolder.this, uselessApkJunkInfo,
                            jdAdapter))
                    .setNegativeButton(R.string.txt_cancle,
                        new CancelClickListener(ChildViewHolder.this)).create();
                // show does not block, so the header counts and selected flag below are updated at
                // once, whatever button is later pressed.
                askInstallDialog.show();
                askInstallDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(Color.BLACK);
              }
            }
            ((JunkSectionItem) item.getHeader()).selectedCount += 1;
            ((JunkSectionItem) item.getHeader()).selectedSize += item.junkInfo.size;
          } else {
            ((JunkSectionItem) item.getHeader()).selectedCount -= 1;
            ((JunkSectionItem) item.getHeader()).selectedSize -= item.junkInfo.size;
          }
          // Example: a header at selectedCount 2 of totalCount 3; checking the third gives 3,
          // updateCheckedState returns true and the header row is redrawn checked.
          item.getJunkInfo().selected = cb.isChecked();
          ((JunkDetailListAdapter) this.mAdapter).updateSize(
              ((JunkSectionItem) item.getHeader()).getSectionType(),
              ((JunkSectionItem) item.getHeader()).selectedSize);

          boolean changed = ((JunkSectionItem) item.getHeader()).updateCheckedState();
          if (changed) {
            this.mAdapter.notifyItemChanged(this.mAdapter.getGlobalPositionOf(this.mAdapter.getHeaderOf(item)));
          }
        }
      }
      // The base holder's click handling runs after the selection update for every click that
      // passed the isSelectAll check.
      super.onClick(view);
    }
  }
}
