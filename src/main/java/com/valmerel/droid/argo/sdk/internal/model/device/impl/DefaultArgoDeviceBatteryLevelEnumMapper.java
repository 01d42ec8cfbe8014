/*
 * Translates Simply battery-level values into Argo battery-level values through a lookup table
 * built once in the constructor and read by getArgoValue. A null input passes through as null. Any
 * non-null value missing from the table is reported as LEVEL_NA, so callers never receive null for
 * a real Simply value.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoDeviceBatteryLevelEnumMapper implements IArgoModelF2AEnumMapper
{
    /**
     * {@link IArgoModelF2AEnumMapper#getArgoValue(Object)} impl.
     */
    @Override
    public final Enum getArgoValue( final Object sbtValue )
    {
        // The cast accepts null, but any non-null argument of another type throws
        // ClassCastException here.
        final var sbtBatteryLevel = ( SbtDeviceBatteryLevel ) sbtValue;

        if ( sbtBatteryLevel == null )
        {
            return null;
        }

        final var sbtToArgoValue = sbt2ArgoMap.get( sbtBatteryLevel );

        // Reached for Simply values that the constructor did not put; NOT_AVAILABLE and
        // MEASUREMENT_REQUIRED also end up as LEVEL_NA.
        if ( sbtToArgoValue == null )
        {
            return ArgoDeviceBatteryLevel.LEVEL_NA;
        }
        else
        {
            return sbtToArgoValue;
        }
    }


    /**
     * Map of Simply battery levels to Argo ditto.
     */
    private final Map<SbtDeviceBatteryLevel, ArgoDeviceBatteryLevel> sbt2ArgoMap;


    /**
     * Ctor.
     */
    DefaultArgoDeviceBatteryLevelEnumMapper()
    {
        final Map<SbtDeviceBatteryLevel, ArgoDeviceBatteryLevel> map = new HashMap<>();

        map.put( SbtDeviceBatteryLevel.LEVEL_OK, ArgoDeviceBatteryLevel.LEVEL_OK );
        map.put( SbtDeviceBatteryLevel.LEVEL_LOW, ArgoDeviceBatteryLevel.LEVEL_LOW );
        map.put( SbtDeviceBatteryLevel.LEVEL_VERY_LOW, ArgoDeviceBatteryLevel.LEVEL_VERY_LOW );
        map.put( SbtDeviceBatteryLevel.LEVEL_CRITICAL, ArgoDeviceBatteryLevel.LEVEL_CRITICAL );
        // Two distinct Simply states collapse to LEVEL_NA, so the Argo value cannot be mapped back
        // to a single Simply value for them.
        map.put( SbtDeviceBatteryLevel.NOT_AVAILABLE, ArgoDeviceBatteryLevel.LEVEL_NA );
        map.put( SbtDeviceBatteryLevel.MEASUREMENT_REQUIRED, ArgoDeviceBatteryLevel.LEVEL_NA );
        map.put( SbtDeviceBatteryLevel.PERMANENT_POWERED_DEVICE, ArgoDeviceBatteryLevel.PERMANENT_POWERED_DEVICE );

        //
        // Ensure to freeze the map here
        sbt2ArgoMap = Collections.unmodifiableMap( map );
    }
}
