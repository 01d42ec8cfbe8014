package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Represents a comprehensive device system status.
 */
public interface ArgoDeviceSystemState {

    /**
     * Provides a device generation indicated by actual lock behaviour which can be used to get the generation-specific information.
     * @return {@link ArgoDeviceGeneration} value.
     */
    ArgoDeviceGeneration getDeviceGeneration();

    /**
     * Resolved Bluetooth 5 support.
     * @return Boolean true if a Bluetooth 5 device is detected.
     */
    boolean isBt5Device();

    /**
     * {@link ArgoDeviceOperationalMode} of the device.
     * @return the current operational mode.
     */
    ArgoDeviceOperationalMode getOperationalMode();

    /**
     * Battery level of the device.
     * @return {@link ArgoDeviceBatteryLevel} object representing battery status.
     */
    ArgoDeviceBatteryLevel getBatteryLevel();

    /**
     * Checks whether auxiliary battery charge state is "Low"
     * @return {@code true} if auxiliary battery charge state is "Low", {@code false} otherwise.
     */
    boolean isAuxBatteryLow();

    /**
     * Open mode current states resolved by the device.
     * @return {@link ArgoDeviceOpenModesState} aggregated object.
     */
    ArgoDeviceOpenModesState getOpenModesState();

    /**
     * Provides indication of user trying to revoke all user's data (smartphone is currently unpaired), but being asked by the device to approve the revocation (factory-reset or delete whole
     * Whitelist to confirm unpairing the phone from the data).
     * @return {@code true} if user has not yet confirmed his request to revoke everything his identified with, energizing the "Invitation Pending" device feature, {@code false} otherwise.
     */
    boolean isInvitationPending();

    /**
     * Indicates whether "Invitation Pending" device feature is implemented or not.
     * @return {@code true} if "Invitation Pending" device feature is implemented, {@code false} otherwise.
     */
    boolean isInvitationSupported();

    /**
     * Provides different indication of current theft protection state.
     * @return {@code true} if theft protection is enabled, {@code false} otherwise.
     */
    boolean isTheftProtectionEnabled();

    /**
     * Reports whether the device door is detected closed or not.
     * @return {@code true} if door closed detected {@code false} otherwise.
     */
    boolean isDoorStatusClosed();

    /**
     * Indicates whether "Door status" device feature is implemented or not.
     * @return {@code true} if "Door status" device feature is implemented, {@code false} otherwise.
     */
    boolean isDoorStatusSupported();

    /**
     * Indicates whether "User Login" device feature is implemented or not.
     * @return {@code true} if "User Login" device feature is implemented, {@code false} otherwise.
     */
    boolean isUserLoginSupported();
}
