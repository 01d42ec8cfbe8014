/*
 * Converts a Simply command status into an Argo device I/O failure code by looking up the status's
 * integer value in a read-only table filled once in the constructor. getArgoValue never returns
 * null: a null status, or a value absent from the table, gives CMD_EC_GENERIC. The table is many
 * to one, since several raw values share a code such as CMD_INVALID_REQUEST, CMD_EC_INDEX or
 * CMD_EC_USER_LIST_IO, so the Argo code cannot identify the original status.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.frame.SbtStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoDeviceIoFailureCmdEcEnumMapper implements IArgoModelF2AEnumMapper
{
    /**
     * {@link IArgoModelF2AEnumMapper#getArgoValue(Object)} impl.
     */
    @Override
    public final Enum getArgoValue( final Object sbtValue )
    {
        // A non-null argument that is not a SbtStatus throws ClassCastException.
        final var sbtStatus = ( SbtStatus ) sbtValue;

        final ArgoDeviceIoFailureCode sbtToArgoValue;

        // Only the numeric value of the status is used for lookup, so two status objects with the
        // same value map identically.
        if ( sbtStatus != null )
        {
            // The lookup matches only if getValue() yields a number equal to one of the Integer
            // keys put in the constructor; a value of 108, for example, has no entry and ends as
            // CMD_EC_GENERIC.
            sbtToArgoValue = sbt2ArgoMap.get( sbtStatus.getValue() );
        }
        else
        {
            sbtToArgoValue = null;
        }

        // A null status, an unmapped value and key 1, which maps to CMD_EC_GENERIC explicitly, all
        // produce the same result, so callers cannot tell these three cases apart.
        if ( sbtToArgoValue == null )
        {
            return ArgoDeviceIoFailureCode.CMD_EC_GENERIC;
        }
        else
        {
            return sbtToArgoValue;
        }
    }


    /**
     * Map from Simply status codes to Argo I/O failure codes.
     */
    private final Map<Integer, ArgoDeviceIoFailureCode> sbt2ArgoMap;


    /**
     * Ctor.
     */
    DefaultArgoDeviceIoFailureCmdEcEnumMapper()
    {
        // The keys put below are 1 to 10 and 64 to 107, each appearing once. A repeated put with
        // an existing key would silently replace the earlier code, so check for the number before
        // adding a line.
        final Map<Integer, ArgoDeviceIoFailureCode> map = new HashMap<>();

        // Keys are raw Simply status code values
        map.put( 77, ArgoDeviceIoFailureCode.CMD_EC_ALREADY_OPEN );
        map.put( 82, ArgoDeviceIoFailureCode.CMD_EC_ALREADY_OPEN_PASSAGE_MODE );
        // Keys 4 and 6 both give IO_GENERIC, reporting these statuses as general I/O failures
        // rather than command errors.
        map.put( 6, ArgoDeviceIoFailureCode.IO_GENERIC );
        map.put( 87, ArgoDeviceIoFailureCode.CMD_EC_DENIED );
        map.put( 4, ArgoDeviceIoFailureCode.IO_GENERIC );
        map.put( 10, ArgoDeviceIoFailureCode.CMD_EC_TIMEOUT );
        map.put( 1, ArgoDeviceIoFailureCode.CMD_EC_GENERIC );
        map.put( 7, ArgoDeviceIoFailureCode.CMD_EC_INDEX );
        map.put( 98, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_CODE_NOT_VALID );
        map.put( 101, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT );
        map.put( 97, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED );
        map.put( 96, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED );
        map.put( 95, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED );
        // CMD_INVALID_REQUEST is also the target of keys 9, 66, 83 and 89 further down.
        map.put( 2, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST );
        map.put( 5, ArgoDeviceIoFailureCode.MASTER_MODE_REQUIRED );
        map.put( 8, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_FULL );
        map.put( 94, ArgoDeviceIoFailureCode.CMD_EC_PASSWORD_AUTHENTICATION );
        map.put( 3, ArgoDeviceIoFailureCode.CMD_UNSUPPORTED );
        map.put( 85, ArgoDeviceIoFailureCode.CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY );
        map.put( 90, ArgoDeviceIoFailureCode.CMD_EC_OPEN_FAULT_PRECONDITION );
        map.put( 89, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST );
        map.put( 99, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PASSAGE_MODE_DISABLED );
        map.put( 65, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PIN_MISMATCH );
        map.put( 79, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PIN_NOT_CHANGEABLE );
        map.put( 78, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PIN_NOT_DISABLEABLE );
        map.put( 74, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PIN_REQUIRED );
        map.put( 86, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PRIVACY );
        map.put( 71, ArgoDeviceIoFailureCode.CMD_EC_SYSTEM_BLOCKED );
        map.put( 73, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED );
        map.put( 9, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST );
        map.put( 66, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST );
        map.put( 68, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_IO );
        map.put( 67, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_FULL );
        map.put( 70, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_IO );
        map.put( 83, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST );
        map.put( 100, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_AUTH_MISMATCH );
        map.put( 64, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_ID_NOT_FOUND );
        map.put( 93, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED );
        map.put( 84, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_IO );
        map.put( 92, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED );
        map.put( 91, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED );
        map.put( 81, ArgoDeviceIoFailureCode.CMD_EC_DENIED_VIP );
        map.put( 72, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED );
        map.put( 80, ArgoDeviceIoFailureCode.CMD_EC_INDEX );
        map.put( 69, ArgoDeviceIoFailureCode.CMD_EC_INDEX );
        // Keys 75 and 76 share FIRMWARE_UPD_GENERIC, while 88 alone has the more specific
        // low-battery firmware-update code.
        map.put( 75, ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC );
        map.put( 88, ArgoDeviceIoFailureCode.FIRMWARE_UPD_DENIED_LOW_BATTERY );
        map.put( 76, ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC );
        map.put( 102, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_PASSWORD_MISMATCH );
        map.put( 103, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_OPEN_INHIBITED );
        map.put( 104, ArgoDeviceIoFailureCode.CMD_EC_OP_NOT_ALLOWED );
        map.put( 105, ArgoDeviceIoFailureCode.CMD_EC_LOGIN_REFUSED );
        map.put( 106, ArgoDeviceIoFailureCode.CMD_EC_ALREADY_INITIALIZED );
        // Key 107 is the highest value put; anything above it is unmapped.
        map.put( 107, ArgoDeviceIoFailureCode.CMD_EC_NOT_INITIALIZED );

        //
        // Ensure to freeze the map here
        sbt2ArgoMap = Collections.unmodifiableMap( map );
    }
}
