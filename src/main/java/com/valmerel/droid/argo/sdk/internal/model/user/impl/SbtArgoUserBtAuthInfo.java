/*
 * Exposes a limited Bluetooth view of a user: options, extra-PIN options and description. It also
 * lets a caller check an entered PIN against the stored one without a getter that returns the PIN.
 * Options, extra-PIN options and description are captured in the constructor. hasExtraPin,
 * hasDescription and verifyExtraPin query the wrapped SbtUserLimitedBtData on each call.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;

public final class SbtArgoUserBtAuthInfo extends AbstractArgoModelForeignEntityWrapper<SbtUserLimitedBtData> implements ArgoUserBtAuthInfo
{
   private final SbtArgoUserOptions options;
   private final SbtArgoUserExtraPinOptions extraPinOptions;
   private final String description;

   SbtArgoUserBtAuthInfo( final SbtUserLimitedBtData wrappedObj )
   {
      super(wrappedObj);

      // Options are wrapped without a has-check, while the description falls back to the empty
      // string.
      this.options = new SbtArgoUserOptions(wrappedObj.getOptions());
      this.extraPinOptions = wrappedObj.hasExtraPinOptions() ? new SbtArgoUserExtraPinOptions(wrappedObj.getExtraPinOptions()) : null;
      this.description =
            wrappedObj.hasDescription() ? wrappedObj.getDescription().getValue() : "";
   }

   @Override public final ArgoUserOptions getOptions()
   {
      return this.options;
   }

   @Override public final boolean hasExtraPin()
   {
      return this.wrappedEntity.hasExtraPin();
   }

   @Override public final boolean verifyExtraPin(final String toBeVerifiedPin)
   {
      // Returns false for null or empty input and for a missing or empty stored pin. Otherwise it
      // uses exact, case-sensitive String.equals, so "1234" matches only "1234".
      boolean isValid = false;
      if( (null != toBeVerifiedPin) && !toBeVerifiedPin.isEmpty() )
      {
         final SbtUserExtraPin sbtExtraPin = this.wrappedEntity.getExtraPin();
         if( (null != sbtExtraPin) && !sbtExtraPin.isEmpty() )
         {
            isValid = sbtExtraPin.getValue().equals(toBeVerifiedPin);
         }
      }
      return isValid;
   }

   @Override public final boolean hasExtraPinOptions()
   {
      return (null != this.extraPinOptions);
   }

   @Override public final ArgoUserExtraPinOptions getExtraPinOptions()
   {
      return this.extraPinOptions;
   }

   @Override public final boolean hasDescription()
   {
      // Asks the wrapped data directly rather than testing the cached string. It can therefore
      // return true while getDescription returns an empty value.
      return this.wrappedEntity.hasDescription();
   }

   @Override public final String getDescription()
   {
      return this.description;
   }
}
