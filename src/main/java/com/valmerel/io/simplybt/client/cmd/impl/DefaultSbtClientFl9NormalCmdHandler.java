/*
 * Reads the list of registered Bluetooth UWB anchors from the peer and turns it into user objects.
 * A private raw read runs the get-list command through the execution strategy and yields TLV
 * records. The public read then decodes each record in order with the user TLV codec into an array
 * of the same length.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvDecoder;
import com.valmerel.io.simplybt.core.model.user.SbtUser;

public final class DefaultSbtClientFl9NormalCmdHandler extends DefaultSbtClientFl8NormalCmdHandler implements ISbtClientFl9NormalCmdHandler
{
  /**
   * Spec for the get-list command, built once in the constructor; its opcode also tags decode
   * failures.
   */
  protected final DefaultSbtCmdSpec                                 tlvBtUwbAnchorGetRegisteredListCmdSpec;

  public DefaultSbtClientFl9NormalCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy, final DefaultSbtFl9CmdSpecFactory sbtCmdSpecFactory,
      final DefaultSbtClientModelCodecProvider modelCodecProvider) throws IllegalArgumentException
  {
    super(cmdExecutionStrategy, sbtCmdSpecFactory, modelCodecProvider);

    this.tlvBtUwbAnchorGetRegisteredListCmdSpec = sbtCmdSpecFactory.createTlvBtUwbAnchorGetRegisteredListCmdSpec();
  };

  private SbtTlv[] readRegisteredBtUwbAnchorsRaw() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
  {
    final SbtTlv[] tlvArray;
    try
    {
      // The spec is used without type arguments, so the strategy's result comes back untyped and
      // is cast to a TLV array.
      tlvArray = (SbtTlv[]) this.cmdExecutionStrategy.execAndProcessCmd(this.tlvBtUwbAnchorGetRegisteredListCmdSpec, SbtEmpty.INSTANCE);
    }
    catch (final SbtClientCmdFailureException exc)
    {
      // A failure with status 7 is treated as an empty list
      if (7 != exc.getCmdStatus().getValue())
      {
        // Any other status goes on to the caller unchanged, as does every exception that is not a
        // command failure, since only that type is caught.
        throw exc;
      }

      // A fresh zero-length array lets the caller decode nothing and return an empty user list.
      return new SbtTlv[0];
    }

    return tlvArray;
  }

  @Override
  public final SbtUser[] readRegisteredBtUwbAnchors() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
  {
    final SbtTlv[] tlvBtUwbAnchors = readRegisteredBtUwbAnchorsRaw();
    final ISbtModelTlvDecoder userTlvDecoder = this.modelCodecProvider.getUserTlvCodec();

    // Example: three records give a three-slot array filled at indexes 0, 1 and 2; an empty list
    // gives an empty array, and the loop never runs.
    final SbtUser[] users = new SbtUser[tlvBtUwbAnchors.length];
    for (int i = 0; i < users.length; ++i)
    {
      try
      {
        users[i] = (SbtUser) userTlvDecoder.decode(tlvBtUwbAnchors[i]);
      }
      catch (final RuntimeException | CodecException exc)
      {
        // The first record that fails to decode aborts the whole read as an invalid response
        // carrying the get-list opcode, so no partly filled array is returned.
        throw new SbtClientCmdInvalidResponseException(this.tlvBtUwbAnchorGetRegisteredListCmdSpec.getOpcode(), exc);
      }
    }

    return users;
  }
};
