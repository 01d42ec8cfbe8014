package com.valmerel.droid.argo.sdk.internal.device.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceAddressFactory;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodec;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodecFactory;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.stubs.devices.BluetoothAdapterStandInShadow;
import com.valmerel.stubs.devices.BtleDeviceStandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The CSR firmware upload over the BLE link to a stand-in lock that answers the CSR commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothAdapterStandInShadow.class)
public class DefaultArgoCsrDeviceIoHandlerTest {

    /**
     * The same lock address is given to the handler without colons when its address is made.
     */
    private static final String LOCK = "00:15:42:AB:CD:01";

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private final DefaultCsrFrameCodec frameCodec = new DefaultCsrFrameCodecFactory().createFrameCodec();

    /* command IDs of the requests the lock got */
    private final List<Integer> cmdIds = new ArrayList<>();

    /** The lock: a max payload size of 64 (blocks of 56 bytes), upload handle 1, every other command done. */
    private byte[] answer(final byte[] requestData) {
        // Decoding only the header is enough: the answer depends on the request's class and
        // command IDs, never on its payload.
        try {
            final CsrHeader request = frameCodec.decode(requestData).getHeader();
            cmdIds.add(request.getCmdId().getValue());
            // 0x05 is answered with 64 as a 16-bit value and 0x10 with the two bytes 0, 1; every
            // other command gets an empty payload.
            final UBytes payload = (request.getCmdId().getValue() == 0x05)
                    ? UBytes.create(new DefaultCsrModelCodecFactory().createUInt16Codec().encode(Integer.valueOf(64)))
                    : (request.getCmdId().getValue() == 0x10) ? UBytes.create(new byte[] {0, 1}) : UBytes.EMPTY;
            // The answer echoes the request's class and command IDs with the response flag set,
            // and its header length is the payload's own length.
            return frameCodec.encode(new CsrFrame(new CsrHeader.Builder().setResponse(true).setClassId(request.getClassId())
                    .setCmdId(request.getCmdId()).setPayloadLength(payload.length()).build(), payload));
        } catch (final Exception e) {
            // Codec failures are rethrown unchecked, so a malformed request fails the test instead
            // of being answered.
            throw new IllegalStateException(e);
        }
    }

    /** abortUpdate cancels the update's I/O task; the CSR upload stops at its next block, nothing applied. */
    @Test
    public void canceledUploadStopsAtItsNextBlock() throws Exception {
        final File devices = tmp.newFile("devices.json");
        Files.write(devices.toPath(), ("{\"devices\":[{\"address\":\"" + LOCK + "\",\"advData\":\"020106\"}]}")
                .getBytes(StandardCharsets.US_ASCII));
        BtleDeviceStandIns.install(devices.getPath());
        BtleDeviceStandIns.grantPermissions();
        // Every frame written to the lock is answered by answer() on this test object, so cmdIds
        // fills as the upload runs.
        BtleDeviceStandIns.answerFrames(LOCK, this::answer);
        final DefaultArgoCsrDeviceIoHandler csrHandler = new DefaultArgoCsrDeviceIoHandler(
                new DefaultArgoCsrIoFactory(BtleDriverAndroid.getInstance(RuntimeEnvironment.getApplication()).getBtManager().getDefaultAdapter()),
                new SbtArgoDeviceAddressFactory().create("001542ABCD01"), ArgoDeviceConnectionSettings.DEFAULT);

        // The anonymous subclass adds nothing; the task only carries the cancel state that the
        // upload checks.
        final AbstractCancelableSbtArgoDeviceIoTask ioTask = new AbstractCancelableSbtArgoDeviceIoTask() { };
        // The wrapped callable does nothing. The future is used only to cancel ioTask.
        final Future<Void> ioFuture = ioTask.new SbtDeviceIoTaskFuture<Void>(new FutureTask<Void>(() -> null));
        // abortUpdate comes in while the first block is uploaded
        final ArgoTaskProgressListener abortAfterFirstBlock = new ArgoTaskProgressListener() {
            @Override public void onTaskStarted() { }
            // The first progress report cancels the future, so the cancel lands after the first
            // block and before the second.
            @Override public void onTaskProgress(final int currentProgress, final int maxProgress) { ioFuture.cancel(true); }
            @Override public void onTaskFinished() { }
        };
        try {
            // 200 bytes in blocks of 56 make four blocks: three of 56 and a last one of 32.
            csrHandler.performFwUpdate(new CsrFuFileType(2), UBytes.create(new byte[200]), abortAfterFirstBlock, ioTask);
            fail("the upload ran to its end");
        } catch (final ArgoDeviceIoException e) {
            // Cancellation surfaces as an interrupted I/O failure, not as a return.
            assertEquals(ArgoDeviceIoFailureCode.IO_INTERRUPTED, e.getFailureCode());
        }
        // max payload size, upload start, one block of four; no apply
        assertEquals(Arrays.asList(0x05, 0x10, 0x11), cmdIds);
    }
}
