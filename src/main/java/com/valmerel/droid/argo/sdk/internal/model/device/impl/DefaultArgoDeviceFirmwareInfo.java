package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;

/**
 * Default {@link com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo} implementation.
 */
public final class DefaultArgoDeviceFirmwareInfo extends AbstractSimplePojo implements com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo
{
    /**
     * Creates an instance from the firmware name and version of a Simply firmware info.
     *
     * @param sbtValue Simply firmware info to be wrapped.
     * @return The wrapped firmware info.
     * @throws IllegalArgumentException If {@code sbtValue} argument is {@code null}.
     */
    public static DefaultArgoDeviceFirmwareInfo fromSbtValue( final SbtDeviceFirmwareInfo sbtValue ) throws IllegalArgumentException
    {
        if ( sbtValue == null )
        {
            throw new IllegalArgumentException( "'null' argument" );
        }

        // If either extraction yields null, the private constructor turns it into an
        // IllegalArgumentException.
        final var name = SbtDeviceFirmwareInfo.extractFirmwareName( sbtValue );
        final var vers = SbtDeviceFirmwareInfo.extractFirmwareVersion( sbtValue );

        return new DefaultArgoDeviceFirmwareInfo( name, vers );
    }


    /**
     * Implements {@link Comparable#compareTo(Object)}.
     */
    @Override
    public final int compareTo( com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo other )
    {
        // A null other sorts before every instance.
        if ( other == null )
        {
            return 1;
        }

        // Ordering is by base name, then version text, and both compare as strings. Versions "10"
        // and "9" with equal names put "10" first, although getVersionInt orders them the other
        // way.
        var cmp = baseName.compareTo( other.getBaseName() );

        if ( cmp != 0 )
        {
            return cmp;
        }

        return versionText.compareTo( other.getVersionText() );
    }


    /**
     * Ctor.
     *
     * @param baseName    Base name of firmware image.
     * @param versionText Version text of firmware image.
     * @throws IllegalArgumentException If any argument is {@code null}.
     */
    private DefaultArgoDeviceFirmwareInfo( final String baseName, final String versionText ) throws IllegalArgumentException
    {
        super();

        if ( baseName == null )
        {
            throw new IllegalArgumentException( "'null' argument" );
        }

        if ( versionText == null )
        {
            throw new IllegalArgumentException( "'null' argument" );
        }

        this.baseName = baseName;
        this.versionText = versionText;
    }


    /**
     * {@link com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo#getBaseName()} impl.
     */
    @Override
    public final String getBaseName()
    {
        return baseName;
    }


    /**
     * {@link com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo#getFullName()} impl.
     */
    @Override
    public final String getFullName()
    {
        // No separator is inserted: base "AB" with version "12" gives "AB12".
        return baseName + versionText;
    }


    /**
     * {@link com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo#getVersionText()} impl.
     */
    @Override
    public final String getVersionText()
    {
        return versionText;
    }


    /**
     * {@link com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo#getVersionInt()} impl.
     */
    @Override
    public final int getVersionInt()
    {
        // NumberFormatException is a subclass of IllegalArgumentException, so any version text
        // that is not a plain integer, such as "1.2" or "", gives -1. Text "-1" also gives -1.
        try
        {
            return Integer.parseInt( versionText );
        }
        catch ( final IllegalArgumentException e )
        {
            return -1;
        }
    }


    /**
     * Overrides {@link Object#toString()}. Gives the complete firmware name.
     *
     * @return String containing the complete firmware name, base and version.
     */
    @Override
    public final String toString()
    {
        return getFullName();
    }

    /**
     * Base name of firmware image.
     */
    private final String baseName;


    /**
     * Version text representation.
     */
    private final String versionText;
}
