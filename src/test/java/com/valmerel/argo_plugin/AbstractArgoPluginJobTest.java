package com.valmerel.argo_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.valmerel.argo_plugin.example.ArgoPluginHost;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the plug-in job tests: a method call goes in through {@link ArgoPluginHost} as Dart sends it, and its
 * reply (or event) comes out. Each test starts a new process as far as the SDK goes: the SDK manager and the BLE
 * driver are process-wide singletons.
 */
public abstract class AbstractArgoPluginJobTest {

    /* constants */
    protected static final String SDK_CHANNEL = "ArgoSdkMgr";
    protected static final String UWB_CHANNEL = "OpenHandFreeMethodChannel";
    protected static final long TIMEOUT_MS = 15000;
    /** A lock address nothing is connected to: its session id. */
    protected static final String NOT_CONNECTED_SESSION = "00:15:42:AB:CD:EF";

    /* fields */
    protected ArgoPluginHost host;

    private static void clearSdkSingletons() throws Exception {
        for (final Object[] classAndField : new Object[][] {{ArgoSdk.class, "INSTANCE"}, {BtleDriverAndroid.class, "instance"}}) {
            final Field field = ((Class<?>) classAndField[0]).getDeclaredField((String) classAndField[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void clearSdkBefore() throws Exception {
        clearSdkSingletons();
    }

    @After
    public void clearSdkAfter() throws Exception {
        clearSdkSingletons();
    }

    /** Builds a call's arguments from key, value pairs. */
    protected static Map<String, Object> args(final Object... keysAndValues) {
        final Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    protected ArgoPluginHost.Reply call(final String method, final Object arguments) throws InterruptedException {
        return host.call(method.startsWith("OPEN_HAND_FREE_") ? UWB_CHANNEL : SDK_CHANNEL, method, arguments, TIMEOUT_MS);
    }

    /** The call's reply: fails when none came in time. */
    protected ArgoPluginHost.Reply reply(final String method, final Object arguments) throws InterruptedException {
        final ArgoPluginHost.Reply reply = call(method, arguments);
        assertNotNull(method + ": no reply", reply);
        return reply;
    }

    protected void assertSuccess(final Object expected, final String method, final Object arguments) throws InterruptedException {
        final ArgoPluginHost.Reply reply = reply(method, arguments);
        assertEquals(method + ": " + reply, "success", reply.kind);
        assertEquals(method, expected, reply.value);
    }

    protected void assertError(final String code, final String message, final String method, final Object arguments)
            throws InterruptedException {
        final ArgoPluginHost.Reply reply = reply(method, arguments);
        assertEquals(method + ": " + reply, "error", reply.kind);
        assertEquals(method, code, reply.code);
        assertEquals(method, message, reply.message);
        assertNull(method, reply.value);
    }

    protected void assertNotImplemented(final String method, final Object arguments) throws InterruptedException {
        assertEquals(method, "notImplemented", reply(method, arguments).kind);
    }
}
