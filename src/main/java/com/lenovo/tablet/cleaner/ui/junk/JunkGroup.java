/*
 * Base for the junk groups, holding a selection flag, name, type code, total size and child count.
 * Subclasses override setNeedOptimized to push state to children and call super to change only the
 * flag; childCount has no setter, so it stays 0 unless getChildCount is overridden.
 */
package com.lenovo.tablet.cleaner.ui.junk;

public class JunkGroup {

	private boolean needOptimized;

	private String name;

	// 总大小
	private long totalSize;

	private int junkType;

	private int childCount;

	public JunkGroup() {
	}

	public int getJunkType() {
		return junkType;
	}

	public void setJunkType(int junkType) {
		this.junkType = junkType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isNeedOptimized() {
		return needOptimized;
	}

	public void setNeedOptimized(boolean needOptimized) {
		this.needOptimized = needOptimized;
	}

	public int getChildCount() {
		return childCount;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
}
