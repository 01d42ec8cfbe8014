// Stand-in for Flutter's io.flutter.plugin.common.PluginRegistry (Flutter's Android embedding is served by no registry).
package io.flutter.plugin.common;

import android.content.Context;
import android.content.Intent;

/**
 * The plug-in registration types that the plug-in refers to.
 *
 * @see io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
 */
public interface PluginRegistry {

    /**
     * The legacy registration context of a plug-in.
     */
    interface Registrar {

        /**
         * @return the application context.
         */
        Context context();

        /**
         * @return the messenger of the engine.
         */
        BinaryMessenger messenger();
    }

    /**
     * Receives the intents that reach the activity after its launch.
     */
    interface NewIntentListener {

        /**
         * @param intent the new intent.
         * @return {@code true} if the intent was consumed.
         */
        boolean onNewIntent(Intent intent);
    }
}
