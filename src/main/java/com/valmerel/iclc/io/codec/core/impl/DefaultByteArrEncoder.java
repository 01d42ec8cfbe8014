package com.valmerel.iclc.io.codec.core.impl;

import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A default (not thread safe) implementation of an encoder for a byte array.
 */
public final class DefaultByteArrEncoder implements IByteArrEncoder, Cloneable {

    /** default char set */
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
    
    /** size of the array */
    private int arrLength = 0;
    
    /** data array */
    private byte[] dataArr;

    /**
     * Creates a new encoder with the given initial capacity.
     * 
     * @param capacity initial capacity
     * @throws IllegalArgumentException if {@code capacity<0}
     */
    public DefaultByteArrEncoder(int capacity) throws IllegalArgumentException {
        if (capacity < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        dataArr = new byte[capacity];
    }
    
    /**
     * Creates a new encoder with a default value for the initial capacity.
     */
    public DefaultByteArrEncoder() {
        // The default capacity is 16 bytes, and it grows on demand.
        this(16);
    }
    
    @Override
    public final void addBool(boolean val) {
        // The length is incremented before growing, so the new byte lands at arrLength-1.
        ensureArrLength(++arrLength);
        dataArr[arrLength-1] = val ? (byte)1 : (byte)0;
    }

    @Override
    public final void addByteArr(byte[] values) throws IllegalArgumentException {
        if (values == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        this.appendBytes(values);
    }

    @Override
    public final void addByteArr(UBytes values) throws IllegalArgumentException {
        if (values == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        // Empty input returns without changing the length or the capacity.
        if (values==null || values.length()==0) {
            return;
        }
        
        // increase array length
        int index = arrLength;
        // arrLength is updated inside the call. index keeps the old end as the copy target.
        ensureArrLength(arrLength += values.length());
        values.copyTo(dataArr, index);
    }

    @Override
    public final void addInt8(int val) throws IllegalArgumentException {
        int index = arrLength;
        
        if (val < -0x80 || val > 0x7F) {
            throw new IllegalArgumentException("argument out of range (INT8)");
        } else if (index < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }

        // Writing at index arrLength always grows the length by one.
        setByte((byte) val, index);
    }

    @Override
    public final void addUInt8(int val) throws IllegalArgumentException {
        int index = arrLength;
        
        if (val < 0x00 || val > 0xFF) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        } else if (index < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        
        // The cast keeps the low 8 bits, so 200 is stored as 0xC8.
        setByte((byte) (val & 0xFF), index);
    }

    @Override
    public final void addUInt16(int val, EByteOrder byteOrder) throws IllegalArgumentException {
        int index = arrLength;
        
        if (val < 0x00 || val > 0xFFFF) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        
        doAddInt(val, byteOrder, index, 2);
    }

    @Override
    public final void addUInt32(long val, EByteOrder byteOrder) throws IllegalArgumentException {
        int index = arrLength;

        // Takes a long because values above 0x7FFFFFFF do not fit in an int.
        if (val < 0x00L || val > 0xFFFFFFFFL) {
            throw new IllegalArgumentException("argument out of range (UINT32)");
        }

        doAddInt(val, byteOrder, index, 4);
    }

    @Override
    public final void addString(String string, Charset charset) throws IllegalArgumentException {
        if (string == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        // The length grows by the encoded byte count, not the character count.
        byte[] tmpBuffer = charset==null ? string.getBytes(DEFAULT_CHARSET) : string.getBytes(charset);
        this.appendBytes(tmpBuffer);
    }

    @Override
    public final byte[] getBytes() {
        // Returns only the first arrLength bytes in a fresh array, so later writes do not change
        // it.
        byte[] copy = new byte[arrLength];
        System.arraycopy(dataArr,0,copy,0,arrLength);
        return copy;
    }
    
    @Override
    public final UBytes getUBytesArr() {
        byte[] copy = new byte[arrLength];
        System.arraycopy(dataArr,0,copy,0,arrLength);
        return UBytes.createUnsafe(copy);
    }

    @Override
    public final int getLength() {
        return arrLength;
    }

    @Override
    public final void reset() {
        // Keeps the capacity and the old bytes. Subsequent writes overwrite them from index 0.
        arrLength = 0;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;

        if (!(obj.getClass() == this.getClass())) {
            return false;
        } else {
            final DefaultByteArrEncoder other = (DefaultByteArrEncoder) obj;
            
            if (this.arrLength != other.arrLength) {
                return false;
            } else if (!Arrays.equals(Arrays.copyOf(this.dataArr, this.arrLength),
                    Arrays.copyOf(other.dataArr, other.arrLength))) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(Arrays.copyOf(dataArr, arrLength))*31+arrLength;
    }
    
    @Override
    public final String toString() {
        final StringBuilder strBuilder = new StringBuilder("[class=");
        strBuilder.append(this.getClass().getSimpleName());
        strBuilder.append(", l=");
        strBuilder.append(arrLength);
        strBuilder.append(", d=");
        // Only the first arrLength bytes are shown.
        strBuilder.append(HexStringUtils.ubyteArrToHexString(dataArr, arrLength));
        strBuilder.append("]");
        return strBuilder.toString();
    }
    
    /**
     * Sets the region specified by the index and the length of {@code b} in the
     * {@code dataArr}.
     * The {@code arrLength} will increase if the array's length is
     * insufficient for
     * writing without an {@link IndexOutOfBoundsException}.
     * 
     * @param b values whose representation is to be set in the data array
     * @param index index of the first byte to be set in the data array
     */
    private void setBytes(byte[] b, int index) {
        if (b.length == 0) {
            return;
        }
        
        int resultingIndex = index + b.length;
        // The length grows only when the write extends past the current end. Writes inside it
        // leave the length as is.
        if (resultingIndex > arrLength) {
            arrLength = resultingIndex;
            ensureArrLength(resultingIndex);
        }
        
        System.arraycopy(b,0,dataArr,index,b.length);
    }

    /**
     * Appends the specified bytes to the data array.
     * 
     * @param b values to append
     */
    private void appendBytes(byte[] b) {
        if (b==null || b.length==0) {
            return;
        }
        
        int index = arrLength;
        // As in addByteArr, index holds the old end while arrLength already includes the new
        // bytes.
        ensureArrLength(arrLength += b.length);
        System.arraycopy(b,0,dataArr,index,b.length);
    }

    /**
     * Sets the byte specified by the index in the
     * {@code dataArr}.
     * The {@code arrLength } will increase if the array's length is
     * insufficient for writing
     * without an {@link IndexOutOfBoundsException}.
     * 
     * @param val byte to be set in the data array
     * @param index index to set
     */
    private void setByte(byte val, int index) {
        int resultingIndex = index + 1;
        if (resultingIndex > arrLength) {
            arrLength = resultingIndex;
            ensureArrLength(resultingIndex);
        }
        
        dataArr[index] = val;
    }

    /**
     * Guarantees that {@code dataArr} will be of a length of at least
     * {@code min} elements.
     * The {@code dataArr} will be copied if {@code min} exceeds its length to a
     * new array of a length equals to {@code min}.
     * 
     * @param min minimum length of {@code dataArr} to ensure
     */
    private void ensureArrLength(int min) {
        // Grows to exactly min, with no extra headroom.
        if (min > dataArr.length) {
            byte[] tmpArr = new byte[min];
            // Copies the whole old array, including bytes past arrLength.
            System.arraycopy(dataArr,0,tmpArr,0,dataArr.length);
            dataArr = tmpArr;
        }
    }
    
    /**
     * index is arrLength and byteCount is 2 or 4 for the callers here.
     */
    private void doAddInt(long val, EByteOrder byteOrder, int index, int byteCount) {
        if (byteOrder == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (index < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        } else if (byteCount < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        
        byte[] tmp = new byte[byteCount];
        if (byteOrder == EByteOrder.BIG_ENDIAN) {
            for (int i = 0; i < byteCount; i++) {
                // Most significant byte first: byteCount 2 and 0x1234 shift by 8, then 0, giving
                // 0x12, 0x34.
                tmp[i] = (byte) (val >> ((byteCount*8) - (((i+1)*8))));
            }
        } else {
            for (int i = 0; i < byteCount; i++) {
                // Least significant byte first: 0x1234 gives 0x34, 0x12.
                tmp[i] = (byte) (val >> (i * 8));
            }
        }
        
        this.setBytes(tmp, index);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // A new instance is built instead of calling super.clone. Its zero-capacity array is
        // replaced below.
        DefaultByteArrEncoder copy = new DefaultByteArrEncoder(0);
        copy.arrLength = this.arrLength;
        // The copy gets its own array, so writes to either encoder do not affect the other.
        copy.dataArr = this.dataArr.clone();
        return copy;
    }
}
