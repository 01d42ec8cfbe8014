/*
 * Sends the three anchor-list commands of this handler level: register one Bluetooth UWB anchor,
 * unregister one by id, and clear all registered anchors. Each command spec is built once by the
 * factory and reused. Every call checks its argument and the user type, encodes the argument to a
 * TLV with the shared codec provider, and hands spec and payload to the execution strategy, which
 * sends the command and handles the reply.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

public final class DefaultSbtClientFl9MasterCmdHandler extends DefaultSbtClientFl7MasterCmdHandler implements ISbtClientFl9MasterCmdHandler
{
  /**
   * Specs for the three anchor commands, built in the constructor and never reassigned; their
   * opcodes also tag encoding errors.
   */
  protected final DefaultSbtCmdSpec                                    tlvBtUwbAnchorClearRegisteredListCmdSpec;
  protected final DefaultSbtCmdSpec                                    tlvBtUwbAnchorRegisterCmdSpec;
  protected final DefaultSbtCmdSpec                                    tlvBtUwbAnchorUnregisterCmdSpec;

  public DefaultSbtClientFl9MasterCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy, final DefaultSbtFl9CmdSpecFactory sbtCmdSpecFactory,
      final DefaultSbtClientModelCodecProvider modelCodecProvider) throws IllegalArgumentException
  {
    super(cmdExecutionStrategy, sbtCmdSpecFactory, modelCodecProvider);

    this.tlvBtUwbAnchorClearRegisteredListCmdSpec = sbtCmdSpecFactory.createTlvBtUwbAnchorClearRegisteredListCmdSpec();
    this.tlvBtUwbAnchorRegisterCmdSpec = sbtCmdSpecFactory.createTlvBtUwbAnchorRegisterCmdSpec();
    this.tlvBtUwbAnchorUnregisterCmdSpec = sbtCmdSpecFactory.createTlvBtUwbAnchorUnregisterCmdSpec();
  };

  @Override
  public final void registerBtUwbAnchor(final SbtUser user) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
  {
    if (user == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }

    // Only a BLUETOOTH user of subtype BT_UWB_ANCHOR gets past this check, which looks at the
    // user's id and runs before any encoding work.
    doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_UWB_ANCHOR, user.getId());

    final SbtTlv tlvBtUwbAnchor;
    try
    {
      tlvBtUwbAnchor = this.modelCodecProvider.getUserTlvCodec().encode(user);
    }
    catch (final RuntimeException | CodecException exc)
    {
      // Any runtime or codec failure while encoding is rethrown as an invalid-request error that
      // carries the register opcode, so callers see a command error rather than a codec one.
      throw new SbtClientCmdInvalidRequestException(this.tlvBtUwbAnchorRegisterCmdSpec.getOpcode(), exc);
    }

    // A codec that returns null instead of throwing is reported as a bad argument, and nothing is
    // sent.
    if (tlvBtUwbAnchor == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }

    this.cmdExecutionStrategy.execAndProcessCmd(this.tlvBtUwbAnchorRegisterCmdSpec, tlvBtUwbAnchor);
  }

  @Override
  public final void unregisterBtUwbAnchor(final SbtUserId userId) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
  {
    if (userId == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }

    // Unregistering applies the same type check as registering, but only the id is encoded, with
    // the user-id codec rather than the full user codec.
    doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_UWB_ANCHOR, userId);

    final SbtTlv tlvBtUwbAnchorId;
    try
    {
      tlvBtUwbAnchorId = this.modelCodecProvider.getUserIdTlvCodec().encode(userId);
    }
    catch (final RuntimeException | CodecException exc)
    {
      // Encoding failures here carry the unregister opcode, not the register one.
      throw new SbtClientCmdInvalidRequestException(this.tlvBtUwbAnchorUnregisterCmdSpec.getOpcode(), exc);
    }

    if (tlvBtUwbAnchorId == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }

    this.cmdExecutionStrategy.execAndProcessCmd(this.tlvBtUwbAnchorUnregisterCmdSpec, tlvBtUwbAnchorId);
  }

  @Override
  public final void clearRegisteredBtUwbAnchors() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
  {
    // The clear command has no argument, so SbtEmpty.INSTANCE is passed as its input, with no type
    // check or encoding.
    this.cmdExecutionStrategy.execAndProcessCmd(this.tlvBtUwbAnchorClearRegisteredListCmdSpec, SbtEmpty.INSTANCE);
  }
};
