/*
 * Declares the conversions between the Bluetooth layer's fingerprint model types and the SDK's
 * wrappers. The wrap methods turn enrollment notifications and template user data into SDK
 * objects, and the unwrap methods go back from SDK interfaces to Bluetooth-layer data. A builder
 * factory lets callers assemble extended template user data.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.SbtArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.SbtArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.SbtArgoFpTemplateUserDataExt;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;

public interface IArgoSbtFingerprintModelAdapter {

  /**
   * Only this wrap method declares no IllegalArgumentException.
   */
  SbtArgoFpEnrollmentProgressNotification wrapFpEnrollNotification(
      SbtFpEnrollNotification wrappedEntity
    );
  
  SbtArgoFpTemplateUserData wrapFpTemplateUserData(
      SbtFpTemplateUserData wrappedEntity
    ) throws IllegalArgumentException;
  
  SbtArgoFpTemplateUserDataExt wrapFpTemplateUserDataExt(
      SbtFpTemplateUserDataExt wrappedEntity
    ) throws IllegalArgumentException;
  
  SbtArgoFpTemplateUserDataExt.Builder createFpTemplateUserDataExtBuilder();
  
  /**
   * Accepts the SDK interface type, so implementations may receive any ArgoFpTemplateUserData and
   * may throw IllegalArgumentException when it cannot be turned back into the Bluetooth-layer
   * type.
   */
  SbtFpTemplateUserData unwrapFpTemplateUserData(
    ArgoFpTemplateUserData enrollData
    ) throws IllegalArgumentException;

  SbtFpTemplateUserDataExt unwrapFpTemplateUserDataExt(
    ArgoFpTemplateUserDataExt enrollDataExt
    ) throws IllegalArgumentException;
  
}
