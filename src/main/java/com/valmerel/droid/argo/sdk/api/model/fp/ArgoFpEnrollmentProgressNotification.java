package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Progress notification of a fingerprint enrollment. Both fields are optional: test presence
 * with the has-method before reading the getter.
 *
 * @see com.valmerel.droid.argo.sdk.api.device.ArgoDeviceUserList#receiveFpEnrollmentProgressNotifications(com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType)
 */
public interface ArgoFpEnrollmentProgressNotification {

    boolean hasTemplateQuality();

    Integer getTemplateQuality();

    boolean hasStatus();

    ArgoFpEnrollmentStatus getStatus();
}
