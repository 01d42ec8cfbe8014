/*
 * Translates Simply device generations into Argo generations through a read-only table built in
 * the constructor. getArgoValue returns null for null input, the matching Argo GEN_1 to GEN_3 for
 * the three mapped values, and UNKNOWN for any other Simply generation.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceGeneration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoDeviceGenerationEnumMapper implements IArgoModelF2AEnumMapper
{
    /**
     * {@link IArgoModelF2AEnumMapper#getArgoValue(Object)} impl.
     */
    @Override
    public final Enum getArgoValue( final Object sbtValue )
    {
        // Any non-null argument that is not a SbtDeviceGeneration throws ClassCastException.
        final var sbtDeviceGeneration = ( SbtDeviceGeneration ) sbtValue;

        if ( sbtDeviceGeneration == null )
        {
            return null;
        }

        final var sbtToArgoValue = sbt2ArgoMap.get( sbtDeviceGeneration );

        // Any Simply generation not put in the constructor lands here, so a new one reads as
        // UNKNOWN until a mapping is added.
        if ( sbtToArgoValue == null )
        {
            return ArgoDeviceGeneration.UNKNOWN;
        }
        else
        {
            return sbtToArgoValue;
        }
    }


    /**
     * Map of Simply device generations to Argo ditto.
     */
    private final Map<SbtDeviceGeneration, ArgoDeviceGeneration> sbt2ArgoMap;


    /**
     * Ctor.
     */
    DefaultArgoDeviceGenerationEnumMapper()
    {
        final Map<SbtDeviceGeneration, ArgoDeviceGeneration> map = new HashMap<>();

        map.put( SbtDeviceGeneration.GEN_1, ArgoDeviceGeneration.GEN_1 );
        map.put( SbtDeviceGeneration.GEN_2, ArgoDeviceGeneration.GEN_2 );
        map.put( SbtDeviceGeneration.GEN_3, ArgoDeviceGeneration.GEN_3 );

        //
        // Ensure to freeze the map here
        sbt2ArgoMap = Collections.unmodifiableMap( map );
    }
}
