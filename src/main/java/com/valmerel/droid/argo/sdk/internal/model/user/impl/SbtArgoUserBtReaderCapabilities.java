/*
 * Maps the fingerprint, PIN and RFID capability flags of an SbtUserBtReaderCapabilities onto the
 * ArgoUserBtReaderCapabilities API. Each flag is read from the wrapped object on every call, and
 * the class holds no state of its own.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtReaderCapabilities;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserBtReaderCapabilities;

final class SbtArgoUserBtReaderCapabilities extends AbstractArgoModelForeignEntityWrapper<SbtUserBtReaderCapabilities> implements ArgoUserBtReaderCapabilities
{
   /**
    * Package-private; SbtArgoUser creates it when the wrapped user has reader capabilities.
    */
   SbtArgoUserBtReaderCapabilities(final SbtUserBtReaderCapabilities wrappedObjCapabilities ) throws IllegalArgumentException
   {
      super(wrappedObjCapabilities);
   }

   @Override public final boolean isFingerprintSupported()
   {
      return this.wrappedEntity.isFingerprintCapability();
   }

   @Override public final boolean isPinSupported()
   {
      return this.wrappedEntity.isPinCapability();
   }

   @Override public final boolean isRfidSupported()
   {
      return this.wrappedEntity.isRfidCapability();
   }
}
