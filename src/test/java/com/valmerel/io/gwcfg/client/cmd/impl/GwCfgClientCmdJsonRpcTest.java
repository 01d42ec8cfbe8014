/*
 * Runs gw-cfg commands through four private static steps taken by reflection, each step's output
 * feeding the next: request assembly from a command spec and payload, JSON-RPC encoding, decoding
 * of a scripted JSON-RPC answer, and response processing against the same spec. The call helper
 * parses the encoded request back into the sent field, so tests can check the method name, ID and
 * named parameters of the request as it would leave the client. Exceptions thrown inside a
 * reflected step are unwrapped, so tests catch the gw-cfg exception types themselves. The sent
 * field is overwritten by every call, so assertions on it refer to the latest call only.
 */
package com.valmerel.io.gwcfg.client.cmd.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Error;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdFailureException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdInvalidResponseException;
import com.valmerel.io.gwcfg.client.connector.csl.channel.impl.DefaultCslGwCfgClientCmdIoChannelAdapter;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientCodecException;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdRequest;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdResponse;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpec;
import com.valmerel.io.gwcfg.core.cmd.impl.DefaultGwCfgCmdSpecFactory;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiScanResult;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * gw-cfg commands through the real command specs, request assembly and response processing of
 * {@link DefaultGwCfgClientCmdExecutionStrategy} and the JSON-RPC 2.0 encoding and decoding of
 * {@link DefaultCslGwCfgClientCmdIoChannelAdapter}, the gateway's answers scripted as JSON-RPC
 * strings built with jsonrpc2-base. Those steps are private static parts of the two classes; the
 * strategy only takes a {@code SimpleStackedGwCfgClientConnection} over a CSL session, so they are
 * called by reflection, in the order {@code execAndProcessCmd} and {@code sendReceive} run them.
 */
public class GwCfgClientCmdJsonRpcTest {

    /**
     * The same ID goes to the encoder and, as the expected reply ID, to the decoder; the failures
     * test expects an answer built with ID + 1 to be rejected as undecodable.
     */
    private static final int ID = 7;

    /**
     * The four Method objects are looked up once, when the class loads; if a private method is
     * renamed or its parameter list changes, method() throws IllegalStateException, class
     * initialization fails and with it every test of the class.
     */
    private static final Method ASSEMBLE = method(DefaultGwCfgClientCmdExecutionStrategy.class,
            "doAssembleRequest", DefaultGwCfgCmdSpec.class, Object.class);
    private static final Method ENCODE = method(DefaultCslGwCfgClientCmdIoChannelAdapter.class,
            "doEncodeRequest", GwCfgCmdRequest.class, int.class);
    private static final Method DECODE = method(DefaultCslGwCfgClientCmdIoChannelAdapter.class,
            "doDecodeResponse", UBytes.class, int.class);
    private static final Method PROCESS = method(DefaultGwCfgClientCmdExecutionStrategy.class,
            "doProcessResponse", DefaultGwCfgCmdSpec.class, GwCfgCmdResponse.class);

    /**
     * Real command specs, so method names such as network.getWifiScanResults and the response
     * types come from production code rather than from the test.
     */
    private final DefaultGwCfgCmdSpecFactory specs = new DefaultGwCfgCmdSpecFactory();

    /** the JSON-RPC request last sent */
    private JSONRPC2Request sent;

    /**
     * A one-entry scan-result list is answered, and both the request that left the client and the
     * converted result are checked.
     */
    @Test
    public void wifiScanResults() throws Exception {
        // Keys are the JSON member names of one scan result; signal -67 is expected back from
        // getSignalStrength and the colon-separated bssid as raw bytes.
        final Map<String, Object> entry = map("bssid", "00:11:22:aa:bb:cc", "ssid", "office", "band", "2.4GHz",
                "signal", -67, "capabilities", "[WPA2-PSK-CCMP][ESS]");
        final GwCfgNetWifiScanResult[] results = (GwCfgNetWifiScanResult[]) call(
                specs.createNetworkWifiGetScanResultsCmdSpec(), "wlan0",
                new JSONRPC2Response(Collections.singletonList(entry), ID).toJSONString());

        assertEquals("network.getWifiScanResults", sent.getMethod());
        // JSON parsing may give the ID back as a Long rather than an Integer, so it is compared
        // through Number.intValue().
        assertEquals(ID, ((Number) sent.getID()).intValue());
        // The plain payload string "wlan0" becomes the single named parameter intfName.
        assertEquals(map("intfName", "wlan0"), sent.getNamedParams());

        assertEquals(1, results.length);
        // Each hex pair of the bssid becomes one byte, e.g. "aa" to 0xAA, six bytes for six pairs.
        assertArrayEquals(new byte[] { 0x00, 0x11, 0x22, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC },
                results[0].getBssid().getData().toArray());
        assertEquals("office", results[0].getSsid());
        assertEquals("2.4GHz", results[0].getBand());
        assertEquals(-67, results[0].getSignalStrength());
        assertEquals("[WPA2-PSK-CCMP][ESS]", results[0].getCapabilities());
    }

    @Test
    public void setConfig() throws Exception {
        // The (Object) cast selects the result constructor of JSONRPC2Response over the error
        // constructor, giving a success answer whose result is JSON null; processing then returns
        // null.
        assertNull(call(specs.createNetworkSetInterfaceCfgCmdSpec(), wlanCfg(),
                new JSONRPC2Response((Object) null, ID).toJSONString()));

        assertEquals("network.setCfg", sent.getMethod());
        // The WPA settings travel as a nested object, and the PSK bytes A5 5A 0F are expected as
        // the upper-case hex string "A55A0F".
        assertEquals(map("intfName", "wlan0", "wpaSettings", map("ssid", "office", "securityType", "WPA2-PSK",
                "passphrase", "secret", "psk", "A55A0F")), sent.getNamedParams());
    }

    @Test
    public void failures() throws Exception {
        final DefaultGwCfgCmdSpec scan = specs.createNetworkWifiGetScanResultsCmdSpec();

        // remote error: the JSON-RPC error object reaches the caller
        try {
            // Answering with a JSON-RPC error object instead of a result; the caller must get a
            // failure exception naming the command and carrying code -32001 and its message.
            call(specs.createNetworkSetInterfaceCfgCmdSpec(), wlanCfg(),
                    new JSONRPC2Response(new JSONRPC2Error(-32001, "not logged in"), ID).toJSONString());
            fail("error response accepted");
        } catch (final GwCfgClientCmdFailureException e) {
            assertEquals("network.setCfg", e.getCmdName());
            assertEquals(-32001, e.getCmdError().getErrorCode());
            assertEquals("not logged in", e.getCmdError().getErrorMsg());
        }

        // invalid response: a result that is not a list of scan results
        assertInvalidResponse(scan, map("bssid", "00:11:22:aa:bb:cc"));
        // A one-entry list whose bssid has only three octets must also end as an invalid response,
        // not as a decoding failure.
        assertInvalidResponse(scan, Collections.singletonList(map("bssid", "00:11:22", "ssid", "office",
                "band", "5GHz", "signal", -40, "capabilities", "")));

        // a reply that does not answer this request, or is no JSON-RPC at all
        assertNotDecoded(scan, new JSONRPC2Response("x", ID + 1).toJSONString());
        // Not JSON at all, so decoding fails before response processing runs.
        assertNotDecoded(scan, "<html>busy</html>");
    }

    /**
     * Chains the four steps in the order the real client runs them; the scripted answer is decoded
     * with the same ID the request was encoded with.
     */
    private Object call(final DefaultGwCfgCmdSpec spec, final Object payload, final String answer) throws Exception {
        final GwCfgCmdRequest request = (GwCfgCmdRequest) invoke(ASSEMBLE, spec, payload);
        final UBytes requestData = (UBytes) invoke(ENCODE, request, ID);
        // The encoded bytes are read as UTF-8, the same charset the scripted answers are turned
        // into bytes with.
        sent = JSONRPC2Request.parse(new String(requestData.toArray(), StandardCharsets.UTF_8));
        final GwCfgCmdResponse response = (GwCfgCmdResponse) invoke(DECODE,
                UBytes.create(answer.getBytes(StandardCharsets.UTF_8)), ID);
        // The processed result is the command's return value: a scan result array for the scan
        // spec, null for setCfg.
        return invoke(PROCESS, spec, response);
    }

    /**
     * Sends the scan request with "wlan0" and answers with the given result; the exception must
     * name the spec's own command.
     */
    private void assertInvalidResponse(final DefaultGwCfgCmdSpec spec, final Object result) throws Exception {
        try {
            call(spec, "wlan0", new JSONRPC2Response(result, ID).toJSONString());
            fail("invalid result accepted: " + result);
        } catch (final GwCfgClientCmdInvalidResponseException e) {
            assertEquals(spec.getCmdName(), e.getCmdName());
        }
    }

    /**
     * Any subclass of GwCfgClientCodecException passes, unlike the exact class checks used
     * elsewhere.
     */
    private void assertNotDecoded(final DefaultGwCfgCmdSpec spec, final String answer) throws Exception {
        try {
            call(spec, "wlan0", answer);
            fail("answer accepted: " + answer);
        } catch (final GwCfgClientCodecException e) {
            // expected
        }
    }

    private static GwCfgNetInterfaceCfg wlanCfg() {
        final GwCfgNetWifiWpaSettings wpa = new GwCfgNetWifiWpaSettings.Builder().setSsid("office")
                .setSecurityType("WPA2-PSK").setPassphrase("secret")
                .setPsk(UBytes.create(new byte[] { (byte) 0xA5, 0x5A, 0x0F })).build();
        return new GwCfgNetInterfaceCfg.Builder().setIntfName("wlan0").setWifiWpaSettings(wpa).build();
    }

    /**
     * Pairs consecutive arguments as key and value, keeping insertion order; Map.equals ignores
     * order, so expected and actual maps match on content alone.
     */
    private static Map<String, Object> map(final Object... keysAndValues) {
        final Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            result.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return result;
    }

    /**
     * The target is null because every reflected step is static; the InvocationTargetException
     * wrapper is dropped so callers see the exception the step threw.
     */
    private static Object invoke(final Method method, final Object... args) throws Exception {
        try {
            return method.invoke(null, args);
        } catch (final InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /**
     * getDeclaredMethod finds private methods declared by owner itself, and setAccessible(true) is
     * needed before invoke can call them.
     */
    private static Method method(final Class<?> owner, final String name, final Class<?>... parameterTypes) {
        try {
            final Method result = owner.getDeclaredMethod(name, parameterTypes);
            result.setAccessible(true);
            return result;
        } catch (final NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
