package com.valmerel.droid.argo.sdk.internal.tzdata;

import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.util.List;

/**
 * Time zone configuration data that can be sent to devices, by time zone ID.
 *
 * @see com.valmerel.droid.argo.sdk.internal.tzdata.impl.XmlArgoTzDataProvider
 */
public interface IArgoTzDataProvider {

    List<String> getAvailableTimezoneIDs();

    boolean hasTzConfigRawData(String tzName) throws IllegalArgumentException;

    /**
     * @return null if no data is known for the name.
     */
    SbtTzConfigRawData getTzConfigRawData(String tzName) throws IllegalArgumentException;

}
