package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;

/**
 * Receives the notifications sent by a connected lock.
 *
 * @see ArgoDevice#setNotificationListener(ArgoDeviceNotificationListener)
 */
public interface ArgoDeviceNotificationListener {

    void onNotification(ArgoDeviceNotificationType notificationType);
}
