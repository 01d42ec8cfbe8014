package com.valmerel.argo_plugin.example;


import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.valmerel.stubs.devices.BluetoothAdapterStandInShadow;
import com.valmerel.stubs.devices.LocationServicesStandInShadow;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Plays the Flutter host's part for {@link ArgoPlugin} under Robolectric: attaches the plug-in to an engine binding and
 * an activity, sends it the method calls read from standard input, one a line, and prints each reply and every event of
 * the plug-in's event channels.
 * <p>
 * A line is {@code <channel> <method> [<arguments as JSON>]}, the channel being {@code ArgoSdkMgr} or
 * {@code OpenHandFreeMethodChannel}; byte arrays are written as strings {@code "hex:0a1b..."}, in arguments and output.
 * A line {@code intent <uri>} hands the activity a new {@code ACTION_VIEW} intent with that data. A line stamped
 * {@code <microseconds> <line>} (as src/example/run stamps the input when it comes, with a last stamp alone at its
 * end) is sent no sooner after the stamped line before than it came after it. The permissions the plug-in requests
 * are allowed.
 * Options (given to {@link #main}): {@code --deeplink <uri>} sets the launch intent's data, {@code --devices <file>}
 * the BLE locks, gateways and UWB anchors that advertise, {@code --uwb} switches the phone's UWB feature on,
 * {@code --location <latitude>,<longitude>} sets where the phone is (without it, no location fix comes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {BluetoothAdapterStandInShadow.class, LocationServicesStandInShadow.class})
public class ArgoPluginExample {

    /* constants */
    private static final String PROP_PREFIX = "argo.example.";
    private static final long REPLY_WAIT_MS = 60000;
    private static final long END_GRACE_MS = 1500;
    private static final Object EOF = new Object();
    private static final Pattern STAMPED = Pattern.compile("(\\d+)(?: (.*))?");

    /* fields */
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final PrintStream out = System.out;

    public static void main(final String[] args) {
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--deeplink": System.setProperty(PROP_PREFIX + "deeplink", args[++i]); break;
                case "--devices": System.setProperty(PROP_PREFIX + "devices", args[++i]); break;
                case "--uwb": System.setProperty(PROP_PREFIX + "uwb", "true"); break;
                case "--location": System.setProperty(PROP_PREFIX + "location", args[++i]); break;
                default: throw new IllegalArgumentException("unknown option: " + args[i]);
            }
        }
        runAndExit(ArgoPluginExample.class);
    }

    /** Runs an example's Robolectric test class, prints its failures and exits with its outcome. */
    static void runAndExit(final Class<?> example) {
        final org.junit.runner.Result result = new JUnitCore().run(example);
        for (final Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        final LinkedBlockingQueue<Object> lines = new LinkedBlockingQueue<>();
        final Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            lines.add(EOF);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        ShadowLog.stream = System.err;
        final ArgoPluginHost host = new ArgoPluginHost().withPermissionsAllowed();
        HostDevices.install(System.getProperty(PROP_PREFIX + "devices"));
        HostDevices.locate(System.getProperty(PROP_PREFIX + "location"));
        if (Boolean.getBoolean(PROP_PREFIX + "uwb")) {
            host.withUwb();
        }
        host.addEventListener(e -> out.println(e.channel + " " + (e.endOfStream ? "endOfStream"
                : e.errorCode != null ? "error " + e.errorCode + " " + e.value : toJson(e.value))));
        host.attach(System.getProperty(PROP_PREFIX + "deeplink"));

        long came = -1;
        long sent = 0;
        for (Object line; (line = lines.poll(10, TimeUnit.MILLISECONDS)) != EOF; ) {
            host.idle();
            HostDevices.advertise();
            final Matcher stamped = line == null ? null : STAMPED.matcher((String) line);
            if ((stamped != null) && stamped.matches()) {
                final long at = Long.parseLong(stamped.group(1));
                if (came >= 0) {
                    pause(host, TimeUnit.MICROSECONDS.toNanos(at - came) - (System.nanoTime() - sent));
                }
                came = at;
                sent = System.nanoTime();
                line = stamped.group(2);
            }
            if (line != null && !((String) line).trim().isEmpty()) {
                call(host, (String) line);
            }
        }
        pause(host, TimeUnit.MILLISECONDS.toNanos(END_GRACE_MS));
        out.flush();
    }

    /** Runs the main looper and lets the devices advertise for so many nanoseconds. */
    private static void pause(final ArgoPluginHost host, final long nanos) throws InterruptedException {
        final long start = System.nanoTime();
        while (System.nanoTime() - start < nanos) {
            host.idle();
            HostDevices.advertise();
            Thread.sleep(10);
        }
    }

    /** Sends one line's method call and prints its reply. */
    private void call(final ArgoPluginHost host, final String line) throws InterruptedException {
        final String[] parts = line.trim().split("\\s+", 3);
        if ("intent".equals(parts[0]) && (parts.length == 2)) {
            host.newIntent(parts[1]);
            return;
        }
        final Object arguments = parts.length > 2 ? fromJson(JsonParser.parseString(parts[2])) : null;
        final ArgoPluginHost.Reply reply = parts.length < 2 ? null : host.call(parts[0], parts[1], arguments, REPLY_WAIT_MS);
        if (reply == null) {
            out.println("error EXAMPLE no such channel or no reply in time: " + line + " null");
        } else if ("error".equals(reply.kind)) {
            out.println("error " + reply.code + " " + reply.message + " " + toJson(reply.value));
        } else if ("success".equals(reply.kind)) {
            out.println("success " + toJson(reply.value));
        } else {
            out.println(reply.kind);
        }
    }

    /* JSON <-> the values Flutter's standard codec carries */

    private Object fromJson(final JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonArray()) {
            final List<Object> list = new ArrayList<>();
            for (final JsonElement e : (JsonArray) json) {
                list.add(fromJson(e));
            }
            return list;
        }
        if (json.isJsonObject()) {
            final Map<String, Object> map = new HashMap<>();
            for (final Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                map.put(e.getKey(), fromJson(e.getValue()));
            }
            return map;
        }
        final JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            final double d = p.getAsDouble();
            if (d == Math.rint(d) && !p.getAsString().contains(".")) {
                final long l = p.getAsLong();
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
            return d;
        }
        final String s = p.getAsString();
        return s.startsWith("hex:") ? hexToBytes(s.substring(4)) : s;
    }

    private String toJson(final Object value) {
        return gson.toJson(toJsonValue(value));
    }

    private Object toJsonValue(final Object value) {
        if (value instanceof byte[]) {
            final StringBuilder sb = new StringBuilder("hex:");
            for (final byte b : (byte[]) value) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        }
        if (value instanceof List) {
            final List<Object> list = new ArrayList<>();
            for (final Object o : (List<?>) value) {
                list.add(toJsonValue(o));
            }
            return list;
        }
        if (value instanceof Map) {
            final Map<String, Object> map = new LinkedHashMap<>();
            for (final Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
            }
            return map;
        }
        return value;
    }

    private static byte[] hexToBytes(final String hex) {
        final byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
