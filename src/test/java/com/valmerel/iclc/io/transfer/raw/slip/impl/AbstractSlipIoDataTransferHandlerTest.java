package com.valmerel.iclc.io.transfer.raw.slip.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.DefaultSysTickerTimestampProvider;
import com.valmerel.iclc.utils.time.DefaultTimeoutFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;

import org.junit.Test;

/**
 * SLIP transfer over a byte stream given in chunks: sent packets are framed, received packets are
 * collected over several reads, queued ones are returned without reading, and a receive fails on a
 * packet larger than the set maximum.
 *
 * @see AbstractSlipIoDataTransferHandler
 */
public class AbstractSlipIoDataTransferHandlerTest {

    /** the link: chunks to read, bytes written, count of reads */
    private static final class StreamHandler extends AbstractSlipIoDataTransferHandler {

        final ArrayDeque<byte[]> chunks = new ArrayDeque<byte[]>();

        final ByteArrayOutputStream sent = new ByteArrayOutputStream();

        int reads = 0;

        StreamHandler() {
            super(new DefaultSlipInputDataProcessor(), new DefaultSlipOutputDataProcessor(),
                    new DefaultTimeoutFactory(new DefaultSysTickerTimestampProvider()));
        }

        @Override
        protected int doReceiveRawBytes(final byte[] dest) {
            this.reads++;
            final byte[] chunk = this.chunks.poll();
            if (chunk == null) {
                return 0;
            }
            System.arraycopy(chunk, 0, dest, 0, chunk.length);
            return chunk.length;
        }

        @Override
        protected void doSendRawData(final byte[] rawData) {
            this.sent.write(rawData, 0, rawData.length);
        }
    }

    @Test
    public void sendFramesThePacket() throws Exception {
        final StreamHandler handler = new StreamHandler();
        handler.send(UBytes.create(b(0xC0, 0x11, 0xDB)));
        assertArrayEquals(b(0xC0, 0xDB, 0xDC, 0x11, 0xDB, 0xDD, 0xC0), handler.sent.toByteArray());
    }

    @Test
    public void receiveCollectsPacketsOverReads() throws Exception {
        final StreamHandler handler = new StreamHandler();
        handler.chunks.add(b(0xC0, 0x01, 0x02));
        handler.chunks.add(b(0xDB, 0xDC, 0xC0, 0xC0, 0x04, 0xC0));
        // time to read on after the first chunk: with timeout 0 a tick of the clock ends the receive
        handler.setReceiveTimeout(1000);

        assertArrayEquals(b(0x01, 0x02, 0xC0), handler.receive().toArray());
        assertEquals(2, handler.reads);
        // finished by the same chunk: no further read
        assertArrayEquals(b(0x04), handler.receive().toArray());
        assertEquals(2, handler.reads);
        // nothing left, timeout 0
        handler.setReceiveTimeout(0);
        assertNull(handler.receive());
    }

    @Test
    public void receiveRejectsPacketLargerThanMaximum() throws Exception {
        final StreamHandler handler = new StreamHandler();
        handler.setMaxReceiveSize(2);
        handler.chunks.add(b(0xC0, 0x01, 0x02, 0xC0, 0x01, 0x02, 0x03, 0xC0));

        assertArrayEquals(b(0x01, 0x02), handler.receive().toArray());
        try {
            handler.receive();
            throw new AssertionError("3-byte packet accepted with maximum 2");
        } catch (IOException expected) {
            // too large
        }
        handler.chunks.add(b(0x01, 0x02, 0x03));
        try {
            handler.receive();
            throw new AssertionError("unfinished 3-byte packet accepted with maximum 2");
        } catch (IOException expected) {
            // too large before its end
        }
        try {
            handler.setReceiveTimeout(-1);
            throw new AssertionError("negative timeout accepted");
        } catch (IllegalArgumentException expected) {
            // out of range
        }
    }

    private static byte[] b(final int... values) {
        final byte[] ret = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            ret[i] = (byte) values[i];
        }
        return ret;
    }
}
