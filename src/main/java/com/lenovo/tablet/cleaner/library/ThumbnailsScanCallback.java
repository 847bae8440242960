/*
 * Forwards a ThumbnailsScanWorker's directory walk to its listener: each visited path and file is
 * reported as scanned, and each file is then passed to scanThumbdata.
 */
package com.lenovo.tablet.cleaner.library;

import java.io.File;

final class ThumbnailsScanCallback implements FileWalker.FileWalkerVisitor {
	final ThumbnailsScanWorker worker;
	
	ThumbnailsScanCallback(ThumbnailsScanWorker worker) {
		this.worker = worker;
	}
	
	@Override
	public void onPath(String path) {
		worker.listener.onPathScanned(path);
	}

	@Override
	public void onFile(File file) {
		worker.listener.onPathScanned(file.getAbsolutePath());
		ThumbnailsScanWorker.scanThumbdata(worker, file);
	}

}
