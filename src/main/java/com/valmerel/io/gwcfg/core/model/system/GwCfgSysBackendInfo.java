package com.valmerel.io.gwcfg.core.model.system;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * General system backend information POJO.
 */
public final class GwCfgSysBackendInfo extends AbstractSimplePojo {

    private final String name;
    private final String version;

    /**
     * Creates a GwCfgSysBackendInfo
     * 
     * @param name
     *            backend name, must not be <code>null</code>
     * @param version
     *            backend version, must not be <code>null</code>
     */
    public GwCfgSysBackendInfo(final String name, final String version) throws IllegalArgumentException {
        super();
        // Both values are mandatory in the JSON codec, so null is refused here as well.
        if (name == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (version == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.name = name;
        this.version = version;
    }

    /**
     * @return backend name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return backend version
     */
    public String getVersion() {
        return this.version;
    }
}
