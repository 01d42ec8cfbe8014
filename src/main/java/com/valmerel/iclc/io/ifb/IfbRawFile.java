package com.valmerel.iclc.io.ifb;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * The content of an IFB firmware file: the firmware data and the file's comment lines.
 *
 * @see com.valmerel.iclc.io.ifb.codec.impl.DefaultIfbRawFileDecoder
 */
public final class IfbRawFile extends AbstractComplexPojo {

    /* -- fields -- */

    private final UBytes fwData;

    private final String[] comments;

    /* -- construction -- */

    /**
     * @param fwData   the firmware data; must not be {@code null}
     * @param comments the comment lines; must not be or hold {@code null} (a copy is kept)
     * @throws IllegalArgumentException if an argument is or holds {@code null}
     */
    public IfbRawFile(final UBytes fwData, final String[] comments) throws IllegalArgumentException {
        if (fwData == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ArgUtils.assertArrayNotNull(comments);
        this.fwData = fwData;
        this.comments = comments.clone();
    }

    /* -- properties -- */

    /**
     * @return the firmware data
     */
    public final UBytes getFwData() {
        return this.fwData;
    }

    /**
     * @return a copy of the comment lines, in file order; empty if the file has none
     */
    public final String[] getComments() {
        return this.comments.clone();
    }
}
