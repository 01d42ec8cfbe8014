/*
 * Immutable holder of four device description strings: hostname, image, kernel version and
 * hardware model. Instances are made only through the nested Builder. Its fields start as empty
 * strings and its setters reject null, so every getter returns a non-null string. Setters return
 * the builder for chaining. build() copies the current values into a new instance, so one builder
 * can be reused, and later sets do not change objects already built.
 */
package com.valmerel.io.gwcfg.core.model.system;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * General system device information POJO.
 */
public final class GwCfgSysDeviceInfo extends AbstractSimplePojo {

    private final String hostname;
    private final String image;
    private final String kernelVersion;
    private final String hwModel;

    /**
     * The constructor is private so that the Builder, with its null checks, is the only way to
     * create an instance.
     */
    private GwCfgSysDeviceInfo(final String hostname, final String image,
                               final String kernelVersion, final String hwModel) {
        this.hostname = hostname;
        this.image = image;
        this.kernelVersion = kernelVersion;
        this.hwModel = hwModel;
    }

    /**
     * @return device hostname
     */
    public String getHostname() {
        return this.hostname;
    }

    /**
     * @return device image
     */
    public String getImage() {
        return this.image;
    }

    /**
     * @return device kernel version
     */
    public String getKernelVersion() {
        return this.kernelVersion;
    }

    /**
     * @return device hardware model
     */
    public String getHwModel() {
        return this.hwModel;
    }

    /**
     * POJO builder.
     */
    public static final class Builder {
        private String hostname;
        private String image;
        private String kernelVersion;
        private String hwModel;

        /**
         * Every field defaults to an empty string, so a field that is never set builds as ""
         * rather than null.
         */
        public Builder() {
            super();
            this.hostname = "";
            this.image = "";
            this.kernelVersion = "";
            this.hwModel = "";
        }

        public Builder setHostname(final String hostname) throws IllegalArgumentException {
            // Rejecting null here keeps the built object's non-null guarantee; each setter repeats
            // this check for its own field.
            if(hostname == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.hostname = hostname;
            return this;
        }

        public Builder setImage(final String image) throws IllegalArgumentException {
            if(image == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.image = image;
            return this;
        }

        public Builder setKernelVersion(final String kernelVersion) throws IllegalArgumentException {
            if(kernelVersion == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.kernelVersion = kernelVersion;
            return this;
        }

        public Builder setHwModel(final String hwModel) throws IllegalArgumentException {
            if(hwModel == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            this.hwModel = hwModel;
            return this;
        }

        /**
         * Each call builds a fresh instance from the values the builder holds at that moment.
         */
        public GwCfgSysDeviceInfo build() {
            return new GwCfgSysDeviceInfo(this.hostname, this.image, this.kernelVersion, this.hwModel);
        }
    }

}
