package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpecFactoryProvider;

/**
 * Holds one level-0 and one level-9 command spec factory, built once and returned on every call.
 * The level-9 factory serves every feature level from 2 up.
 *
 * @see ISbtCmdSpecFactoryProvider
 */
public final class DefaultSbtCmdSpecFactoryProvider
        implements ISbtCmdSpecFactoryProvider
{
    /** Level-0 command spec factory. */
    protected final DefaultSbtFl0CmdSpecFactory fl0CmdSpecFactory;

    /** Level-9 command spec factory. */
    protected final DefaultSbtFl9CmdSpecFactory fl9CmdSpecFactory;

    public DefaultSbtCmdSpecFactoryProvider()
    {
        super();
        this.fl0CmdSpecFactory = new DefaultSbtFl0CmdSpecFactory();
        this.fl9CmdSpecFactory = new DefaultSbtFl9CmdSpecFactory();
    }

    @Override
    public final DefaultSbtFl0CmdSpecFactory getFl0CmdSpecFactory()
    {
        return this.fl0CmdSpecFactory;
    }

    @Override
    public final DefaultSbtFl9CmdSpecFactory getFl9CmdSpecFactory()
    {
        return this.fl9CmdSpecFactory;
    }
}
