package com.valmerel.io.csl.client.context;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Fixed I/O configuration of a CSL client. The frame buffer size caps the size of a received
 * frame and, through the frame codec, the size of the raw request payload. The default is 4096
 * bytes.
 */
public final class CslClientIoConfig extends AbstractSimplePojo {
    public static final class Builder {
        private final CslClientIoConfig tmp;

        public Builder() {
            this.tmp = new CslClientIoConfig();
        }

        /**
         * Returns a fresh copy of the template, so each build() yields an independent object.
         */
        public final CslClientIoConfig build() throws IllegalStateException {
            final CslClientIoConfig config = new CslClientIoConfig();
            config.frameBufferSize = this.tmp.frameBufferSize;
            return config;
        }
    }

    private int frameBufferSize;

    private CslClientIoConfig() {
        this.frameBufferSize = 4096;
    }

    public final int getFrameBufferSize() {
        return this.frameBufferSize;
    }
}
