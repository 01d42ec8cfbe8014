/*
 * Holds an SDK network interface configuration as a wrapper around the library's
 * GwCfgNetInterfaceCfg and builds it through a nested builder. The builder keeps two views in
 * step: every setter writes into a library builder, and the WPA settings are also kept in their
 * SDK form. build() then creates the library config and pairs it with those SDK settings, so
 * getWifiWpaSettings returns the object the caller set rather than rewrapping the library one.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSettings;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetInterfaceCfg;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

final
class GwCfgArgoGwNetInterfaceCfg
extends AbstractArgoModelForeignEntityWrapper<GwCfgNetInterfaceCfg>
implements ArgoGwNetInterfaceCfg
{
    /**
     * SDK-side WPA settings kept next to the wrapped config; null when none were set.
     */
    private final ArgoGwNetWifiWpaSettings wifiWpaSettings;

    /* API model wrapper ********************************************/

    protected GwCfgArgoGwNetInterfaceCfg(GwCfgNetInterfaceCfg value, ArgoGwNetWifiWpaSettings wifiWpaSettings)
            throws IllegalArgumentException
    {
        super(value);
        this.wifiWpaSettings = wifiWpaSettings;
    }

    /* ArgoGwNetInterfaceCfg **********************************************/

    @Override
    public final String  getIntfName()              { return this.wrappedEntity.getIntfName(); }
    @Override
    public final ArgoGwNetWifiWpaSettings
                         getWifiWpaSettings()       { return this.wifiWpaSettings; }

    /* ArgoGwNetInterfaceCfg$Builder **********************************************/

    final static
    class Builder
    implements ArgoGwNetInterfaceCfg.Builder
    {
        /**
         * Collects the values for the library config; created once in the constructor and used by
         * every build call.
         */
        private final GwCfgNetInterfaceCfg.Builder gwCfgBuilder;
        /**
         * Mirror of what was given to the library builder, so the built wrapper can return the
         * caller's SDK object.
         */
        private ArgoGwNetWifiWpaSettings wifiWpaSettings;

        @Override
        public final ArgoGwNetInterfaceCfg.Builder setWifiWpaSettings(ArgoGwNetWifiWpaSettings value)
        throws IllegalArgumentException {
            // Clearing updates both views, so the SDK value and the library value never disagree.
            if (value == null) {
                this.wifiWpaSettings = null;
                this.gwCfgBuilder.setWifiWpaSettings(null);
            }
            else {
                // The cast fails for any value whose wrapped object is not a
                // GwCfgNetWifiWpaSettings.
                GwCfgNetWifiWpaSettings gwCfgWpaSettings = (GwCfgNetWifiWpaSettings) ArgoModelWrapUtils.unwrapForeignEntity(value);
                this.gwCfgBuilder.setWifiWpaSettings(gwCfgWpaSettings);
                // Stored only after the unwrap succeeds, so a failing cast leaves both views at
                // their earlier settings.
                this.wifiWpaSettings = value;
            }
            return this;
        }

        @Override
        public final ArgoGwNetInterfaceCfg.Builder setIntfName(String value)
        throws IllegalArgumentException {
            // Null names are rejected here; empty strings pass through to the library builder.
            if (value == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.gwCfgBuilder.setIntfName(value);
            return this;
        }

        @Override
        public final ArgoGwNetInterfaceCfg build()
        {
            // Pairs the library builder's result with the SDK settings held now, so both views of
            // the wrapper match the builder state at this moment.
            GwCfgNetInterfaceCfg m = this.gwCfgBuilder.build();
            return new GwCfgArgoGwNetInterfaceCfg(m, this.wifiWpaSettings);
        }

        Builder()
        {
            super();
            this.gwCfgBuilder = new GwCfgNetInterfaceCfg.Builder();
            // Until setWifiWpaSettings is called, build yields a config whose getWifiWpaSettings
            // returns null.
            this.wifiWpaSettings = null;
        }
    }
}
