/*
 * Pairs one firmware file description with its data bytes and an optional list of comment strings.
 * Both constructors reject null info or data, and the comments are copied on the way in and again
 * on the way out.
 */
package com.valmerel.droid.argo.sdk.internal.fw.impl;

import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

final class DefaultArgoFwFile extends AbstractSimplePojo implements IArgoFwFile {
    /**
     * This one empty array is shared by every instance built without comments. It is assigned in
     * the static block, which runs before any constructor can use it.
     */
    private static final String[] NO_COMMENTS;
    private final IArgoFwFileInfo info;
    private final UBytes data;
    private final String[] comments;

    DefaultArgoFwFile(IArgoFwFileInfo info, UBytes data) throws IllegalArgumentException {
        this(info, data, NO_COMMENTS);
    }

    DefaultArgoFwFile(IArgoFwFileInfo info, UBytes data, String[] comments) throws IllegalArgumentException {
        if (info == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            this.info = info;
            this.data = data;
            // Null and empty input both collapse to NO_COMMENTS. A non-empty array is cloned, so
            // later edits to the caller's array do not show here.
            if (comments != null && comments.length != 0) {
                this.comments = comments.clone();
            } else {
                this.comments = NO_COMMENTS;
            }

        }
    }

    @Override
    public final IArgoFwFileInfo getInfo() {
        return this.info;
    }

    @Override
    public final UBytes getData() {
        return this.data;
    }

    @Override
    public final String[] getComments() {
        // Each call returns a new copy, so a caller cannot change the stored comments; an instance
        // without comments returns an empty array, never null.
        return this.comments.clone();
    }

    static {
        NO_COMMENTS = new String[0];
    }
}
