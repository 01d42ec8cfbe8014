/*
 * Endpoint address that wraps an SbtClientEpIdentity under the fixed label "SBT" passed to the
 * parent.
 */
package com.valmerel.io.simplybt.client.conn;

import com.valmerel.iclc.io.conn.address.impl.AbstractEpAddress;

public final class SbtClientEpAddress extends AbstractEpAddress<SbtClientEpIdentity>
{
  public SbtClientEpAddress(final SbtClientEpIdentity identity) throws IllegalArgumentException
  {
    super("SBT", identity);
  }
}
