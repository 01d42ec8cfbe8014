package com.valmerel.iclc.io.ifb.codec.impl;

import com.valmerel.iclc.io.codec.base64.impl.DefaultBase64Decoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.string.StringLinesCodec;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A (not thread safe) decoder of IFB firmware files.
 * <p>
 * An IFB file is text (UTF-8) in lines. A line starting with {@value #COMMENT_PREFIX} is a
 * comment; its text after the prefix, trimmed, is kept. Blank lines are skipped. All other lines
 * hold the firmware data as base 64, in order; the decoder ignores characters outside the base 64
 * alphabet, so the data may be split at any group of four characters.
 *
 * @see IfbRawFile
 * @see StringLinesCodec
 * @see DefaultBase64Decoder
 */
public final class DefaultIfbRawFileDecoder {

    /** start of a comment line */
    public static final String COMMENT_PREFIX = "#";

    /* -- internal -- */

    private final StringLinesCodec linesCodec = new StringLinesCodec(Charset.forName("UTF-8"));

    private final DefaultBase64Decoder base64Decoder = new DefaultBase64Decoder();

    /**
     * Decodes an IFB file.
     *
     * @param data the file content; must not be {@code null}
     * @return the decoded file
     * @throws IllegalArgumentException if {@code data==null}
     * @throws CodecException if the firmware data is no valid base 64 data
     */
    public final IfbRawFile decode(final IBytes data) throws IllegalArgumentException, CodecException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final List<String> lines = this.linesCodec.decode(data.toArray());

        final List<String> comments = new ArrayList<String>();
        final List<String> dataLines = new ArrayList<String>();
        for (String line : lines) {
            if (line.startsWith(COMMENT_PREFIX)) {
                comments.add(line.substring(COMMENT_PREFIX.length()).trim());
            } else if (line.trim().length() != 0) {
                dataLines.add(line);
            }
        }

        final byte[] fwData = (byte[]) this.base64Decoder.decode(dataLines.toArray(new String[dataLines.size()]));

        return new IfbRawFile(UBytes.createUnsafe(fwData), comments.toArray(new String[comments.size()]));
    }
}
