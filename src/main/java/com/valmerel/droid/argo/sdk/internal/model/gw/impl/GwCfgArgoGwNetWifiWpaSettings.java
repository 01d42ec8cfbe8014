/*
 * Wraps gateway-config WPA settings for the public API and supplies a builder that produces them.
 * The builder feeds each value into a gateway-config builder. On the way it turns the security
 * type enum into its text name and the PSK into UBytes. It also keeps the original enum and PSK
 * objects, so build can pass them to the wrapper alongside the built entity. The wrapper reads
 * SSID and passphrase from the entity on each call and returns the security type and PSK it was
 * given.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiPsk;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSecurityType;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSettings;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetWifiWpaSettings;

final class GwCfgArgoGwNetWifiWpaSettings
        extends AbstractArgoModelForeignEntityWrapper<GwCfgNetWifiWpaSettings>
        implements ArgoGwNetWifiWpaSettings {

    /**
     * Held as the public enum because the builder passes the wrapped entity only the text name of
     * the security type.
     */
    private final ArgoGwNetWifiWpaSecurityType securityType;

    private final ArgoGwNetWifiPsk psk;

    protected GwCfgArgoGwNetWifiWpaSettings(final GwCfgNetWifiWpaSettings wrappedEntity, final ArgoGwNetWifiWpaSecurityType securityType, final ArgoGwNetWifiPsk psk) throws IllegalArgumentException {
        super(wrappedEntity);

        // The builder's securityType field starts null, so calling build before setSecurityType
        // has been given a non-null value throws here.
        if (securityType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.securityType = securityType;

        this.psk = psk;
    }


    @Override
    public final String getSsid() {

        return this.wrappedEntity.getSsid();
    }

    @Override
    public final boolean hasValidSsid() {

        // Only a non-empty SSID counts as valid; the builder presets the SSID to "", so settings
        // built without setSsid report false.
        return !this.getSsid().isEmpty();
    }

    @Override
    public final ArgoGwNetWifiWpaSecurityType getSecurityType() {

        return this.securityType;
    }

    @Override
    public final boolean hasValidPassphrase() {
        final String passphrase = this.wrappedEntity.getPassphrase();

        // Worked cases: a null passphrase or one of 7 characters gives false, 8 or 63 characters
        // give true, and 64 gives false.
        if (passphrase != null) {
            final int passphraseLen = passphrase.length();

            // WPA passphrases are 8 to 63 characters long
            if (passphraseLen >= 8 && passphraseLen <= 63) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final String getPassphrase() {

        return this.wrappedEntity.getPassphrase();
    }

    @Override
    public final boolean hasPsk() {

        return this.psk != null;
    }

    @Override
    public final ArgoGwNetWifiPsk getPsk() {

        return this.psk;
    }


    static final class Builder
            implements ArgoGwNetWifiWpaSettings.Builder {

        /**
         * The SSID is preset to empty and setSsid rejects null, so the config builder never holds
         * a null SSID.
         */
        private final GwCfgNetWifiWpaSettings.Builder gwCfgBuilder = new GwCfgNetWifiWpaSettings.Builder()
                .setSsid("");

        private ArgoGwNetWifiWpaSecurityType securityType = null;

        private ArgoGwNetWifiPsk psk = null;


        @Override
        public final ArgoGwNetWifiWpaSettings.Builder setSsid(final String ssid) throws IllegalArgumentException {
            if (ssid == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.gwCfgBuilder.setSsid(
                    ssid
            );

            return this;
        }

        @Override
        public final ArgoGwNetWifiWpaSettings.Builder setSecurityType(final ArgoGwNetWifiWpaSecurityType securityType) throws IllegalArgumentException {
            final String securityTypeName;

            // Maps the enum to the names the config entity stores, e.g. WPA2_PSK becomes
            // "WPA2-PSK". Any other constant throws before either builder field changes, so a
            // rejected call leaves the earlier choice in place.
            if (securityType != null) {
                switch (securityType) {
                    case NONE:
                        securityTypeName = "NONE";
                        break;
                    case WPA_PSK:
                        securityTypeName = "WPA-PSK";
                        break;
                    case WPA2_PSK:
                        securityTypeName = "WPA2-PSK";
                        break;
                    default:
                        throw new IllegalArgumentException("unsupported value: " + String.valueOf(
                                securityType
                        ));
                }
            } else {
                // Null clears the choice: the config builder gets an empty name and the stored
                // enum becomes null, so a later build fails in the wrapper constructor.
                securityTypeName = "";
            }

            this.gwCfgBuilder.setSecurityType(
                    securityTypeName
            );
            this.securityType = securityType;

            return this;
        }

        @Override
        public final ArgoGwNetWifiWpaSettings.Builder setPassphrase(final String passphrase) {
            this.gwCfgBuilder.setPassphrase(
                    passphrase
            );

            return this;
        }

        @Override
        public final ArgoGwNetWifiWpaSettings.Builder setPsk(final ArgoGwNetWifiPsk psk) {
            // The PSK bytes go to the config entity as UBytes while the original object is kept
            // for getPsk; null clears both, so hasPsk then reports false.
            final UBytes gwCfgPsk = psk != null ? UBytes.createUnsafe(
                    psk.getAsByteArr()
            ) : null;

            this.gwCfgBuilder.setPsk(gwCfgPsk);
            this.psk = psk;

            return this;
        }

        @Override
        public final ArgoGwNetWifiWpaSettings build() {
            // Each call creates a new wrapper from the builder's current state, so changing the
            // builder afterwards does not alter wrappers already returned.
            final GwCfgNetWifiWpaSettings gwCfgWpaSettings = this.gwCfgBuilder.build();

            return new GwCfgArgoGwNetWifiWpaSettings(
                    gwCfgWpaSettings,

                    this.securityType,

                    this.psk
            );
        }

    }

}
