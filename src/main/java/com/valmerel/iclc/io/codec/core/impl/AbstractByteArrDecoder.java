/*
 * Holds the source bytes and read position shared by the concrete decoders, and answers position
 * queries from them. Subclasses assign data and advance index, while skip, moveBackwards and reset
 * move index directly. Together these checks keep index between 0 and data.length(). Equality,
 * hash code and string form all come from the same two fields: the data and the index.
 */
package com.valmerel.iclc.io.codec.core.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.iclc.utils.lang.HashCodeUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A decoder for a byte array.
 */
public abstract class AbstractByteArrDecoder implements IByteArrDecoder {

    /** data array */
    protected IBytes data = UBytes.EMPTY;
    
    /** current read index */
    protected int index = 0;

    @Override
    public final int getTotal() {
        // Data starts as UBytes.EMPTY rather than null, so this and getRemaining work before a
        // subclass assigns data.
        return this.data.length();
    }

    @Override
    public final int getRemaining() {
        return this.data.length() - this.index;
    }

    @Override
    public final int getProcessed() {
        return this.index;
    }

    @Override
    public final void skip(int skipBy) throws IllegalArgumentException, IndexOutOfBoundsException {
        if (skipBy < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        
        // Index may land exactly at the end: with length 10 and index 8, skip(2) gives index 10
        // and 0 remaining, while skip(3) throws and leaves index unchanged.
        ByteArrDecoderSupport.assertDataAvailable(this.data, this.index, skipBy);
        this.index += skipBy;
    }
    
    @Override
    public final void moveBackwards(int skipBy) throws IllegalArgumentException, IndexOutOfBoundsException {
        if (skipBy < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        
        // With index 3, moveBackwards(4) would give -1, so it throws and the index stays as it
        // was.
        if (this.index-skipBy < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.index -= skipBy;
    }
    
    @Override
    public final void reset() {
        this.index = 0;
    }
    
    @Override
    public int hashCode() {
        int hash = 1;
        
        hash = HashCodeUtils.addHashCode(hash, this.data);
        // The same two fields that equals compares feed the hash, so equal decoders get equal
        // hashes.
        hash = hash * 31 + this.index;
        
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (this==other) return true;
        if (other==null) return false;

        // An exact class match is required, so decoders of different subclasses over the same data
        // and index are never equal.
        if (!this.getClass().equals(other.getClass())) {
            return false;
        }
        
        AbstractByteArrDecoder otherInst = (AbstractByteArrDecoder)other;
        if (this.index != otherInst.index) {
            return false;
        } else if (!EqualsUtils.areEqual(this.data, otherInst.data)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder strBuilder = new StringBuilder("[class=");
        strBuilder.append(this.getClass().getSimpleName());
        strBuilder.append(",i=");
        strBuilder.append(this.index);
        strBuilder.append(",d=");
        strBuilder.append(this.data);
        strBuilder.append("]");
        return strBuilder.toString();
    }
}
