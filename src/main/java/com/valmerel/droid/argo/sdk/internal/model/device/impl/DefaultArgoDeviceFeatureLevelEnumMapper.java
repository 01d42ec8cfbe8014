/*
 * Translates Simply feature levels into Argo feature levels by table lookup, with FL_0 as the
 * floor. The table built in the constructor pairs FL_0 through FL_9 one to one by name.
 * getArgoValue answers FL_0 both for null input and for any Simply level absent from the table, so
 * it never returns null.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoDeviceFeatureLevelEnumMapper implements IArgoModelF2AEnumMapper
{

    /**
     * {@link IArgoModelF2AEnumMapper#getArgoValue(Object)} impl.
     */
    @Override
    public final Enum getArgoValue( final Object sbtValue )
    {
        // A non-null argument of any other type fails with ClassCastException at this cast.
        final var sbtFl = ( SbtFeatureLevel ) sbtValue;

        // Unlike the battery and generation mappers, null is not passed through; it is treated as
        // the lowest level.
        if ( sbtFl == null )
        {
            return ArgoDeviceFeatureLevel.FL_0;
        }

        final var sbtToArgoValue = sbt2ArgoMap.get( sbtFl );

        if ( sbtToArgoValue == null )
        {
            return ArgoDeviceFeatureLevel.FL_0;
        }
        else
        {
            return sbtToArgoValue;
        }
    }


    /**
     * Map of Simply feature levels to Argo ditto.
     */
    private final Map<SbtFeatureLevel, ArgoDeviceFeatureLevel> sbt2ArgoMap;


    /**
     * Ctor.
     */
    DefaultArgoDeviceFeatureLevelEnumMapper()
    {
        // Any Simply level left out of these puts is silently read as FL_0 rather than failing.
        final Map<SbtFeatureLevel, ArgoDeviceFeatureLevel> map = new HashMap<>();
        map.put( SbtFeatureLevel.FL_0, ArgoDeviceFeatureLevel.FL_0 );
        map.put( SbtFeatureLevel.FL_1, ArgoDeviceFeatureLevel.FL_1 );
        map.put( SbtFeatureLevel.FL_2, ArgoDeviceFeatureLevel.FL_2 );
        map.put( SbtFeatureLevel.FL_3, ArgoDeviceFeatureLevel.FL_3 );
        map.put( SbtFeatureLevel.FL_4, ArgoDeviceFeatureLevel.FL_4 );
        map.put( SbtFeatureLevel.FL_5, ArgoDeviceFeatureLevel.FL_5 );
        map.put( SbtFeatureLevel.FL_6, ArgoDeviceFeatureLevel.FL_6 );
        map.put( SbtFeatureLevel.FL_7, ArgoDeviceFeatureLevel.FL_7 );
        map.put( SbtFeatureLevel.FL_8, ArgoDeviceFeatureLevel.FL_8 );
        map.put( SbtFeatureLevel.FL_9, ArgoDeviceFeatureLevel.FL_9 );

        //
        // Ensure to freeze the map here
        sbt2ArgoMap = Collections.unmodifiableMap( map );
    }
}
