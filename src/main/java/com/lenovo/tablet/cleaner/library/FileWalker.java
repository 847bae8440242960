/*
 * Walks a directory tree depth first, giving every entry's absolute path to onPath and every plain
 * file to onFile, and descending into each entry that is not a file.
 */
package com.lenovo.tablet.cleaner.library;

import java.io.File;

class FileWalker {
    private boolean stopped = false;

    protected final void walk(File file, FileWalkerVisitor visitor) {
        walkDepth(file, 0, visitor);
    }

    private void walkDepth(File file, int depth, FileWalkerVisitor visitor) {
        if (!stopped && file != null && file.exists()) {

            // The root is depth 0, so entries down to nine levels below it are reported and deeper
            // ones are not.
            if (depth > 8) {
                return;
            }

            File[] files = file.listFiles();

            if (files == null) {
                return;
            }

            for (File f : files) {
                if (stopped) {
                    return;
                }

                visitor.onPath(f.getAbsolutePath());

                if (f.isFile()) {
                    visitor.onFile(f);
                } else {
                    walkDepth(f, depth + 1, visitor);
                }
            }
        }
    }

    public interface FileWalkerVisitor {
        void onPath(String path);

        void onFile(File f);
    }
}
