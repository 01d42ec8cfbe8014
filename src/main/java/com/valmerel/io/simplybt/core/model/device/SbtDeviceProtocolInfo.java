/*
 * Immutable description of a device's protocol features, created only through the nested Builder
 * because the constructor is private. The builder keeps a scratch instance whose fields the
 * setters write. Build checks that the generation is present and then copies every field into a
 * new object. Any of the four feature flags that is never set stays false.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Protocol info of a device: its generation and which protocol features it supports. Instances
 * made by the Builder always have the generation set.
 *
 * @see com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceProtocolInfoCodec
 */
public final class SbtDeviceProtocolInfo extends AbstractSimplePojo {

    /* fields */

    private SbtDeviceGeneration deviceGeneration = null;
    private boolean tlvLoginSupported = false;
    private boolean invitationSupported = false;
    private boolean doorStatusSupported = false;
    private boolean theftProtectionEnabled = false;

    /* constructors */

    private SbtDeviceProtocolInfo() {
    }

    /* getters */

    public final SbtDeviceGeneration getDeviceGeneration() {
        return deviceGeneration;
    }

    public final boolean isTlvLoginSupported() {
        return tlvLoginSupported;
    }

    public final boolean isInvitationSupported() {
        return invitationSupported;
    }

    public final boolean isDoorStatusSupported() {
        return doorStatusSupported;
    }

    public final boolean isTheftProtectionEnabled() {
        return theftProtectionEnabled;
    }

    /* builder */

    public static final class Builder {

        /**
         * Scratch instance that is never handed out; because build copies from it, later setter
         * calls do not change objects already built.
         */
        private final SbtDeviceProtocolInfo tmp = new SbtDeviceProtocolInfo();

        public Builder() {
        }

        /**
         * A null argument is rejected here at once; a generation that is never set is caught
         * later, in build.
         */
        public final Builder setDeviceGeneration(SbtDeviceGeneration deviceGeneration) throws IllegalArgumentException {
            if (deviceGeneration == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.deviceGeneration = deviceGeneration;
            return this;
        }

        public final Builder setTlvLoginSupported(boolean supported) {
            tmp.tlvLoginSupported = supported;
            return this;
        }

        public final Builder setInvitationSupported(boolean supported) {
            tmp.invitationSupported = supported;
            return this;
        }

        public final Builder setDoorStatusSupported(boolean supported) {
            tmp.doorStatusSupported = supported;
            return this;
        }

        public final Builder setTheftProtectionEnabled(boolean enabled) {
            tmp.theftProtectionEnabled = enabled;
            return this;
        }

        public final SbtDeviceProtocolInfo build() throws IllegalStateException {
            // The generation is the only required field, so a builder on which only flags were set
            // fails here with IllegalStateException.
            if (tmp.deviceGeneration == null) {
                throw new IllegalStateException("'deviceGeneration' not set");
            }
            // Builds a fresh copy rather than returning tmp, so the same builder can build again,
            // for example with one flag changed, without altering the first result.
            final SbtDeviceProtocolInfo p = new SbtDeviceProtocolInfo();
            p.deviceGeneration = tmp.deviceGeneration;
            p.tlvLoginSupported = tmp.tlvLoginSupported;
            p.invitationSupported = tmp.invitationSupported;
            p.doorStatusSupported = tmp.doorStatusSupported;
            p.theftProtectionEnabled = tmp.theftProtectionEnabled;
            return p;
        }

    }

}
