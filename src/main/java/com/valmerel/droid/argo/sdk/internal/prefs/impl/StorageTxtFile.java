/*
 * Reads and writes one text file at a fixed path under the external storage root, checking the
 * storage state before each access. The path is built once from a directory name and a file name,
 * with the directory prefixed by a dot.
 */
package com.valmerel.droid.argo.sdk.internal.prefs.impl;

import android.os.Environment;

import com.valmerel.iclc.utils.io.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StorageTxtFile {

    private final String relFilePath;

    public StorageTxtFile(String dirName, String fileName)
            throws IllegalArgumentException {

        if (null == dirName) {
            throw new IllegalArgumentException("'null' argument");
        } else if (dirName.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }

        if (null == fileName) {
            throw new IllegalArgumentException("'null' argument");
        } else if (fileName.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }

        StringBuilder builder = new StringBuilder();

        // With dirName "argo" and fileName "prefs.txt" on Android, the path is ".argo/prefs.txt",
        // resolved against the external storage directory on each read or write.
        builder.append('.')
                .append(dirName).append(File.separator)
                .append(fileName);

        this.relFilePath = builder.toString();
    }

    public final String readFile()
            throws IOException {

        final File extStorage = Environment.getExternalStorageDirectory();
        final File file = new File(extStorage, this.relFilePath);

        final String calcState = Environment.getExternalStorageState();
        // Reading is allowed when storage is mounted read-write or read-only; any other state
        // fails before the file is touched.
        if (!Environment.MEDIA_MOUNTED.equals(calcState)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(calcState)) {
            throw new IOException("External Storage not readable");
        }
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }

        InputStream inputStream = null;
        try {
            try {
                inputStream = new FileInputStream(file);
                final ByteArrayOutputStream baosEnc = new ByteArrayOutputStream();
                StreamUtils.copy(inputStream, baosEnc);

                // Bytes are decoded with the platform default charset, matching the
                // default-charset getBytes call in saveFile.
                return baosEnc.toString();
            } catch (RuntimeException ex) {
                throw new IOException("read failed", ex);
            }
        } finally {
            // Runs whether or not the read succeeded; inputStream stays null if opening the file
            // failed.
            StreamUtils.closeSafe(inputStream);
        }
    }

    public final void saveFile(String input)
            throws IllegalArgumentException, IOException {
        if (null == input) {
            throw new IllegalArgumentException("'null' argument");
        }

        final File extStorage = Environment.getExternalStorageDirectory();
        final File file = new File(extStorage, this.relFilePath);

        final String calcState = Environment.getExternalStorageState();
        // Writing needs MEDIA_MOUNTED; a read-only mount is rejected here, although readFile
        // accepts it.
        if (!Environment.MEDIA_MOUNTED.equals(calcState)) {
            throw new IOException("External Storage not writable");
        }

        final File parent = file.getParentFile();
        // Missing parent directories are created; failure to create them raises an IOException.
        if (!parent.exists() && !parent.mkdirs()) {
            throw new IOException(
                    "failed to prepare parent directory for file: '"
                            + file.getAbsolutePath() + "'");
        }

        // FileOutputStream replaces any existing content, and try-with-resources closes the stream
        // even when write throws.
        try (OutputStream outStream = new FileOutputStream(file)) {
            outStream.write(input.getBytes());
            outStream.flush();
        }
    }
}
