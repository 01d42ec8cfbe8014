/*
 * Builds the default building blocks of a client: an advertising parser, a layered context and a
 * command handler factory. The context bundles new frame codec, command spec and model codec
 * providers with the lower-layer context it is given, so each call produces its own providers.
 * Every method builds a new object per call and the factory keeps no fields of its own.
 */
package com.valmerel.io.simplybt.client.impl;

import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.simplybt.client.ISbtClientBasicFactory;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.cmd.impl.RetryingSbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientContext;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientModelCodecProvider;
import com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpecFactoryProvider;

public final class DefaultSbtClientBasicFactory implements ISbtClientBasicFactory
{
    @Override
    public final DefaultSbtBtAdvertisingParser createBtAdvertisingParser ()
    {
        return new DefaultSbtBtAdvertisingParser ();
    }

    // ========================================================================
    @Override
    public final DefaultSbtClientContext createContext (final DefaultCslClientContext lowerLayerContext)
    {
        // The lower-layer context is passed through unchanged, linking this client's context to
        // the layer beneath it.
        return new DefaultSbtClientContext (
                new DefaultSbtClientFrameCodecProvider (),
                new DefaultSbtCmdSpecFactoryProvider (),
                new DefaultSbtClientModelCodecProvider (),
                lowerLayerContext);
    }

    // ========================================================================
    @Override
    public final DefaultSbtClientCmdHandlerFactory createCmdHandlerFactory (
            final RetryingSbtClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory)
            throws IllegalArgumentException
    {
        // This method performs no check itself, so any IllegalArgumentException must come from the
        // handler factory's constructor.
        return new DefaultSbtClientCmdHandlerFactory (cmdExecutionStrategyFactory);
    }
}
