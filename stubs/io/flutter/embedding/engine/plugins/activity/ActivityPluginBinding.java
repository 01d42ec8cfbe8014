// Stand-in for Flutter's io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding (Flutter's Android embedding is served by no registry).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

/**
 * What an {@link ActivityAware} plug-in gets from the attached activity.
 *
 * @see ActivityAware
 */
public interface ActivityPluginBinding {

    /**
     * @return the attached activity.
     */
    Activity getActivity();

    /**
     * @param listener receives the intents that reach the activity after its launch.
     */
    void addOnNewIntentListener(PluginRegistry.NewIntentListener listener);

    /**
     * @param listener no longer receives new intents.
     */
    void removeOnNewIntentListener(PluginRegistry.NewIntentListener listener);
}
