/*
 * Stands in for a time-zone data source that has no data. It lists no zone IDs and answers false
 * for every name. getTzConfigRawData returns null for any name that passes its checks.
 */
package com.valmerel.droid.argo.sdk.internal.tzdata.impl;

import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.util.Collections;
import java.util.List;

public final class DummyArgoTzDataProvider implements IArgoTzDataProvider {


    /* methods */

    @Override // com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider
    public final List<String> getAvailableTimezoneIDs() {
        return Collections.emptyList();
    }

    @Override // com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider
    public final boolean hasTzConfigRawData (String tzName) throws IllegalArgumentException {
        return false;
    }

    @Override // com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider
    public final SbtTzConfigRawData getTzConfigRawData(String tzName) throws IllegalArgumentException {
        // These checks match XmlArgoTzDataProvider, so null or empty names raise the same
        // IllegalArgumentException whichever provider is used.
        if (tzName == null) { throw new IllegalArgumentException("'null' argument"); }
        if (tzName.length() == 0) { throw new IllegalArgumentException("argument has an invalid length"); }

        return null; // per definition
    }
}
