package com.valmerel.droid.argo.sdk.internal.model.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceBtConnCheckResult;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.bt.SbtBtConnCheckResult;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;

/**
 * Internal model adapter for data models related to an Argo device.
 */
public interface IArgoSbtDeviceModelAdapter extends IArgoSbtDeviceAddressModelAdapter
{
    /**
     * Creates and returns a default internal device login options builder instance.
     *
     * @return Instance of internal device login options builder.
     */
    SbtArgoDeviceLoginOptions.Builder createLoginOptionsBuilder();


    /**
     * Creates and returns an internal device login options builder instance with defaults taken from the given options.
     *
     * @param supplyDefaults Custom options supplier for default values.
     * @return Instance of internal device login options builder.
     */
    SbtArgoDeviceLoginOptions.Builder createLoginOptionsBuilder( final ArgoDeviceLoginOptions supplyDefaults )
            throws IllegalArgumentException;


    /**
     * Wraps a Simply command error status to an Argo device I/O failure code.
     *
     * @param status Status to be wrapped.
     * @return Wrapped argument value.
     */
    ArgoDeviceIoFailureCode wrapCmdFailureStatus( final SbtStatus status );


    /**
     * Unwraps an argo model device login options argument.
     *
     * @param argoDeviceLoginOptions Device login options to be unwrapped.
     * @return The unwrapped Simply I/O login options argument.
     * @throws IllegalArgumentException If {@code argoDeviceLoginOptions} argument is {@code null}.
     */
    SbtLoginOptions unwrapLoginOptions( final ArgoDeviceLoginOptions argoDeviceLoginOptions ) throws IllegalArgumentException;


    /**
     * Unwraps an argo model device open type.
     *
     * @param openType Open type to be unwrapped.
     * @return Unwrapped argument value.
     */
    SbtOpenType unwrapOpenType( final ArgoDeviceOpenType openType );


    /**
     * Wraps a Simply device system state instance.
     *
     * @param state                   Device system state to be wrapped.
     * @param sbtDeviceCapabilities   Device capabilities of the device.
     * @param argoCompatDeviceFamily  Compat device gen. Compat stuff only!
     * @return The wrapped system state.
     */
    DefaultArgoDeviceSystemState wrapDeviceSystemState( final SbtDeviceSystemState state, final SbtDeviceCapabilities sbtDeviceCapabilities,
            final ArgoDeviceGeneration argoCompatDeviceFamily );


    /**
     * Wraps a Simply device system state instance.
     *
     * @param state                   Device system state to be wrapped.
     * @param sbtDeviceProtocolInfo   Device protocol info of the device.
     * @return The wrapped system state.
     */
    DefaultArgoDeviceSystemState wrapDeviceSystemState( final SbtDeviceSystemState state, final SbtDeviceProtocolInfo sbtDeviceProtocolInfo );


    /**
     * Wraps a Simply device system state extension instance.
     *
     * @param state Device system state extension to be wrapped.
     * @return The wrapped argument value.
     */
    SbtArgoDeviceSystemStateExt wrapDeviceSystemStateExt( final SbtDeviceSystemStateExt state );


    /**
     * Wraps a SbT device type argument.
     *
     * @param deviceType Device type instance.
     * @return Wrapped value.
     */
    ArgoDeviceType wrapDeviceType( final ESbtDeviceType deviceType );


    /**
     * Wraps a SbT feature level argument.
     *
     * @param featureLevel Feature level argument to be wrapped.
     * @return Wrapped value.
     */
    ArgoDeviceFeatureLevel wrapFeatureLevel( final SbtFeatureLevel featureLevel );


    /**
     * Wraps a Simply device firmware info instance.
     *
     * @param firmwareInfo Firmware info instance to be wrapped.
     * @return The wrapped device firmware info.
     * @throws IllegalArgumentException If {@code firmwareInfo} argument is {@code null}.
     */
    DefaultArgoDeviceFirmwareInfo wrapFirmwareInfo( final SbtDeviceFirmwareInfo firmwareInfo );


    /**
     * Wraps a Simply notification ID.
     *
     * @param notificationId Notification ID to be wrapped.
     * @return Wrapped value.
     */
    ArgoDeviceNotificationType wrapNotification( final SbtNotificationId notificationId );


    /**
     * Wraps a Simply Bluetooth connection check result.
     *
     * @param sbtBtConnCheckResult Result to be wrapped.
     * @return The wrapped connection check result.
     */
    SbtArgoDeviceBtConnCheckResult wrapBtConnCheckResult( final SbtBtConnCheckResult sbtBtConnCheckResult );
}
