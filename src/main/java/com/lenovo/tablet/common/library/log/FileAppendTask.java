/*
 * Appends a string to a file as a Callable and reports success as a Boolean rather than throwing,
 * so it can be handed to an executor.
 */
package com.lenovo.tablet.common.library.log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;

final class FileAppendTask implements Callable<Boolean> {
    final String path;
    final String content;

    FileAppendTask(String path, String content) {
        this.path = path;
        this.content = content;
    }

    @Override
    public final Boolean call() {
        return appendToFile();
    }

    private Boolean appendToFile() {
        BufferedWriter writer = null;
        try {
            // The true flag opens the file in append mode, so existing contents are kept and a
            // missing file is created.
            writer = new BufferedWriter(new FileWriter(path, true));
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure is printed and turned into false, so callers only ever see the
            // Boolean.
            return false;
        } finally {
            // The writer stays null if opening the file failed, so close is skipped then;
            // otherwise close also flushes the buffered content.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
