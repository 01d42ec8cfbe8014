// Stand-in for Flutter's io.flutter.embedding.engine.plugins.FlutterPlugin (Flutter's Android embedding is served by no registry).
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * A plug-in attached to an engine.
 *
 * @see io.flutter.embedding.engine.plugins.activity.ActivityAware
 */
public interface FlutterPlugin {

    /**
     * @param binding the engine the plug-in is attached to.
     */
    void onAttachedToEngine(FlutterPluginBinding binding);

    /**
     * @param binding the engine the plug-in is detached from.
     */
    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * What a plug-in gets from its engine: the application context and the messenger.
     */
    class FlutterPluginBinding {

        /* fields */

        private final Context applicationContext;
        private final BinaryMessenger binaryMessenger;

        /* constructors */

        /**
         * @param applicationContext the application context. Must not be {@code null}.
         * @param binaryMessenger the messenger of the engine. Must not be {@code null}.
         * @throws IllegalArgumentException if any argument is {@code null}.
         */
        public FlutterPluginBinding(final Context applicationContext, final BinaryMessenger binaryMessenger) {
            if (applicationContext == null || binaryMessenger == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
        }

        /* methods */

        public Context getApplicationContext() {
            return this.applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return this.binaryMessenger;
        }
    }
}
