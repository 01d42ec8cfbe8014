/*
 * Runs the AES128/ECDH224r1 session set-up end to end between two separate crypto contexts: the
 * phone handler works in client mode and the lock handler answers as responder. Each message
 * travels through send, which ciphers it with the sender's session codec, turns it into bytes with
 * the shared wire codec, then reverses both steps on the receiver. Until the handshake completes,
 * all traffic uses the static-key base sessions. After step 3 each side turns its handshake result
 * into a derived session, and data frames cross between the two. The lock handler's session ID and
 * step index are set by hand after its first step, so the test only works in the order written.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.context.impl.DefaultCslCoreCryptoContext;
import com.valmerel.io.csl.core.crypto.keystore.CslCryptoKd56cSettings;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.impl.DefaultCslFrameCodecFactory;
import com.valmerel.io.csl.core.impl.Csl2FactoryCryptoUtils;
import com.valmerel.io.csl.core.impl.DefaultCsl2EcdhAesCoreFactory;

import java.security.Security;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The AES128/ECDH224r1 session set-up of the lock jobs: session request and the four handshake
 * steps carried in base (static key) session frames, then data frames ciphered by the two derived
 * sessions. The lock side is played by a second handler run as responder.
 */
public class DefaultCslEcdhSymmetricCryptoSession4WayHandshakeHandlerTest {

    /**
     * Session ID the lock assigns. Steps whose session differs from it are rejected, as the 0x0043
     * case shows.
     */
    private static final CslSessionID SESSION = new CslSessionID(0x0042);
    /**
     * Protocol-version-2 codec that only splits a ciphered frame into header, payload and
     * signature bytes and joins them back. Both sides share it because it holds no keys.
     */
    private static final DefaultCslCipheredFrameCodec WIRE =
        new DefaultCslFrameCodecFactory(CslProtocolVersion.PROTOCOL_VERSION_2).createCipheredFrameCodec();

    /** 1-based position of Bouncy Castle before this class ran, 0 if absent */
    private static int bcPosition;

    /**
     * Runs once before the test; restoreProviders undoes it.
     */
    @BeforeClass
    public static void putBouncyCastleFirst() {
        // KeyUtils asks for "EC" of no named provider: on Android the first EC providers know
        // secp224r1, the desktop SunEC does not, so Bouncy Castle goes in front of it
        bcPosition = Arrays.asList(Security.getProviders()).indexOf(Security.getProvider(BouncyCastleProvider.PROVIDER_NAME)) + 1;
        // Removed first because Security.insertProviderAt does nothing for a provider that is
        // already installed, so a plain insert could leave Bouncy Castle in its old place.
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    /**
     * Puts Bouncy Castle back at its saved 1-based position. If it was absent before (position 0),
     * it stays removed.
     */
    @AfterClass
    public static void restoreProviders() {
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        if (bcPosition > 0) {
            Security.insertProviderAt(new BouncyCastleProvider(), bcPosition);
        }
    }

    /**
     * Each call builds a new context with the same two fixed AES keys but a new random secp224r1
     * key pair. The phone and lock can therefore read each other's base frames, yet their ECDH
     * keys differ.
     */
    private static DefaultCslCoreCryptoContext createContext() throws Exception {
        final SecretKeySpec payloadKey = new SecretKeySpec(UBytes.createFromPlainHexString("00CF3BA3E3CC6CC2887CA4115725F521").toArray(), "AES");
        final SecretKeySpec signatureKey = new SecretKeySpec(UBytes.createFromPlainHexString("10848E964C4ACEC7E8816698A5A5ACAD").toArray(), "AES");
        final DefaultCsl2EcdhAesCoreFactory factory = new DefaultCsl2EcdhAesCoreFactory(
            Csl2FactoryCryptoUtils.createCustomAesEcdhCryptoKeyProviderMap(payloadKey, signatureKey,
                Csl2FactoryCryptoUtils.createRandomEc224r1KeyPair()),
            new CslCryptoKd56cSettings.Builder().build());
        // The context gets its frame codecs from the same factory that holds the key map.
        return factory.createCoreCryptoContextFactory(factory.createFrameCodecFactory()).createCoreCryptoContext();
    }

    /** Ciphers the frame with the sender's session, sends its bytes, deciphers it with the receiver's. */
    private static CslFrame send(CslFrame frame, DefaultCslCryptoSession from, DefaultCslCryptoSession to) throws Exception {
        // Two stages. The session's frame codec turns the frame into a ciphered frame (header,
        // payload, signature), and WIRE turns that into bytes. The receiver runs the same two
        // stages in reverse with its own keys.
        final byte[] bytes = WIRE.encode(from.getFrameCodec().encode(frame));
        return to.getFrameCodec().decode(WIRE.decode(bytes));
    }

    /**
     * Wraps a handshake step in a session handshake request frame of the sender's session, then
     * rebuilds the step from the frame the receiver deciphered. The data therefore passes through
     * real ciphering and signing on the way.
     */
    private static CslCryptoSessionHandshakeStep sendStep(CslCryptoSessionHandshakeStep step, DefaultCslCryptoSession from,
        DefaultCslCryptoSession to) throws Exception {
        final CslFrame frame = from.getFrameFactory().createSessionHandshakeRequestFrame(step.getSessionId(), step.getStepIndex(), step.getData());
        return CslCryptoSessionHandshakeStep.createWithShsFrame(send(frame, from, to));
    }

    @Test
    public void handshakeDerivesMatchingSessionsAndRejectsTampering() throws Exception {
        // Two independent contexts, so nothing is shared between the sides except what send
        // carries.
        final DefaultCslCoreCryptoContext phoneContext = createContext();
        final DefaultCslCoreCryptoContext lockContext = createContext();
        final DefaultCslCryptoSession phoneBase = phoneContext.getBaseCryptoSession();
        final DefaultCslCryptoSession lockBase = lockContext.getBaseCryptoSession();
        // The phone takes the factory for whatever system ID the session management reports as
        // default, while the lock names the ECDH system directly. Both are cast to the symmetric
        // factory type so they can create handshake handlers.
        final AbstractCslSymmetricCryptoSessionFactory phoneFactory = (AbstractCslSymmetricCryptoSessionFactory)
            phoneContext.getCryptoSessionMgmt().getCryptoSessionFactory(phoneContext.getCryptoSessionMgmt().getDefaultSystemID());
        final AbstractCslSymmetricCryptoSessionFactory lockFactory = (AbstractCslSymmetricCryptoSessionFactory)
            lockContext.getCryptoSessionMgmt().getCryptoSessionFactory(CslCryptoSystemID.AES128_ECDH224R1_KD56C);
        final AbstractCslCryptoSession4WayHandshakeHandler phone = phoneFactory.createHandshakeHandler();
        final DefaultCslEcdhSymmetricCryptoSession4WayHandshakeHandler lock =
            (DefaultCslEcdhSymmetricCryptoSession4WayHandshakeHandler) lockFactory.createHandshakeHandler();

        // session request: system ID 1 (big endian), 56-byte public key, 8 random bytes
        final CslCryptoSessionRequest request = phone.initClientMode();
        // Encoded with the phone's request codec. The lock decodes it with its own codec at the
        // receiving end.
        final UBytes requestData = UBytes.createUnsafe(phoneContext.getCryptoSessionRequestCodec().encode(request));
        // 66 bytes: the 2 + 56 + 8 layout given in the comment above initClientMode.
        assertEquals(2 + 56 + 8, requestData.length());
        // The first two bytes hold system ID 1, big endian.
        assertEquals(UBytes.createFromPlainHexString("0001"), UBytes.createUnsafe(requestData.toArray(0, 2)));
        // The request is carried as a SESSION_REQUEST frame over the two base sessions.
        final CslFrame requestFrame = send(phoneBase.getFrameFactory().createSessionRequestFrame(requestData), phoneBase, lockBase);
        assertEquals(ECslFrameType.SESSION_REQUEST, requestFrame.getHeader().getType());
        // Only the additional request data (the part after the system ID) goes to the lock
        // handler.
        final CslCryptoSessionRequest received = lockContext.getCryptoSessionRequestCodec().decode(requestFrame.getPayload().getRawData());

        // the lock opens session 0x0042 and answers with step 1
        final UBytes step1Data = lock.doProcessHandshakeRequest(received.getAddRequestData());
        // The test sets the handler's fields itself so the lock expects step 2 of session 0x0042.
        // The rejections below are checked against these values.
        lock.sessionId = SESSION;
        // Step index 2 is the step the lock waits for next.
        lock.stepIndex = 2;
        // The phone takes step 1 from the lock and answers with step 2.
        final CslCryptoSessionHandshakeStep step2 =
            phone.processHandshakeData(sendStep(new CslCryptoSessionHandshakeStep(SESSION, 1, step1Data), lockBase, phoneBase));
        assertEquals(2, step2.getStepIndex());
        // The result is only available once the handshake is complete, so asking after step 2
        // throws IllegalStateException.
        try {
            phone.createHandshakeResult();
            fail("result of an incomplete handshake");
        } catch (IllegalStateException expected) {
            // only after step 3
        }

        // a step 2 altered on the way fails the lock's check of block 0; so do wrong session and step index
        final byte[] forged = step2.getData().toArray();
        // Flips one bit (0x20) in byte 3 of the step-2 data; every other field stays correct.
        forged[3] ^= 0x20;
        // The real step 2 is still accepted at the next stage, so each rejected step must leave
        // the lock waiting for step 2.
        assertLockRejects(lock, new CslCryptoSessionHandshakeStep(SESSION, 2, UBytes.createUnsafe(forged)), CslCryptoSessionInitAuthException.class);
        // A session ID other than the one set above (0x0043 instead of 0x0042).
        assertLockRejects(lock, new CslCryptoSessionHandshakeStep(new CslSessionID(0x0043), 2, step2.getData()), IllegalArgumentException.class);
        // Step index 3 where 2 is expected.
        assertLockRejects(lock, new CslCryptoSessionHandshakeStep(SESSION, 3, step2.getData()), IllegalArgumentException.class);

        // The genuine step 2, sent over the base sessions, makes the lock produce step 3.
        final CslCryptoSessionHandshakeStep step3 = lock.processHandshakeData(sendStep(step2, phoneBase, lockBase));
        // After step 3 the phone has nothing more to send, so it returns null and both handlers
        // report completion.
        assertEquals(null, phone.processHandshakeData(sendStep(step3, lockBase, phoneBase)));
        assertTrue(phone.isComplete());
        assertTrue(lock.isComplete());

        // The phone's result is built once here; the lock builds its own later.
        final DefaultCslCryptoSessionHandshakeResult phoneResult = phone.createHandshakeResult();
        try {
            // The base factory throws IllegalArgumentException when given an ECDH result.
            phoneContext.getCryptoSessionMgmt().getCryptoSessionFactory(CslCryptoSystemID.BASE).createSession(phoneResult);
            fail("ECDH result accepted by the base factory");
        } catch (IllegalArgumentException expected) {
            // crypto system mismatch
        }
        // The session is created first. The result is then invalidated, yet the session still
        // carries data below.
        final DefaultCslCryptoSession phoneSession = phoneFactory.createSession(phoneResult);
        phoneResult.invalidate();
        // The lock's result goes straight into its factory.
        final DefaultCslCryptoSession lockSession = lockFactory.createSession(lock.createHandshakeResult());
        // Each side's public keys appear crossed: the phone's local key is the lock's remote key.
        assertEquals(phoneSession.getSessionInfo().getLocalPublicKeyData(), lockSession.getSessionInfo().getRemotePublicKeyData());

        // data both ways through the derived sessions
        final CslFrame data = phoneSession.getFrameFactory().createRequestDataFrame(SESSION, new CslTaNumber(2), UBytes.createFromPlainHexString("0102030405"));
        // The header arrives unchanged, and the payload comes back as the raw data the phone sent.
        final CslFrame atLock = send(data, phoneSession, lockSession);
        assertEquals(data.getHeader(), atLock.getHeader());
        assertEquals(UBytes.createFromPlainHexString("0102030405"), atLock.getPayload().getRawData());
        // The reply takes the payload of a request frame made by the lock's session and puts it
        // under a response header with the same session and TA number.
        final CslFrame reply = new CslFrame(new CslFrameHeader(true, ECslFrameType.DATA, SESSION, new CslTaNumber(2)),
            lockSession.getFrameFactory().createRequestDataFrame(SESSION, new CslTaNumber(2), UBytes.createFromPlainHexString("0A0B")).getPayload());
        assertEquals(UBytes.createFromPlainHexString("0A0B"), send(reply, lockSession, phoneSession).getPayload().getRawData());

        // the session keys differ from the base keys; an invalidated session gives no codec
        try {
            // The base session's keys differ from the derived ones, so the signature check fails
            // with InvalidChecksumException.
            send(data, phoneSession, lockBase);
            fail("session frame accepted by the base session");
        } catch (InvalidChecksumException expected) {
            // signature mismatch
        }
        // After invalidate, getFrameCodec throws CslCryptoSessionInvalidException instead of
        // returning a codec.
        phoneSession.invalidate();
        try {
            phoneSession.getFrameCodec();
            fail("codec of an invalidated session");
        } catch (CslCryptoSessionInvalidException expected) {
            // invalid
        }
    }

    /**
     * Compares the exact exception class, so a subclass of the expected type counts as a failure.
     */
    private static void assertLockRejects(DefaultCslEcdhSymmetricCryptoSession4WayHandshakeHandler lock, CslCryptoSessionHandshakeStep step,
        Class<?> expected) {
        try {
            lock.processHandshakeData(step);
            fail("accepted: " + step);
        } catch (Exception e) {
            assertEquals(expected, e.getClass());
        }
    }
}
