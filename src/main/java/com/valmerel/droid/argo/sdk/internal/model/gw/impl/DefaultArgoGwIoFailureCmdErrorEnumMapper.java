/*
 * Translates gateway command errors into SDK failure codes by looking up the error's numeric code
 * in a fixed, read-only table built once in the constructor. Any code missing from the table, and
 * a null error, yield the generic command failure code.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class DefaultArgoGwIoFailureCmdErrorEnumMapper
implements IArgoModelF2AEnumMapper
{
    private final Map<Integer, ArgoGatewayIoFailureCode> gw2ArgoMap;

    @Override
    public final ArgoGatewayIoFailureCode getArgoValue(Object gwValAsObj)
    {
        // A non-null argument of any other type fails here with ClassCastException.
        GwCfgCmdError value = (GwCfgCmdError)gwValAsObj;
        ArgoGatewayIoFailureCode e = null;
        if (value != null) {
            e = this.gw2ArgoMap.get(value.getErrorCode());
        }

        // Example: code 20 gives CMD_EC_AUTH_PASSWORD_INVALID, while code 40 or a null error gives
        // CMD_EC_GENERIC.
        return e != null ? e : ArgoGatewayIoFailureCode.CMD_EC_GENERIC;
    }


    DefaultArgoGwIoFailureCmdErrorEnumMapper()
    {
        Map<Integer, ArgoGatewayIoFailureCode> m = new HashMap<>();
        m.put(10, ArgoGatewayIoFailureCode.CMD_EC_AUTH_PERMISSION_DENIED);
        m.put(20, ArgoGatewayIoFailureCode.CMD_EC_AUTH_PASSWORD_INVALID);
        m.put(30, ArgoGatewayIoFailureCode.CMD_EC_AUTH_PASSWORD_CHANGE_REJECTED);
        this.gw2ArgoMap = Collections.unmodifiableMap(m);
    }
}
