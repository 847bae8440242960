/*
 * Holds a flat list of audio, video or thumbnail JunkInfo items and keeps the group's selected
 * count and selected size in step with their selected flags, sending the selected size to a
 * SizeChangeListener after each change. The inherited flag turns true when every child is selected
 * and false once any child is unselected; setNeedOptimized from outside works the other way,
 * copying the flag onto every child. Here optimizedSize is a running total, not a delta.
 */
package com.lenovo.tablet.cleaner.ui.junk;

import android.util.Log;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class AudioVideoAndThumbJunkGroup extends JunkGroup {

  private List<JunkInfo> children;
  private SizeChangeListener listener;
  //有优化必勇的数量
  private int optimizedCount = 0;
  //有优化必勇的大小
  private long optimizedSize;

  public AudioVideoAndThumbJunkGroup(SizeChangeListener listener) {
    this.listener = listener;
    children = new ArrayList<>();
  }

  public List<JunkInfo> getChildren() {
    return children;
  }

  public void addChildren(List<JunkInfo> junkInfoList) {
    if (junkInfoList == null) return;

    children.addAll(junkInfoList);
    int count = 0;
    for (int i = 0; i < children.size(); i++) {
      setTotalSize(getTotalSize() + children.get(i).size);
      if (children.get(i).selected) {
        ++count;
        onChildOptimizedChanged(children.get(i));
      }
    }
    // The count != 0 check keeps an empty list from selecting the group; when every child arrived
    // selected, setNeedOptimized resets count and size to the full list.
    if (count != 0 && count == children.size()) {
      //进行全部选中
      setNeedOptimized(true);
    }
  }

  public void removeChild(JunkInfo junkInfo) {
    Log.i("AudioVideoAndThumbJunkGroup", "removeChild");
    if (children.contains(junkInfo)) {
      children.remove(junkInfo);

      setTotalSize(getTotalSize() - junkInfo.size);

      optimizedSize -= junkInfo.size;
      --optimizedCount;
      Log.i("AudioVideoAndThumbJunkGroup",
          "AudioVideoAndThumbJunkGroup--removeChild--junkInfoNeddOptimizedCount=" + optimizedCount);
      listener.onSizeChanged(optimizedSize);
    }

    if (children.size() == 0) {
      // The super setter changes only the flag, so an emptied group shows unselected without
      // another listener call.
      super.setNeedOptimized(false);
      Log.i("AudioVideoAndThumbJunkGroup", "super.setNeedOptimized(false)");
    }
  }

  @Override
  public void setNeedOptimized(boolean needOptimized) {
    Log.i("AudioVideoAndThumbJunkGroup", "AudioVideoAndThumbJunkGroup--setNeedOptimized");
    super.setNeedOptimized(needOptimized);

    Log.i("AudioVideoAndThumbJunkGroup", "AudioVideoAndThumbJunkGroup--refreshChild");

    // A group-level toggle is copied onto every child, and count and size are then reset to all or
    // nothing rather than adjusted.
    for (JunkInfo child : children) {
      child.selected = needOptimized;
    }

    if (needOptimized) {
      optimizedCount = children.size();
      optimizedSize = getTotalSize();
    } else {
      optimizedCount = 0;
      optimizedSize = 0;
    }
    listener.onSizeChanged(optimizedSize);
    Log.i("AudioVideoAndThumbJunkGroup",
        "AudioVideoAndThumbJunkGroup--setNeedOptimized--junkInfoNeddOptimizedCount="
            + optimizedCount);
  }

 	@Override public int getChildCount() {
 		return children.size();
 	}

  /**
   * JunkInfo优化状态变化
   */
  public void onChildOptimizedChanged(JunkInfo child) {
    //判断当前组下所有JunkInfo的state状态是不是都与组的状态一致
    if (child.selected) {
      ++optimizedCount;
      optimizedSize += child.size;
      if (optimizedCount != 0 && optimizedCount == children.size()) {
        // 所有JunkInfo的state状态与组的状态一致
        Log.i("AudioVideoAndThumbJunkGroup",
            "AudioVideoAndThumbJunkGroup--ischecked--junkInfoNeddOptimizedCount="
                + optimizedCount);
        // The super setter is used so only the flag changes; this class's override would rewrite
        // every child and reset the totals.
        super.setNeedOptimized(true);
      }
    } else {
      --optimizedCount;
      optimizedSize -= child.size;
      // Any unselected child clears the group flag.
      super.setNeedOptimized(false);
      Log.i("AudioVideoAndThumbJunkGroup",
          "AudioVideoAndThumbJunkGroup--unchecked--junkInfoNeddOptimizedCount=" + optimizedCount);
    }
    Log.i("AudioVideoAndThumbJunkGroup",
        "AudioVideoAndThumbJunkGroup--onChildNeedOptimizedStateChange--junkInfoNeddOptimizedCount="
            + optimizedCount);
    listener.onSizeChanged(optimizedSize);
  }
}
