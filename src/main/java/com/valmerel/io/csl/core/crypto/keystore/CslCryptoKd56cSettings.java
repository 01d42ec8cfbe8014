/*
 * Immutable pair of label data and context data passed to the ECDH session factory for key
 * derivation. The constructor refuses null for either value. Builder lets callers set only one of
 * the two, since both default to UBytes.EMPTY, and build() creates the settings object from
 * whatever is set at that moment.
 */
package com.valmerel.io.csl.core.crypto.keystore;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class CslCryptoKd56cSettings extends AbstractSimplePojo {
    
    /**
     * Stored as given and returned by the getters as the same reference.
     */
    protected final UBytes kdf108LabelData;
    protected final UBytes kdf108ContextData;
    
    public CslCryptoKd56cSettings(final UBytes kdf108LabelData,
                                  final UBytes kdf108ContextData) throws IllegalArgumentException
    {
        if (kdf108LabelData == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (kdf108ContextData == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.kdf108LabelData = kdf108LabelData;
        this.kdf108ContextData = kdf108ContextData;
    }
    
    public final UBytes getKdf108LabelData() {
        return this.kdf108LabelData;
    }
    
    public final UBytes getKdf108ContextData() {
        return this.kdf108ContextData;
    }
    
    /**
     * Mutable and not shared-state aware. Each setter overwrites the earlier value, so the last
     * call wins.
     */
    public static final class Builder {
        
        private UBytes kdf108LabelData;
        private UBytes kdf108ContextData;
        
        /**
         * Defaults both values to UBytes.EMPTY, so build() succeeds even if no setter is called.
         */
        public Builder() {
            kdf108LabelData = UBytes.EMPTY;
            kdf108ContextData = UBytes.EMPTY;
        }
        
        /**
         * Rejects null here rather than at build() time, so the builder never holds a null value.
         */
        public final Builder setKdf108LabelData(final UBytes kdf108LabelData) throws IllegalArgumentException {
            if (kdf108LabelData == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.kdf108LabelData = kdf108LabelData;
            return this;
        }
        
        public final Builder setKdf108ContextData(final UBytes kdf108ContextData) throws IllegalArgumentException {
            if (kdf108ContextData == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.kdf108ContextData = kdf108ContextData;
            return this;
        }
        
        /**
         * Can be called more than once, and each call returns a new settings object with the
         * current values.
         */
        public final CslCryptoKd56cSettings build() {
            return new CslCryptoKd56cSettings(kdf108LabelData, kdf108ContextData);
        }
        
    }
    
}
