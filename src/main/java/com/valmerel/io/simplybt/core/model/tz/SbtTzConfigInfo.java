package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Time zone configuration a device reports in its server info: the name of the zone, such as
 * "Europe/Rome".
 *
 * @see com.valmerel.io.simplybt.core.model.info.SbtInfoServer
 */
public final class SbtTzConfigInfo extends AbstractSimplePojo {

    private final String zoneName;

    public SbtTzConfigInfo(String zoneName) throws IllegalArgumentException {
        if (zoneName == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (zoneName.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        this.zoneName = zoneName;
    }

    public final String getZoneName() {
        return this.zoneName;
    }

}
