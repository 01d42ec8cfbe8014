/*
 * Carries client-side info: an optional feature level and optional raw time zone config data. The
 * constructor is private, so instances come from the nested Builder, which fills a scratch
 * instance. build copies the scratch instance's two references into a new object. Getters return
 * null for anything never set, so callers check hasFeatureLevel or hasTzConfigRawData first.
 */
package com.valmerel.io.simplybt.core.model.info;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

public final class SbtInfoClient extends AbstractSimplePojo {
  
  //
  // fields
  //
  private SbtFeatureLevel featureLevel = null;
  private SbtTzConfigRawData tzConfigRawData = null;
  
  //
  // constructors
  //
  private SbtInfoClient() {
  }
  
  
  //
  // getter / setter
  //
  public boolean hasFeatureLevel() {
    return this.featureLevel!=null;
  }
  public SbtFeatureLevel getFeatureLevel() {
    return this.featureLevel;
  }
  
  public boolean hasTzConfigRawData() {
    return this.tzConfigRawData!=null;
  }
  public SbtTzConfigRawData getTzConfigRawData() {
    return this.tzConfigRawData;
  }

  
  //
  // builder
  //
  public static final class Builder {
    
    //
    // fields
    //
    private final SbtInfoClient tmp = new SbtInfoClient();
    
    //
    // constructors
    //
    public Builder() {
    }
    
    //
    // setters
    //
    public Builder setFeatureLevel(final SbtFeatureLevel featureLevel) throws IllegalArgumentException {
      // Rejecting null means a field is null only if its setter was never called, which is exactly
      // what the has methods report.
      if (featureLevel==null) { 
        throw new IllegalArgumentException("'null' argument"); 
      }
      this.tmp.featureLevel = featureLevel;
      return this;
    }
    
    public Builder setTzConfigData(final SbtTzConfigRawData tzConfigRawData) throws IllegalArgumentException {
      if (tzConfigRawData==null) {
        throw new IllegalArgumentException("'null' argument"); 
      }
      this.tmp.tzConfigRawData = tzConfigRawData;
      return this;
    }
    
    //
    // build
    //
    public SbtInfoClient build() {
      // A fresh instance per call keeps earlier results unchanged when the builder is set again
      // and rebuilt, although the contained objects are shared by reference.
      final SbtInfoClient rv = new SbtInfoClient();
      // config
      if (this.tmp==null) {
        throw new IllegalArgumentException("'null' argument");
      }
      // featureLevel
      rv.featureLevel = this.tmp.featureLevel;
      // tzConfigRawData
      rv.tzConfigRawData = this.tmp.tzConfigRawData;
      // build and return
      return rv;
    }
    
  }
}
