// Stand-in for Flutter's io.flutter.embedding.engine.plugins.activity.ActivityAware (Flutter's Android embedding is served by no registry).
package io.flutter.embedding.engine.plugins.activity;

/**
 * A plug-in told when an activity is attached to or detached from its engine.
 *
 * @see ActivityPluginBinding
 */
public interface ActivityAware {

    /**
     * @param binding the attached activity.
     */
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    /**
     * @param binding the activity attached again after a configuration change.
     */
    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
