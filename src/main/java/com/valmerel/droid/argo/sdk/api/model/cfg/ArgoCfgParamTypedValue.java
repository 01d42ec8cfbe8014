package com.valmerel.droid.argo.sdk.api.model.cfg;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

/**
 * A configuration parameter value together with its type. Each getValueAs... getter is paired with
 * a canGetValueAs... query that tells whether the value can be read in that form.
 *
 * @see ArgoCfgParamTypedValueFactory
 */
public interface ArgoCfgParamTypedValue {

    ArgoCfgParamType getType();

    boolean canGetValueAsBoolean();

    Boolean getValueAsBoolean();

    boolean canGetValueAsInt();

    Integer getValueAsInt();

    boolean canGetValueAsLong();

    Long getValueAsLong();

    boolean canGetValueAsBytes();

    byte[] getValueAsBytes();

    boolean canGetValueAsString();

    String getValueAsString();

    /**
     * @return The maximum size, in bytes, of a string value of this parameter.
     */
    int getStringDataSizeMax();

    boolean canGetValueAsTimeProfile();

    ArgoTimeProfile getValueAsTimeProfile();

    boolean canGetValueAsPassageModeSchedule();

    ArgoPassageModeSchedule getValueAsPassageModeSchedule();

    boolean canGetValueAsVfuProfile();

    ArgoVfuProfile getValueAsVfuProfile();
}
