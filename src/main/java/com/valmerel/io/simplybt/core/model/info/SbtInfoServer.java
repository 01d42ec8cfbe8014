/*
 * Gathers the info a server side reports about a device into one object assembled by the nested
 * Builder. Setters write into a scratch instance without checks, apart from the payload size
 * range. build verifies that six fields are present (max payload size, firmware info, new-user
 * default options, device capabilities, system state and feature level), then copies every
 * reference into a fresh object. Those six have plain getters that are neither null nor negative
 * on a built instance. The other fields are optional, and each pairs its getter with a has method
 * that tests for null.
 */
package com.valmerel.io.simplybt.core.model.info;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

public final class SbtInfoServer extends AbstractSimplePojo {
  
  //
  // fields
  //
  
  private SbtDeviceCapabilities deviceCapabilities = null;
  /**
   * Unlike the neighbouring capabilities and feature level fields, the timestamp is not checked by
   * build, so it may stay null.
   */
  private SbtTimestamp timestamp = null;
  private SbtFeatureLevel featureLevel = null;
  
  private SbtDeviceFirmwareInfo firmwareInfo = null;
  /**
   * -1 marks the size as unset. The setter accepts only 0 to 65535, and build rejects a negative
   * value, so -1 survives only on an instance that did not come from build.
   */
  private int maxPayloadSize = -1;
  private SbtUserOptions newUserDefaultOptions = null;
  /**
   * The three newUserDefault fields differ: the options are mandatory, while the VFU and time
   * profiles are optional.
   */
  private SbtVfuProfile newUserDefaultVfuProfile = null;
  private SbtTimeProfile newUserDefaultTimeProfile = null;
  
  /**
   * Mandatory for build, unlike systemStateExt further down, which may stay null.
   */
  private SbtDeviceSystemState systemState = null;
  
  private SbtTzConfigInfo tzConfigInfo = null;
  
  private SbtUserUuid deviceUuid = null;

  private SbtDeviceMacAddress macAddress = null;
  
  private ESbtDeviceType deviceType = null;
  
  private SbtDeviceSystemStateExt systemStateExt = null;
  
  private SbtDeviceProtocolInfo protocolInfo = null;
  
  
  
  //
  // getters / setters
  //
  public SbtDeviceCapabilities getDeviceCapabilities() {
    // Built instances always carry capabilities because build throws when they are missing, so
    // there is no matching has method.
    return this.deviceCapabilities;
  }
  
  
  public boolean hasTimestamp() {
    return this .timestamp!=null;
  }
  public SbtTimestamp getTimestamp() {
    return this.timestamp;
  }
  
  
  /**
   * No has method, because build refuses to finish without a feature level.
   */
  public SbtFeatureLevel getFeatureLevel() {
    return this.featureLevel;
  }
  
  
  public SbtDeviceFirmwareInfo getFirmwareInfo() {
    return this.firmwareInfo;
  }
  
  
  /**
   * Returns 0 to 65535 for built instances, and -1 only for an instance made directly through the
   * implicit default constructor.
   */
  public int getMaxPayloadSize() {
    return this.maxPayloadSize;
  }
  
  
  public SbtUserOptions getNewUserDefaultOptions() {
    return this.newUserDefaultOptions;
  }
  
  
  public boolean hasNewUserDefaultVfuProfile() {
    return this.newUserDefaultVfuProfile!=null;
  }
  public SbtVfuProfile getNewUserDefaultVfuProfile() {
    return this.newUserDefaultVfuProfile;
  }
  
  
  public boolean hasNewUserDefaultTimeProfile() {
    return this.newUserDefaultTimeProfile!=null;
  }
  public SbtTimeProfile getNewUserDefaultTimeProfile() {
    return this.newUserDefaultTimeProfile;
  }
  
  
  public SbtDeviceSystemState getSystemState() {
    return this.systemState;
  }
  
  public boolean hasTzConfigInfo() {
    return this.tzConfigInfo!=null;
  }
  public SbtTzConfigInfo getTzConfigInfo() {
    return this.tzConfigInfo;
  }
  
  
  public boolean hasMacAddress() {
    return this.macAddress!=null;
  }
  public SbtDeviceMacAddress getMacAddress() {
    return this.macAddress;
  }
  
  
  public boolean hasDeviceType() {
    return this.deviceType!=null;
  }
  public ESbtDeviceType getDeviceType() {
    return this.deviceType;
  }
  
  
  public boolean hasSystemStateExt() {
    return this.systemStateExt!=null;
  }
  public SbtDeviceSystemStateExt getSystemStateExt() {
    return this.systemStateExt;
  }
  
  
  public boolean hasProtocolInfo() {
    return this.protocolInfo!=null;
  }
  public SbtDeviceProtocolInfo getProtocolInfo() {
    return this.protocolInfo;
  }
  
  
  public boolean hasDeviceUuid() {
    return this.deviceUuid!=null;
  }
  public SbtUserUuid getDeviceUuid() {
    return this.deviceUuid;
  }
  
  
  //
  // builder
  //
  public static final class Builder {
    
    //
    // fields
    //
    private final SbtInfoServer tmp = new SbtInfoServer();
    
    //
    // constructors
    //
    public Builder() {
    }
    
    
    //
    // setters
    //
    public Builder setDeviceCapabilities(final SbtDeviceCapabilities deviceCapabilities) {
      // Setters store whatever they get, null included, so passing null clears an earlier value;
      // for a mandatory field this makes the later build throw.
      this.tmp.deviceCapabilities = deviceCapabilities;
      return this;
    }
    
    
    public Builder setDeviceType(final ESbtDeviceType deviceType) {
      this.tmp.deviceType = deviceType;
      return this;
    }
    
    
    public Builder setMacAddress(final SbtDeviceMacAddress macAddress) {
      this.tmp.macAddress = macAddress;
      return this;
    }
    
    
    public Builder setTimestamp(final SbtTimestamp timestamp) {
      this.tmp.timestamp = timestamp;
      return this;
    }
    
    
    public Builder setFeatureLevel(final SbtFeatureLevel featureLevel) {
      this.tmp.featureLevel = featureLevel;
      return this;
    }
    
    
    public Builder setFirmwareInfo(final SbtDeviceFirmwareInfo firmwareInfo) {
      this.tmp.firmwareInfo = firmwareInfo;
      return this;
    }
    
    
    public Builder setMaxPayloadSize(final int maxPayloadSize) throws IllegalArgumentException {
      // The range is checked here rather than in build: 0 and 65535 pass, while -1 or 65536 throw
      // at once and leave the earlier value untouched.
      if ((maxPayloadSize<0) || (maxPayloadSize>0xFFFF)) {
        throw new IllegalArgumentException("argument out of range (UINT16)");
      }
      this.tmp.maxPayloadSize = maxPayloadSize;
      return this;
    }
    
    
    public Builder setNewUserDefaultOptions(final SbtUserOptions newUserDefaultOptions) {
      this.tmp.newUserDefaultOptions = newUserDefaultOptions;
      return this;
    }
    
    
    public Builder setNewUserDefaultTimeProfile(final SbtTimeProfile newUserDefaultTimeProfile) {
      this.tmp.newUserDefaultTimeProfile = newUserDefaultTimeProfile;
      return this;
    }
    
    
    public Builder setNewUserDefaultVfuProfile(final SbtVfuProfile newUserDefaultVfuProfile) {
      this.tmp.newUserDefaultVfuProfile = newUserDefaultVfuProfile;
      return this;
    }
    
    
    public Builder setProtocolInfo(final SbtDeviceProtocolInfo protocolInfo) {
      this.tmp.protocolInfo = protocolInfo;
      return this;
    }
    
    
    public Builder setSystemState(final SbtDeviceSystemState systemState) {
      this.tmp.systemState = systemState;
      return this;
    }
    
    
    public Builder setSystemStateExt(final SbtDeviceSystemStateExt systemStateExt) {
      this.tmp.systemStateExt = systemStateExt;
      return this;
    }
    
    
    public Builder setTzConfigInfo(final SbtTzConfigInfo tzConfigInfo) {
      this.tmp.tzConfigInfo = tzConfigInfo;
      return this;
    }
    
    
    /**
     * The parameter name differs, but it fills deviceUuid, which is read back through
     * getDeviceUuid and hasDeviceUuid.
     */
    public Builder setDeviceUuid(final SbtUserUuid uuid) {
      this.tmp.deviceUuid = uuid;
      return this;
    }
    
    //
    // build
    //
    public SbtInfoServer build() throws IllegalStateException {
      // check all mandatory fields
      if (this.tmp.maxPayloadSize<0) {
        // Only the -1 default can fail this check, since setMaxPayloadSize never stores a negative
        // value. The checks run in order, so with several fields missing the message names the
        // first one, maxPayloadSize before firmwareInfo and so on.
        throw new IllegalStateException("'maxPayloadSize' not set");
      }
      if (this.tmp.firmwareInfo==null) {
        throw new IllegalStateException("'firmwareInfo' not set");
      }
      if (this.tmp.newUserDefaultOptions==null) {
        throw new IllegalStateException("'newUserDefaultOptions' not set");
      }
      if (this.tmp.deviceCapabilities==null) {
        throw new IllegalStateException("'deviceCapabilities' not set");
      }
      if (this.tmp.systemState==null) {
        throw new IllegalStateException("'systemState' not set");
      }
      if (this.tmp.featureLevel==null) {
        // Past this check all six mandatory fields are present, so the copying cannot fail. The
        // result is a new object, so later setter calls on this builder do not change it, though
        // the referenced values are shared.
        throw new IllegalStateException("'featureLevel' not set");
      }
      // build
      final SbtInfoServer rv = new SbtInfoServer();
        // deviceCapabilities
      rv.deviceCapabilities = this.tmp.deviceCapabilities;
        // timestamp
      rv.timestamp = this.tmp.timestamp;
        // featureLevel
      rv.featureLevel = this.tmp.featureLevel;
        // firmwareInfo
      rv.firmwareInfo = this.tmp.firmwareInfo;
        // maxPayloadSize
      rv.maxPayloadSize = this.tmp.maxPayloadSize;
        // newUserDefaultOptions
      rv.newUserDefaultOptions = this.tmp.newUserDefaultOptions;
        // newUserDefaultTimeProfile
      rv.newUserDefaultTimeProfile = this.tmp.newUserDefaultTimeProfile;
        // newUserDefaultVfuProfile
      rv.newUserDefaultVfuProfile = this.tmp.newUserDefaultVfuProfile;
        // systemState
      rv.systemState = this.tmp.systemState;
      // Optional fields are copied as they are, null included, so the has methods on the result
      // mirror what was set on the builder.
      rv.tzConfigInfo = this.tmp.tzConfigInfo;
        // macAddress
      rv.macAddress = this.tmp.macAddress;
        // deviceType
      rv.deviceType = this.tmp.deviceType;
        // systemStateExt
      rv.systemStateExt = this.tmp.systemStateExt;
        // protocolInfo
      rv.protocolInfo = this.tmp.protocolInfo;
        // deviceUuid
      rv.deviceUuid = this.tmp.deviceUuid;
      
      // finish
      return rv;
    }
    
  }
}
