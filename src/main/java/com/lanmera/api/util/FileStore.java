/*
 * File helpers for the promotion pictures: write creates any missing parent folders before storing
 * the bytes, and delete removes a whole tree.
 */
package com.lanmera.api.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileStore {

    public static void write(String path, byte[] data, Context context) throws IOException {
        File file = new File(path);
        // If the folder cannot be made, the FileOutputStream constructor throws an IOException,
        // which reaches the caller.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * Deletes a file, or a folder with all that is in it.
     */
    public static void delete(String path) {
        File file = new File(path);
        // listFiles gives null for a plain file or a missing path, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getPath());
            }
        }
        // Children are removed first because a folder cannot be deleted while it still has
        // contents.
        file.delete();
    }
}
