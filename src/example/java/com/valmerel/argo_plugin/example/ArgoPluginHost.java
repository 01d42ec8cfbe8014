package com.valmerel.argo_plugin.example;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.valmerel.argo_plugin.ArgoPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMethodCodec;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Flutter host's part, under Robolectric: attaches an {@link ArgoPlugin} to an engine binding, whose binary
 * messenger is this class, and to an activity, sends it method calls as Dart would, and collects the events of every
 * event channel it registers. Replies are answered on the main looper, which {@link #idle()} runs; there, as Android
 * does, the services the plug-in starts are created and started (and destroyed when stopped), and, when
 * {@link #withPermissionsAllowed()} is set, the permissions it requests are granted as by a user who taps Allow.
 */
public final class ArgoPluginHost {

    /* constants */
    public static final String NAMESPACE = "com.valmerel.argoplugin/";
    private static final Object NOT_IMPLEMENTED = new Object();

    /* fields */
    private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new LinkedHashMap<>();
    private final List<Event> events = new CopyOnWriteArrayList<>();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<PluginRegistry.NewIntentListener> newIntentListeners = new CopyOnWriteArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Activity activity;
    private boolean permissionsAllowed;
    private ShadowActivity.PermissionsRequest answeredRequest;
    private int startId;

    /** One reply: {@code success} with its value, {@code error} with code, message and details, or {@code notImplemented}. */
    public static final class Reply {
        public final String kind;
        public final Object value;
        public final String code;
        public final String message;

        Reply(final String kind, final Object value, final String code, final String message) {
            this.kind = kind;
            this.value = value;
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return kind + " " + (code != null ? code + " " + message + " " : "") + value;
        }
    }

    /** One event: the event channel's name (without the namespace) and the event, an error or the end of stream. */
    public static final class Event {
        public final String channel;
        public final Object value;
        public final String errorCode;
        public final boolean endOfStream;

        Event(final String channel, final Object value, final String errorCode, final boolean endOfStream) {
            this.channel = channel;
            this.value = value;
            this.errorCode = errorCode;
            this.endOfStream = endOfStream;
        }

        @Override
        public String toString() {
            return channel + " " + (endOfStream ? "endOfStream" : errorCode != null ? "error " + errorCode + " " + value : value);
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** Switches the phone's UWB feature on, before {@link #attach}. */
    public ArgoPluginHost withUwb() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_UWB, true);
        return this;
    }

    /** Lets the user allow each permission request, before {@link #attach}. */
    public ArgoPluginHost withPermissionsAllowed() {
        permissionsAllowed = true;
        return this;
    }

    /**
     * Builds the engine and activity bindings and attaches a new plug-in to them, as Flutter's engine does, then
     * listens on every event channel the plug-in registered.
     *
     * @param deepLink the data of the intent that starts the activity, or {@code null}
     */
    public ArgoPluginHost attach(final String deepLink) {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        if (deepLink != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(deepLink));
        }
        activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        final BinaryMessenger messenger = new BinaryMessenger() {
            @Override public void send(final String channel, final ByteBuffer message) {
                onEvent(channel, message);
            }
            @Override public void send(final String channel, final ByteBuffer message, final BinaryReply callback) {
                onEvent(channel, message);
                if (callback != null) {
                    callback.reply(null);
                }
            }
            @Override public void setMessageHandler(final String channel, final BinaryMessageHandler handler) {
                if (handler == null) {
                    handlers.remove(channel);
                } else {
                    handlers.put(channel, handler);
                }
            }
        };
        final ArgoPlugin plugin = new ArgoPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger));
        plugin.onAttachedToActivity(new ActivityPluginBinding() {
            @Override public Activity getActivity() {
                return activity;
            }
            @Override public void addOnNewIntentListener(final PluginRegistry.NewIntentListener listener) {
                newIntentListeners.add(listener);
            }
            @Override public void removeOnNewIntentListener(final PluginRegistry.NewIntentListener listener) {
                newIntentListeners.remove(listener);
            }
        });
        for (final Map.Entry<String, BinaryMessenger.BinaryMessageHandler> e : new ArrayList<>(handlers.entrySet())) {
            if (!e.getKey().endsWith("/ArgoSdkMgr") && !e.getKey().endsWith("/OpenHandFreeMethodChannel")) {
                e.getValue().onMessage(StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("listen", null)), r -> { });
            }
        }
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Runs what is due on the main looper, answers a new permission request and runs the started services. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        final Application app = RuntimeEnvironment.getApplication();
        final ShadowActivity shadowActivity = shadowOf(activity);
        final ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
        if (permissionsAllowed && (request != null) && (request != answeredRequest)) {
            answeredRequest = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // the permission dialog's answer, all PERMISSION_GRANTED (0), goes to onRequestPermissionsResult
            final Intent answer = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[request.requestedPermissions.length]);
            shadowActivity.receiveResult(shadowActivity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            final String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
                } catch (final ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).withIntent(intent).startCommand(0, ++startId);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            final ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    /** Hands a new {@code ACTION_VIEW} intent with this data to the new-intent listeners, as Android and Flutter do. */
    public void newIntent(final String data) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        for (final PluginRegistry.NewIntentListener listener : newIntentListeners) {
            listener.onNewIntent(intent);
        }
    }

    public void addEventListener(final EventListener listener) {
        listeners.add(listener);
    }

    /** The events received so far. */
    public List<Event> getEvents() {
        return events;
    }

    /**
     * Sends a method call on a channel and idles the main looper until its reply comes.
     *
     * @param channel {@code ArgoSdkMgr} or {@code OpenHandFreeMethodChannel}
     * @return the reply, or {@code null} if none came in time or the channel is unknown
     */
    public Reply call(final String channel, final String method, final Object arguments, final long timeoutMs)
            throws InterruptedException {
        final BinaryMessenger.BinaryMessageHandler handler = handlers.get(NAMESPACE + channel);
        if (handler == null) {
            return null;
        }
        final Object[] reply = new Object[1];
        handler.onMessage(StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)),
                r -> reply[0] = r == null ? NOT_IMPLEMENTED : r);
        final long end = System.currentTimeMillis() + timeoutMs;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        if (reply[0] == null) {
            return null;
        }
        if (reply[0] == NOT_IMPLEMENTED) {
            return new Reply("notImplemented", null, null, null);
        }
        try {
            return new Reply("success", StandardMethodCodec.INSTANCE.decodeEnvelope((ByteBuffer) reply[0]), null, null);
        } catch (final FlutterException e) {
            return new Reply("error", e.details, e.code, e.getMessage());
        }
    }

    private void onEvent(final String channel, final ByteBuffer message) {
        final String name = channel.startsWith(NAMESPACE) ? channel.substring(NAMESPACE.length()) : channel;
        Event event;
        if (message == null) {
            event = new Event(name, null, null, true);
        } else {
            try {
                event = new Event(name, StandardMethodCodec.INSTANCE.decodeEnvelope(message), null, false);
            } catch (final FlutterException e) {
                event = new Event(name, e.getMessage(), e.code, false);
            }
        }
        events.add(event);
        for (final EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
