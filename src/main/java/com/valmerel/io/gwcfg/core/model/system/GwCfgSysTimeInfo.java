package com.valmerel.io.gwcfg.core.model.system;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * System time information POJO.
 */
public final class GwCfgSysTimeInfo extends AbstractSimplePojo {

    private final GwCfgTimestamp nowTs;
    private final String tzShortName;
    private final GwCfgTimestamp uptimeTs;

    /**
     * Primary constructor.
     * @param nowTs current system timestamp
     * @param tzShortName system timezone information short name (e.g. GMT)
     * @param uptimeTs system uptime timestamp
     */
    public GwCfgSysTimeInfo(final GwCfgTimestamp nowTs, final String tzShortName, final GwCfgTimestamp uptimeTs) throws IllegalArgumentException {
        // Every argument must be non-null. An empty tzShortName is still accepted, since only null
        // is checked.
        if(nowTs == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if(tzShortName == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if(uptimeTs == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.nowTs = nowTs;
        this.tzShortName = tzShortName;
        this.uptimeTs = uptimeTs;
    }

    public GwCfgTimestamp getNowTs() {
        return this.nowTs;
    }

    public String getTzShortName() {
        return this.tzShortName;
    }

    public GwCfgTimestamp getUptimeTs() {
        return this.uptimeTs;
    }

}
