package com.valmerel.io.csr.client.session.impl;

import com.valmerel.io.csr.client.context.ICsrClientContext;

/**
 * Session of a <code>csr</code>-client frame channel: it ties the channel to the client context
 * whose frame codec the channel uses. A session can only be made through {@link Builder}.
 */
public final class SimpleCsrClientSession {

    private final ICsrClientContext context;

    private SimpleCsrClientSession(final ICsrClientContext context) {
        this.context = context;
    }

    /**
     * {@link SimpleCsrClientSession} builder.
     */
    public static final class Builder {

        private final ICsrClientContext context;

        /**
         * @param context client context of the session
         * @throws IllegalArgumentException in case of illegal argument
         */
        public Builder(final ICsrClientContext context) throws IllegalArgumentException {
            if (context == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.context = context;
        }

        public final SimpleCsrClientSession build() {
            return new SimpleCsrClientSession(this.context);
        }
    }

    /**
     * @return client context of the session
     */
    public final ICsrClientContext getContext() {
        return this.context;
    }
}
