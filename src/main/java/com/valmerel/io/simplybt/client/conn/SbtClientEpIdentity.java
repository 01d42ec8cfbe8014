/*
 * Identity of an SBT client endpoint that holds its public key; the constructor needs both an
 * address and a key and throws IllegalArgumentException if either is null.
 */
package com.valmerel.io.simplybt.client.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;

public final class SbtClientEpIdentity extends AbstractSimplePojo
{
  private final SbtPublicKey publicKey;

  public SbtClientEpIdentity(final IEpAddress address, final SbtPublicKey publicKey) throws IllegalArgumentException
  {
    if(address == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }

    if(publicKey == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }

    this.publicKey = publicKey;
  }

  /**
   * The result is never null, because the constructor rejects a null key before assigning it.
   */
  public final SbtPublicKey getPublicKey()
  {
    return this.publicKey;
  }
}
