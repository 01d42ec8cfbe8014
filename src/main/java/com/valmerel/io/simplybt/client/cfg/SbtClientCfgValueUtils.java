/*
 * Checks a proposed new value for a configuration parameter against the parameter's last known
 * info before it is written. The checks run in a fixed order: first the type must equal the
 * current value's type, then a per-type value check applies (range, fixed data size or picker
 * membership), and last come the writable and locked flags. So a bad value is reported before a
 * permission error. Each failure throws a parameter exception naming the key, and a normal return
 * means the value passed.
 */
package com.valmerel.io.simplybt.client.cfg;

import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamInvalidValueException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTypeMismatchException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamWriteNotPermittedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamValueRange;

public final class SbtClientCfgValueUtils {

  /**
   * Both flag checks default to on, and nothing in this class changes them. Turning one off skips
   * only that flag test, not the type or value checks.
   */
  protected boolean assertParameterWritable = true;
  protected boolean assertParameterUnlocked = true;
  
  public final void validateNewParamValue(
      SbtCfgParamInfo currParamInfo, 
      SbtCfgParamTypedValue newParamValue) 
          throws IllegalArgumentException, SbtClientCfgParamException 
  {
    if (currParamInfo == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (newParamValue == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    
    SbtCfgParamKey key = currParamInfo.getKey();
    SbtCfgParamTypedValue currentValue = currParamInfo.getCurrentValue();
    SbtCfgParamType type = currentValue.getType();
    if (!type.equals(newParamValue.getType())) {
      throw new SbtClientCfgParamTypeMismatchException(key);
    }
    
    // Type values not listed in any case get no value check and go straight to the flag checks.
    switch(type.getValue()) {
      // int-valued types: range check
      case 1 :
      case 2 :
      case 7 :
      case 8 :
      // Without a value range any integer is accepted. With one, both bounds are inclusive: range
      // [0, 100] accepts 100 but rejects 150 with "value (150) out of range [0, 100]".
      if (currParamInfo.hasValueRange()) {
        SbtCfgParamValueRange range = currParamInfo.getValueRange();
        int min = range.getMinValue().getValueAsInt();
        int max = range.getMaxValue().getValueAsInt();
        int value = newParamValue.getValueAsInt();
        if (value < min || value > max) {
          StringBuilder sb = new StringBuilder();
          sb.append("value (");
          sb.append(value);
          sb.append(") out of range [");
          sb.append(min);
          sb.append(", ");
          sb.append(max);
          sb.append("]");
          throw new SbtClientCfgParamInvalidValueException(currParamInfo.getKey(), sb.toString());
        }
      }
      break;
      
      // long-valued types: range check
      case 3 :
      case 9 :
      // Same inclusive check in long arithmetic, so bounds and values beyond the int range compare
      // correctly.
      if (currParamInfo.hasValueRange()) {
        SbtCfgParamValueRange range = currParamInfo.getValueRange();
        long min = range.getMinValue().getValueAsLong();
        long max = range.getMaxValue().getValueAsLong();
        long value = newParamValue.getValueAsLong();
        if (value < min || value > max) {
          StringBuilder sb = new StringBuilder();
          sb.append("value (");
          sb.append(value);
          sb.append(") out of range [");
          sb.append(min);
          sb.append(", ");
          sb.append(max);
          sb.append("]");
          throw new SbtClientCfgParamInvalidValueException(currParamInfo.getKey(), sb.toString());
        }
      }
      break;
      
      // fixed-size string types: data size must not change
      case 5 :
      case 6 :
      // The size is compared with the current value's size, not with a declared limit, and the
      // content is not checked. A current size of 16 and a new one of 8 fails with "data size
      // mismatch - exp: 16, got: 8".
      int expectedSize = currentValue.getValueAsCfgString().getDataSize();
      int newSize = newParamValue.getValueAsCfgString().getDataSize();
      if (expectedSize != newSize) {
        StringBuilder sb = new StringBuilder();
        sb.append("data size mismatch - exp: ");
        sb.append(expectedSize);
        sb.append(", got: ");
        sb.append(newSize);
        throw new SbtClientCfgParamInvalidValueException(key, sb.toString());
      }
      break;
      
      // picker types: value must be one of the picker values
      case 10 :
      case 11 :
      case 12 :
      SbtCfgParamTypedValue[] pickerValues = currParamInfo.getPickerValues().getValues();
      boolean pickerMatch = false;
      // Membership uses the typed value's equals, and an empty picker list rejects every value.
      for (SbtCfgParamTypedValue pickerValue : pickerValues) {
        if (newParamValue.equals(pickerValue)) {
          pickerMatch = true;
          break;
        }
      }
      if (!pickerMatch) {
        throw new SbtClientCfgParamInvalidValueException(
            currParamInfo.getKey(), "not a valid picker value");
      }
      break;
    }
    
    SbtCfgParamFlags flags = currParamInfo.getFlags();
    // A read-only parameter is rejected even when the new value equals the current one.
    if (assertParameterWritable && !flags.isWritable()) {
      throw new SbtClientCfgParamWriteNotPermittedException(key, "read-only parameter");
    }
    
    if (assertParameterUnlocked && flags.isLocked()) {
      throw new SbtClientCfgParamWriteNotPermittedException(key, "parameter LOCKED");
    }
  }
}
