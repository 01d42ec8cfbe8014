/*
 * Immutable WPA credentials for a wireless network: SSID, security type, passphrase and pre-shared
 * key bytes. The object is built only through the nested Builder, which replaces every null input
 * with an empty value so the private constructor's null checks hold. An empty string or
 * UBytes.EMPTY therefore stands for an unset field. Callers cannot tell "not given" from "given
 * empty".
 */
package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class GwCfgNetWifiWpaSettings extends AbstractSimplePojo {

    private final String                            ssid;
    private final String                            securityType;
    private final String                            passphrase;
    private final UBytes                            psk;

    /**
     * All four parts must be non-null. None is checked for length or against the others.
     */
    private GwCfgNetWifiWpaSettings(String ssid, String securityType, String passphrase, UBytes psk)
                                                                            throws IllegalArgumentException {
        if(ssid == null)
            throw new IllegalArgumentException("'null' argument");
        if(securityType == null)
            throw new IllegalArgumentException("'null' argument");
        if(passphrase == null)
            throw new IllegalArgumentException("'null' argument");
        if(psk == null)
            throw new IllegalArgumentException("'null' argument");

        this.ssid = ssid;
        this.securityType = securityType;
        this.passphrase = passphrase;
        this.psk = psk;
    }


    public final String getSsid() {
        return (this.ssid);
    }

    public final String getSecurityType() {
        return (this.securityType);
    }

    public final String getPassphrase() {
        return (this.passphrase);
    }

    public final UBytes getPsk() {
        return (this.psk);
    }

    public static final class Builder {

        private String                          ssid = "";
        private String                          securityType = "";
        private String                          passphrase = "";
        private UBytes                          psk = UBytes.EMPTY;


        public Builder() {
        }

        public final Builder setSsid(String value) {
            // Unlike securityType, the SSID is not trimmed, so surrounding spaces stay part of the
            // value. Null becomes empty.
            this.ssid = (value != null ? value : "");
            return (this);
        }

        public final Builder setSecurityType(String value) {
            // Of the strings here, only the security type is trimmed, e.g. " x " is stored as "x".
            this.securityType = (value != null ? value.trim() : "");
            return (this);
        }

        public final Builder setPassphrase(String value) {
            // The passphrase is kept as given, spaces included. Null becomes empty.
            this.passphrase = (value != null ? value : "");
            return (this);
        }

        public final Builder setPsk(UBytes value) {
            // Null becomes UBytes.EMPTY, so the constructor's psk check never sees null from the
            // builder.
            this.psk = (value != null ? value : UBytes.EMPTY);
            return (this);
        }

        public final GwCfgNetWifiWpaSettings build() {
            return (new GwCfgNetWifiWpaSettings(this.ssid, this.securityType,
                                                this.passphrase, this.psk));
        }
    }
}
