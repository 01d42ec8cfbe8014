/*
 * Adapts a simplybt SbtUser to the ArgoUser API, and builds new users. The constructor reads each
 * part of the wrapped SbtUser once, checking its has-method first. It stores Argo wrappers,
 * strings, a Long or UBytes in final fields, so each getter returns a field and each has-method
 * tests that field for null or emptiness. The nested Builder works the other way: it unwraps Argo
 * objects back into simplybt types on an SbtUser.Builder. build() passes the result and the same
 * SbtArgoUserBuildHelper to the constructor. Time profile, VFU profile, fingerprint data and
 * device address are wrapped and unwrapped through that helper.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtReaderCapabilities;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.SbtArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.SbtArgoTimeProfile;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.SbtArgoVfuProfile;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserBtReaderCapabilities;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptionsExt;
import com.valmerel.io.simplybt.core.model.user.SbtUserPassword;
import com.valmerel.io.simplybt.core.model.user.SbtUserPasswordHash;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;

import java.util.Date;

/**
 * All fields are final and assigned only in the package-private constructor. Every getter
 * therefore returns a value fixed when the wrapper was built.
 */
public final class SbtArgoUser extends AbstractArgoModelForeignEntityWrapper<SbtUser> implements ArgoUser
{
   private final SbtArgoUserId id;
   private final SbtArgoUserOptions options;
   private final SbtArgoUserOptionsExt optionsExt;
   /**
    * Never null after construction: an absent description becomes the empty string, which
    * hasDescription treats as not present.
    */
   private final String description;
   /**
    * Seconds, as used by getCreationTsAsDate; null when the SbtUser has no creation timestamp.
    */
   private final Long creationTs;
   /**
    * Empty string rather than null when absent, so hasExtraPin can call isEmpty without a null
    * check.
    */
   private final String extraPin;
   private final SbtArgoUserExtraPinOptions extraPinOptions;
   private final SbtArgoUserPublicKey publicKey;
   private final SbtArgoTimeProfile timeProfile;
   private final SbtArgoVfuProfile vfuProfile;
   private final SbtArgoFpTemplateUserData fpTemplateUserData;
   /**
    * Raw bytes from the SbtRfidUid; callers receive them as an array through toArray.
    */
   private final UBytes rfidUid;
   private final String password;
   private final UBytes passwordHash;
   private final SbtArgoUserRcButtons rcButtons;
   private final SbtArgoDeviceAddress deviceAddress;
   private final SbtArgoUserBtReaderCapabilities btReaderCapabilities;

   /**
    * Package-private and reached through Builder.build(). Both arguments are required, and a null
    * argument fails with IllegalArgumentException.
    */
   SbtArgoUser(final SbtUser wrappedObj,
               final SbtArgoUserBuildHelper buildHelper) throws IllegalArgumentException
   {
      super(wrappedObj);
      if (null == wrappedObj)
      {
         throw new IllegalArgumentException("'null' argument");
      }

      if (null == buildHelper)
      {
         throw new IllegalArgumentException("'null' argument");
      }

      // The id is wrapped with no has-check, unlike the optional parts below.
      this.id = SbtArgoUserBuildHelper.wrapUserId(wrappedObj.getId());
      SbtUserOptions sbtUserOptions = wrappedObj.getOptions();
      this.options = (null == sbtUserOptions) ? null : new SbtArgoUserOptions(sbtUserOptions);
      SbtUserOptionsExt sbtOptionsExt = null;
      // The assignment sits inside the condition, so getOptionsExt is called only when
      // hasOptionsExt is true. A null result still leaves the field null. The same short-circuit
      // pattern is used for extra-PIN options, public key, RC buttons and reader capabilities.
      this.optionsExt = (!wrappedObj.hasOptionsExt() ||
                         (null == (sbtOptionsExt = wrappedObj.getOptionsExt()))) ? null : new SbtArgoUserOptionsExt(sbtOptionsExt);
      this.description =
            wrappedObj.hasDescription() ? wrappedObj.getDescription().getValue() : "";

      this.creationTs = wrappedObj.hasCreationTs() ? Long.valueOf(wrappedObj.getCreationTs().getValue()) : null;

      this.extraPin = wrappedObj.hasExtraPin() ? wrappedObj.getExtraPin().getValue() : "";
      SbtUserExtraPinOptions sbtExtraPinOptions = null;
      this.extraPinOptions = (!wrappedObj.hasExtraPinOptions() ||
                              (null == (sbtExtraPinOptions = wrappedObj.getExtraPinOptions()))) ? null :
                             new SbtArgoUserExtraPinOptions(sbtExtraPinOptions);

      SbtPublicKey sbtPublicKey = null;
      this.publicKey = (!wrappedObj.hasPublicKey() || (null == (sbtPublicKey = wrappedObj.getPublicKey()))) ? null :
                       new SbtArgoUserPublicKey(sbtPublicKey);

      // Profiles, fingerprint data and the device address are wrapped through buildHelper, the
      // same helper the Builder uses to unwrap them.
      this.timeProfile =
            wrappedObj.hasTimeProfile() ? buildHelper.wrapTimeProfile(wrappedObj.getTimeProfile()) : null;

      this.vfuProfile = wrappedObj.hasVfuProfile() ? buildHelper.wrapVfuProfile(wrappedObj.getVfuProfile()) : null;

      this.fpTemplateUserData = wrappedObj.hasFpTemplateUserData() ? buildHelper.wrapFpTemplateUserData(wrappedObj.getFpTemplateUserData()) : null;

      this.rfidUid = wrappedObj.hasRfidUid() ? wrappedObj.getRfidUid().getData() : null;

      // The password is kept as text via getAsString, while the hash stays as raw UBytes.
      this.password = wrappedObj.hasPassword() ? wrappedObj.getPassword().getAsString() : null;

      this.passwordHash = wrappedObj.hasPasswordHash() ? wrappedObj.getPasswordHash().getData() : null;

      this.deviceAddress = wrappedObj.hasDeviceAddress() ? buildHelper.wrapDeviceAddress(wrappedObj.getDeviceAddress()) : null;

      SbtUserRcButtons sbtUserRcButtons = null;
      this.rcButtons = wrappedObj.hasRcButtons() && (null != (sbtUserRcButtons = wrappedObj.getRcButtons()))
                       ? new SbtArgoUserRcButtons(sbtUserRcButtons)
                       : null;

      SbtUserBtReaderCapabilities sbtBtReaderCapabilities = null;
      this.btReaderCapabilities = wrappedObj.hasBtReaderCapabilities() &&
                                  (null != (sbtBtReaderCapabilities = wrappedObj.getBtReaderCapabilities()))
                                  ? new SbtArgoUserBtReaderCapabilities(sbtBtReaderCapabilities)
                                  : null;
   }

   @Override public final ArgoUserId getId()
   {
      return this.id;
   }

   @Override public final boolean hasOptions()
   {
      return (null != this.options);
   }

   @Override public final ArgoUserOptions getOptions()
   {
      return this.options;
   }

   @Override public final boolean hasOptionsExt()
   {
      return (null != this.optionsExt);
   }

   @Override public final ArgoUserOptionsExt getOptionsExt()
   {
      return this.optionsExt;
   }

   @Override public final boolean hasDescription()
   {
      // The constructor never stores null, so in practice this tests emptiness. A present but
      // empty SbtUserDescription therefore counts as absent.
      return (null != this.description) && !this.description.isEmpty();
   }

   @Override public final String getDescription()
   {
      return this.description;
   }

   @Override public final boolean hasExtraPin()
   {
      // Relies on extraPin never being null; a stored empty pin reads as absent.
      return (!this.extraPin.isEmpty());
   }

   @Override public final String getExtraPin()
   {
      return this.extraPin;
   }

   @Override public final boolean hasExtraPinOptions()
   {
      return (null != this.extraPinOptions);
   }

   @Override public final ArgoUserExtraPinOptions getExtraPinOptions()
   {
      return this.extraPinOptions;
   }

   @Override public final boolean hasCreationTs()
   {
      return (null != this.creationTs);
   }

   @Override public final Long getCreationTs()
   {
      return this.creationTs;
   }

   /**
    * Example: a creationTs of 86400 gives new Date(86400000), one day after the epoch.
    */
   @Override public final Date getCreationTsAsDate()
   {
      // creation timestamp is held in seconds
      return (null == this.creationTs) ? null : new Date(this.creationTs.longValue() * 1000);
   }

   @Override public final boolean hasTimeProfile()
   {
      return (null != this.timeProfile);
   }

   @Override public final ArgoTimeProfile getTimeProfile()
   {
      return this.timeProfile;
   }

   @Override public final boolean hasVfuProfile()
   {
      return (null != this.vfuProfile);
   }

   @Override public final ArgoVfuProfile getVfuProfile()
   {
      return this.vfuProfile;
   }

   @Override public final boolean hasPublicKey()
   {
      return (null != this.publicKey);
   }

   @Override public final ArgoUserPublicKey getPublicKey()
   {
      return this.publicKey;
   }

   @Override public final boolean hasFpTemplateUserData()
   {
      return (null != this.fpTemplateUserData);
   }

   @Override public final ArgoFpTemplateUserData getFpTemplateUserData()
   {
      return this.fpTemplateUserData;
   }

   @Override public final boolean hasRfidUid()
   {
      return (null != this.rfidUid);
   }

   @Override public final byte[] getRfidUid()
   {
      // Null when absent; otherwise the bytes come from UBytes.toArray.
      return ((null == this.rfidUid) ? null : this.rfidUid.toArray());
   }

   @Override public final String getRfidUidAsHexString()
   {
      // Null, not an empty string, when there is no UID; otherwise the text comes from
      // HexStringUtils.ubyteArrToSimpleHexString.
      return ((null == this.rfidUid) ? null : HexStringUtils.ubyteArrToSimpleHexString(this.rfidUid.toArray()));
   }

   @Override public final boolean hasPassword()
   {
      return (null != this.password);
   }

   @Override public final String getPassword()
   {
      return this.password;
   }

   @Override public final boolean hasPasswordHash()
   {
      return (null != this.passwordHash);
   }

   @Override public final byte[] getPasswordHash()
   {
      return ((null == this.passwordHash) ? null : this.passwordHash.toArray());
   }

   @Override public final String getPasswordHashAsHexString()
   {
      return ((null == this.passwordHash) ? null : HexStringUtils.ubyteArrToSimpleHexString(this.passwordHash.toArray()));
   }

   @Override public final boolean hasRcButtons()
   {
      return null != this.rcButtons;
   }

   @Override public final ArgoUserRcButtons getRcButtons()
   {
      return this.rcButtons;
   }

   @Deprecated
   @Override public final boolean hasReaderAddress()
   {
      // Deprecated alias: the reader address and the device address are the same field here.
      return hasDeviceAddress();
   }

   @Deprecated
   @Override public final ArgoDeviceAddress getReaderAddress()
   {
      return getDeviceAddress();
   }

   @Override public final boolean hasDeviceAddress()
   {
      return null != this.deviceAddress;
   }

   @Override public final ArgoDeviceAddress getDeviceAddress()
   {
      return this.deviceAddress;
   }

   @Override public final boolean hasBtReaderCapabilities()
   {
      return (null != this.btReaderCapabilities);
   }

   @Override public final ArgoUserBtReaderCapabilities getBtReaderCapabilities()
   {
      return this.btReaderCapabilities;
   }

   public static final class Builder implements ArgoUser.Builder
   {
      /**
       * These defaults are applied whenever a new or copied user lacks a description or options,
       * so the SbtUser.Builder starts with both set.
       */
      private static final SbtUserDescription DEFAULT_DESCRIPTION = SbtUserDescription.EMTPY;
      private static final SbtUserOptions DEFAULT_OPTIONS;

      /**
       * DEFAULT_OPTIONS is an SbtUserOptions built with no setters called, so it carries whatever
       * SbtUserOptions.Builder produces by default.
       */
      static
      {
         DEFAULT_OPTIONS = new SbtUserOptions.Builder()
               .build();
      }

      private final SbtArgoUserBuildHelper buildHelper;
      private final SbtUser.Builder sbtBuilder;

      /**
       * Starts a fresh user from only an id, seeding the default description and options.
       */
      Builder(final SbtUserId initialId, final SbtArgoUserBuildHelper buildHelper) throws IllegalArgumentException
      {
         if (null == initialId)
         {
            throw new IllegalArgumentException("'null' argument");
         }
         if (null == buildHelper)
         {
            throw new IllegalArgumentException("'null' argument");
         }

         this.buildHelper = buildHelper;
         this.sbtBuilder = new SbtUser.Builder();
         this.sbtBuilder.setId(initialId);
         this.sbtBuilder.setDescription(DEFAULT_DESCRIPTION);
         this.sbtBuilder.setOptions(DEFAULT_OPTIONS);
      }

      /**
       * Copies an existing SbtUser into the builder. It fills in the default description and
       * options only where the source lacks them, and leaves the other parts as copied.
       */
      Builder(final SbtUser initialEntity, final SbtArgoUserBuildHelper buildHelper) throws IllegalArgumentException
      {
         if (null == initialEntity)
         {
            throw new IllegalArgumentException("'null' argument");
         }
         if (null == buildHelper)
         {
            throw new IllegalArgumentException("'null' argument");
         }

         this.buildHelper = buildHelper;
         this.sbtBuilder = new SbtUser.Builder(initialEntity);
         if (!initialEntity.hasDescription())
         {
            this.sbtBuilder.setDescription(DEFAULT_DESCRIPTION);
         }
         if (!initialEntity.hasOptions())
         {
            this.sbtBuilder.setOptions(DEFAULT_OPTIONS);
         }
      }

      @Override public final ArgoUser.Builder setId(final ArgoUserId newId) throws IllegalArgumentException
      {
         if (null == newId)
         {
            throw new IllegalArgumentException("'null' argument");
         }
         // unwrapForeignEntity returns the underlying object. The cast requires newId to wrap an
         // SbtUserId; anything else fails with ClassCastException, and the same applies to the
         // other casting setters.
         this.sbtBuilder.setId((SbtUserId)ArgoModelWrapUtils.unwrapForeignEntity(newId));
         return this;
      }

      @Override public final ArgoUser.Builder setOptions(final ArgoUserOptions options) throws IllegalArgumentException
      {
         if (null == options)
         {
            throw new IllegalArgumentException("'null' argument");
         }
         this.sbtBuilder.setOptions((SbtUserOptions)ArgoModelWrapUtils.unwrapForeignEntity(options));
         return this;
      }

      @Override
      public final ArgoUser.Builder setOptionsExt(final ArgoUserOptionsExt optionsExt) throws IllegalArgumentException
      {
         if (null == optionsExt)
         {
            throw new IllegalArgumentException("'null' argument");
         }
         this.sbtBuilder.setOptionsExt((SbtUserOptionsExt)ArgoModelWrapUtils.unwrapForeignEntity(optionsExt));
         return this;
      }

      @Override
      public final ArgoUser.Builder setDescription(final String description) throws IllegalArgumentException
      {
         // There is no null check here, so SbtUserDescription.fromString decides how null or
         // unusual input is handled.
         final SbtUserDescription sbtDescription = SbtUserDescription.fromString(description);
         this.sbtBuilder.setDescription(sbtDescription);
         return this;
      }

      @Override public final ArgoUser.Builder removeExtraPin()
      {
         // Stores the EMPTY pin rather than null, the same value that setExtraPin("") stores.
         this.sbtBuilder.setExtraPin(SbtUserExtraPin.EMPTY);
         return this;
      }

      @Override public final ArgoUser.Builder setExtraPin(final String extraPin) throws IllegalArgumentException
      {
         if (null == extraPin)
         {
            throw new IllegalArgumentException("'null' argument");
         }
         // An empty string maps to SbtUserExtraPin.EMPTY, so setExtraPin("") behaves like
         // removeExtraPin.
         final SbtUserExtraPin sbtExtraPin = extraPin.isEmpty() ? SbtUserExtraPin.EMPTY : SbtUserExtraPin.fromString(extraPin);
         this.sbtBuilder.setExtraPin(sbtExtraPin);
         return this;
      }

      @Override
      public final ArgoUser.Builder setExtraPinOptions(final ArgoUserExtraPinOptions extraPinOptions) throws IllegalArgumentException
      {
         // Unlike setOptions, there is no null check, so unwrapForeignEntity and the
         // SbtUser.Builder decide what null means.
         this.sbtBuilder.setExtraPinOptions((SbtUserExtraPinOptions)ArgoModelWrapUtils.unwrapForeignEntity(extraPinOptions));
         return this;
      }

      @Override public final ArgoUser.Builder setTimeProfile(final ArgoTimeProfile timeProfile) throws IllegalArgumentException
      {
         this.sbtBuilder.setTimeProfile(this.buildHelper.unwrapTimeProfile(timeProfile));
         return this;
      }

      @Override public final ArgoUser.Builder setVfuProfile(final ArgoVfuProfile vfuProfile) throws IllegalArgumentException
      {
         this.sbtBuilder.setVfuProfile(this.buildHelper.unwrapVfuProfile(vfuProfile));
         return this;
      }

      @Override public final ArgoUser.Builder setPublicKey(final byte[] serializedKey) throws IllegalArgumentException
      {
         // Null clears the public key. A non-null array is checked by ArgUtils.assertArraySize
         // against 56 before being wrapped in UBytes.
         if (null == serializedKey)
         {
            this.sbtBuilder.setPublicKey(null);
         }
         else
         {
            ArgUtils.assertArraySize(serializedKey, 56);
            final SbtPublicKey sbtPublicKey = new SbtPublicKey(UBytes.create(serializedKey));
            this.sbtBuilder.setPublicKey(sbtPublicKey);
         }
         return this;
      }

      @Override public final ArgoUser.Builder setPublicKey(final ArgoUserPublicKey publicKey) throws IllegalArgumentException
      {
         this.sbtBuilder.setPublicKey((SbtPublicKey)ArgoModelWrapUtils.unwrapForeignEntity(publicKey));
         return this;
      }

      @Override public final ArgoUser.Builder setFpTemplateUserData(final ArgoFpTemplateUserData newValue) throws IllegalArgumentException
      {
         this.sbtBuilder.setFpTemplateUserData(this.buildHelper.unwrapFpTemplateUserData(newValue));
         return this;
      }

      @Override public final ArgoUser.Builder setRfidUid(final byte[] newValue) throws IllegalArgumentException
      {
         // Null clears the UID. At most 12 bytes are accepted: a 12-byte UID passes, and a 13-byte
         // one throws before the builder is changed.
         if( null != newValue && newValue.length > 12 )
         {
            throw new IllegalArgumentException("uid data too large - max: " + 12 + ", got:" + newValue.length);
         }

         final SbtRfidUid sbtRfidUid = (null != newValue) ? new SbtRfidUid(UBytes.create(newValue)) : null;
         this.sbtBuilder.setRfidUid(sbtRfidUid);
         return this;
      }

      @Override public final ArgoUser.Builder setPassword(final String password) throws IllegalArgumentException
      {
         // Null clears the password; any non-null string, including an empty one, goes through
         // SbtUserPassword.fromString.
         final SbtUserPassword sbtPassword = (null != password ) ? SbtUserPassword.fromString(password) : null;
         this.sbtBuilder.setPassword(sbtPassword);
         return this;
      }

      @Override public final ArgoUser.Builder setPasswordHash(final byte[] newValue) throws IllegalArgumentException
      {
         // Same pattern as setRfidUid with a 64-byte limit: 64 bytes pass and 65 throw. Null
         // clears the hash.
         if( null != newValue && newValue.length > 64 )
         {
            throw new IllegalArgumentException("uid data too large - max: " + 64 + ", got:" + newValue.length);
         }
         final SbtUserPasswordHash sbtPasswordHash = (null != newValue) ? new SbtUserPasswordHash(UBytes.create(newValue)) : null;
         this.sbtBuilder.setPasswordHash(sbtPasswordHash);
         return this;
      }

      @Override public final ArgoUser.Builder setRcButtons(final ArgoUserRcButtons rcButtons) throws IllegalArgumentException
      {
         this.sbtBuilder.setRcButtons((SbtUserRcButtons)ArgoModelWrapUtils.unwrapForeignEntity(rcButtons));
         return this;
      }

      @Deprecated
      @Override public final ArgoUser.Builder setReaderAddress(final ArgoDeviceAddress address) throws IllegalArgumentException
      {
         // Deprecated alias that forwards to setDeviceAddress.
         return setDeviceAddress(address);
      }

      @Override public final ArgoUser.Builder setDeviceAddress(final ArgoDeviceAddress address) throws IllegalArgumentException
      {
         this.sbtBuilder.setDeviceAddress(this.buildHelper.unwrapDeviceAddress(address));
         return this;
      }

      @Override public final ArgoUser build()
      {
         // The SbtUser is built and wrapped immediately. The returned ArgoUser captures the
         // builder's state at this call through the constructor's one-time reads.
         final SbtUser sbtUser = this.sbtBuilder.build();
         return new SbtArgoUser(sbtUser, this.buildHelper);
      }
   }
}
