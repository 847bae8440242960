/*
 * Aggregates image junk as a list of AlbumJunkGroup albums, keeping a count of fully selected
 * albums, the total image count and a running selected size reported to a SizeChangeListener.
 * Albums call back onAlbumOptimizedChanged when their flag changes and onAlbumSizeChanged with a
 * size delta. A group-level setNeedOptimized pushes the state down to each album, which updates
 * its images and calls back here.
 */
package com.lenovo.tablet.cleaner.ui.junk;

import android.util.Log;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class ImageJunkGroup extends JunkGroup {

  private SizeChangeListener listener;
  private List<AlbumJunkGroup> albums;
  // 含有优化项的相册的数量
  private int optimizedAlbumCount;
  // 所有相册的优化项的总大小
  private long optimizedSize;
  private int imageCount;

  public ImageJunkGroup(SizeChangeListener listener) {
    this.listener = listener;
    albums = new ArrayList<>();
  }

  @Override
  public int getChildCount() {
    // The image count summed over albums in addAlbums, not the number of albums.
    return imageCount;
  }

  public List<AlbumJunkGroup> getAlbums() {
    return albums;
  }

  @Override
  public void setNeedOptimized(boolean needOptimized) {
    Log.i("ImageJunkGroup", "imageGroup--setNeedOptimized");
    super.setNeedOptimized(needOptimized);

    Log.i("ImageJunkGroup", "imageGroup--refreshChild");

    for (AlbumJunkGroup child : albums) {
      // Albums already in the new state are undone first. Each album's setNeedOptimized calls
      // back onAlbumOptimizedChanged, which counts them again, so they are not counted twice.
      if (child.isNeedOptimized() == needOptimized) {
        optimizedAlbumCount += needOptimized ? -1 : 1;
        Log.i("ImageJunkGroup", "refreshChild,---albumNeddOptimizedCount");
      }
      child.setNeedOptimized(needOptimized);
    }
  }

  /**
   * 添加相册
   * 如果添加后所有相册都是选中状态，则本组需要优化
   */
  public void addAlbums(List<AlbumJunkGroup> albumsList) {
    int albumCount = 0;
    albums.addAll(albumsList);
    for (int i = 0; i < albums.size(); i++) {
      if (albums.get(i) == null) continue;
      setTotalSize(getTotalSize() + albums.get(i).getTotalSize());
      imageCount += albums.get(i).getChildCount();
      if (albums.get(i).isNeedOptimized()) {
        ++albumCount;
      }
    }

    // With no albums the count stays 0 and the group is not selected; otherwise selecting it also
    // selects every image through each album.
    if (albumCount != 0 && albumCount == albums.size()) {
      //进行全部选中
      setNeedOptimized(true);
    }
  }

  /**
   * 移除相册组的项
   */
  public void removeChild(JunkInfo junkInfo) {
    Log.i("ImageJunkGroup", "removeChild");
    for (int i = 0; i < albums.size(); i++) {
      AlbumJunkGroup album = albums.get(i);
      if (album.getChildren().contains(junkInfo)) {
        // Removing an album's last image drops the album from the list and lowers the
        // selected-album count, but album.removeChild below still runs on it.
        if (album.getChildren().size() == 1) {
          // 移除整个相册
          albums.remove(album);
          --optimizedAlbumCount;
          Log.i("ImageJunkGroup",
              "imgGroup--removeChild--albumNeddOptimizedCount=" + optimizedAlbumCount);
        }
        // 移除相册中的子项
        album.getChildren().remove(junkInfo);
        setTotalSize(getTotalSize() - junkInfo.size);
        --imageCount;
        optimizedSize -= junkInfo.size;
        listener.onSizeChanged(optimizedSize);
        Log.i("ImageJunkGroup",
            "imgGroup--removeChild--albumNeedOptimizedSpaceSize=" + optimizedSize);
        album.removeChild(junkInfo);
        // Stops at the first album holding the item, so it leaves just one album.
        break;
      }
    }
    if (albums.size() == 0) {
      super.setNeedOptimized(false);
      Log.i("ImageJunkGroup", "super.setNeedOptimized(false)");
    }
  }

  /**
   * 相册需优化状态改变时,检查并更新组的需优化状态
   */
  public void onAlbumOptimizedChanged(AlbumJunkGroup album) {
    //判断当前group下所有相册的state状态是不是都与group的state状态一致
    if (album.isNeedOptimized()) {
      ++optimizedAlbumCount;
      // With 2 albums, the second one becoming selected sets the group flag through the super
      // setter, leaving albums untouched.
      if (optimizedAlbumCount != 0 && optimizedAlbumCount == albums.size()) {
        // 所有相册的state状态与group的状态一致,将组设置为需要优化
        Log.i("ImageJunkGroup", "group==true,albumNeddOptimizedCount=" + optimizedAlbumCount);
        super.setNeedOptimized(true);
      }
    } else {
      --optimizedAlbumCount;
      Log.i("ImageJunkGroup", "group==false,albumNeddOptimizedCount=" + optimizedAlbumCount);
      super.setNeedOptimized(false);
    }
    Log.i("ImageJunkGroup", "imgGroup--onAlbumNeedOptimizedStateChange--albumNeddOptimizedCount="
        + optimizedAlbumCount);
  }

  /**
   * 相册大小改变时,计算优化项的总和并回调给列表页
   */
  public void onAlbumSizeChanged(AlbumJunkGroup album) {
    // Each album delta is added, turning deltas into a total: selecting a 300-byte album then
    // unselecting one 100-byte image gives 300 then 200.
    optimizedSize += album.getOptimizedSize();
    listener.onSizeChanged(optimizedSize);
    Log.i("ImageJunkGroup",
        "imgGroup--onAlbumNeedOptimizedSizeChange--albumNeedOptimizedSpaceSize=" + optimizedSize);
  }
}
