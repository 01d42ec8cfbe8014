package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.impl.SbtArgoDeviceNotifQueueAdapter;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;
import com.valmerel.io.simplybt.client.exception.SbtClientCreationException;
import com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser;

/**
 * Creates the SBT pieces of a device connection: the advertising parser, the command handler
 * factory and the SBT client connection.
 *
 * @see com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoSbtIoFactory
 */
public interface IArgoSbtIoFactory {

    DefaultSbtBtAdvertisingParser createBtAdvertisingParser();

    DefaultSbtClientCmdHandlerFactory createSbtClientCmdHandlerFactory();

    /**
     * The notification queue adapter receives the out-of-band notifications of the connection.
     */
    SimpleStackedSbtClientConnection createSbtClientConnection(ArgoDeviceAddress argoDeviceAddress,
                                                               ArgoDeviceConnectionSettings argoDeviceConnectionSettings,
                                                               SbtArgoDeviceNotifQueueAdapter sbtArgoDeviceNotifQueueAdapter)
            throws IllegalArgumentException, SbtClientCreationException;

}
