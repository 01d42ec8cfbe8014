package com.valmerel.iclc.utils.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream (I/O) utilities.
 *
 */
public final class StreamUtils {

    /**
     * Stream to stream copy.
     *
     * @param input  source of data
     * @param output target data receiver
     * @throws IllegalArgumentException 'null' input argument
     * @throws IOException              if a problem occurs
     */
    public static void copy(final InputStream input, final OutputStream output) throws IllegalArgumentException, IOException {

        // Only input is checked; a null output surfaces later as an IOException wrapping the
        // NullPointerException.
        if (input == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final byte[] buffer = new byte[1024];

        try {

            final InputStream read = new BufferedInputStream(input);
            final OutputStream write = new BufferedOutputStream(output);

            int numBytesRead;

            // read returns -1 at end of stream; the > 0 test also stops on a 0 count.
            while ((numBytesRead = read.read(buffer)) > 0) {
                write.write(buffer, 0, numBytesRead);
            }

            // Required because the buffered wrapper is never closed; without it the last buffered
            // bytes never reach output. Neither stream is closed here, so the caller still owns
            // both.
            write.flush();

        } catch (IOException e) {

            // IOException passes through as is; only runtime errors are wrapped, so callers see a
            // single checked type.
            throw e; // original ...

        } catch (RuntimeException e) {

            // ... or overwrite:
            throw new IOException("internal i/o error - " + e.toString(), e);
        }
    }

    /**
     * Closeable aware object. Try to close.
     * <p/>
     * <pre>
     * Suppressed:
     * - exception
     * </pre>
     *
     * @param closeable the object to close
     * @return 'true' if closed successfully, 'false' otherwise
     */
    public static boolean closeSafe(final Closeable closeable) {

        // A null closeable counts as already closed and returns true.
        if (closeable == null) {
            return true;
        }

        boolean result;

        try {

            closeable.close();

            result = true;

        } catch (Exception e) {
            // Any exception from close is swallowed; the false return is the only trace of it.
            result = false;
        }

        return result;
    }

}
