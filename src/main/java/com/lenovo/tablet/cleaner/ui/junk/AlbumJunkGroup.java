/*
 * Tracks one album of image junk for an ImageJunkGroup parent: it sums its JunkInfo children's
 * sizes, counts selected children and keeps an album flag that turns true once every child is
 * selected and false when any child is not. Each selection change, whether on one child or on the
 * whole album, is reported upward through the parent's onAlbumOptimizedChanged and
 * onAlbumSizeChanged. optimizedSize is not a running total but the size delta of the latest
 * change, which the parent adds to its own sum.
 */
package com.lenovo.tablet.cleaner.ui.junk;

import android.util.Log;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;

import java.util.ArrayList;

public final class AlbumJunkGroup {

  private ArrayList<JunkInfo> children;
  private String albumName;
  private int childCount;
  private int optimizedCount;
  private String albumId;
  // 相册下所有JunkInfo 总大小
  private long totalSize;
  private boolean needOptimized;
  private ImageJunkGroup parent;
  // 相册中需要清理的JunkInfo 总大小
  private long optimizedSize;
  private String albumPath;

  public AlbumJunkGroup(ImageJunkGroup parent) {
    this.parent = parent;
    children = new ArrayList<>();
  }

  /**
   * Each added child grows totalSize; a selected child is counted through onChildOptimizedChanged,
   * which also sends its size to the parent, while an unselected one only clears the album flag.
   */
  public void addChild(JunkInfo child) {
    children.add(child);
    childCount = children.size();
    totalSize += child.size;
    if (!child.selected) {
      if (needOptimized) {
        setNeedOptimizedWithoutChildren(false);
      }
    } else {
      onChildOptimizedChanged(child);
    }
  }

  /**
   * JunkInfo优化状态变化
   */
  public void onChildOptimizedChanged(JunkInfo child) {
    //判断当前相册下所有图片的JunkInfo的state状态是不是都与相册的状态一致
    if (child.selected) {
      // Reset first so optimizedSize carries just this child's size as the delta; selecting a
      // 100-byte child reports +100 whatever earlier changes reported.
      optimizedSize = 0;
      ++optimizedCount;
      optimizedSize += child.size;
      // With 3 children the third selection sets the flag, and the parent hears of the flag before
      // the size delta below.
      if (optimizedCount == children.size()) {
        // 所有JunkInfo的state状态与相册的状态一致
        if (!needOptimized) {
          setNeedOptimizedWithoutChildren(true);
        }
        Log.i("AlbumJunkInfo",
            "onChildNeedOptimizedStateChange--ischecked,junkInfoNeddOptimizedCount=" + optimizedCount);
      }
    } else {
      // Unselecting yields a negative delta, e.g. -100 for a 100-byte child.
      --optimizedCount;
      optimizedSize = 0;
      optimizedSize -= child.size;
      if (needOptimized) {
        setNeedOptimizedWithoutChildren(false);
      }
      Log.i("AlbumJunkInfo",
          "onChildNeedOptimizedStateChange--unchecked,junkInfoNeddOptimizedCount" + optimizedCount);
    }
    Log.i("AlbumJunkInfo", "album--onChildNeedOptimizedStateChange--junkInfoNeddOptimizedCount="
        + optimizedCount);
    // Reached on both branches, so the parent adds a delta on every single-child change.
    parent.onAlbumSizeChanged(this);
  }

  public void removeChild(JunkInfo junkInfo) {
    --optimizedCount;
    totalSize -= junkInfo.size;
  }

  public long getOptimizedSize() {
    return optimizedSize;
  }

  public String getAlbumName() {
    return albumName;
  }

  public void setAlbumName(String albumName) {
    this.albumName = albumName;
  }

  public int getChildCount() {
    return childCount;
  }

  public long getTotalSize() {
    return totalSize;
  }

  public ArrayList<JunkInfo> getChildren() {
    return children;
  }

  public boolean isNeedOptimized() {
    return needOptimized;
  }


  /**
   * 相册优化状态变化,同时变化其所有JunkInfo的state状态
   */
  public void setNeedOptimized(boolean needOptimized) {
    // 相册状态需要变化
    this.needOptimized = needOptimized;
    // Delta for select-all starts at totalSize, and for unselect-all at -totalSize. updateChildren
    // then takes out children already in that state, so a total of 300 with a 100 child already
    // selected reports 200, or -100 when unselected.
    if (needOptimized) {
      // 相册下所有的JunkInfo需要变成选中状态
      optimizedCount = children.size();
      optimizedSize = totalSize;
    } else {
      // 相册下所有的JunkInfo需要变成未选中状态
      optimizedCount = 0;
      optimizedSize = -totalSize;
    }
    Log.i("AlbumJunkInfo", "junkInfoNeddOptimizedCount=" + optimizedCount);
    //需要优化同时选中相册下的所有子图片
    updateChildren(needOptimized);

    // The flag notice goes first so the parent's selected-album count is current before it adds
    // this album's delta.
    parent.onAlbumOptimizedChanged(this);
    parent.onAlbumSizeChanged(this);
    Log.i("AlbumJunkInfo",
        "album--needOptimizedChangedToRefreshAlbumAndChild--junkInfoNeddOptimizedCount="
            + optimizedCount);
    Log.i("AlbumJunkInfo", "needOptimizedChangedToRefreshAlbumAndChild");
  }

  /**
   * 只改变相册的优化状态并通知组,不改变其JunkInfo的state状态
   */
  private void setNeedOptimizedWithoutChildren(boolean needOptimized) {
    this.needOptimized = needOptimized;

    // Children keep their state and no size is reported; only the parent's album count and group
    // flag react.
    parent.onAlbumOptimizedChanged(this);
    Log.i("AlbumJunkInfo", "setNeedOptimized");
  }

  public void setAlbumId(String albumId) {
    this.albumId = albumId;
  }

  public String getAlbumPath() {
    return albumPath;
  }

  public void setAlbumPath(String albumPath) {
    this.albumPath = albumPath;
  }

  /**
   * Children already in the new state are taken out of the delta, so their size is not reported
   * to the parent twice.
   */
  private void updateChildren(boolean needOpt) {
    for (JunkInfo child : children) {
      boolean lastSelected = child.selected;
      child.selected = needOpt;
      if (lastSelected == needOpt) {
        // Select-all subtracts the child's size and unselect-all adds it, pulling the negative
        // delta toward zero.
        optimizedSize -= needOpt ? child.size : -child.size;
      }
    }
  }
}
