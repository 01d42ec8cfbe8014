/*
 * Gives callers one place to obtain both concrete command-spec factories,
 * DefaultSbtFl0CmdSpecFactory and DefaultSbtFl9CmdSpecFactory.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl0CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;

public interface ISbtCmdSpecFactoryProvider {
    DefaultSbtFl0CmdSpecFactory getFl0CmdSpecFactory();
    DefaultSbtFl9CmdSpecFactory getFl9CmdSpecFactory();
}
