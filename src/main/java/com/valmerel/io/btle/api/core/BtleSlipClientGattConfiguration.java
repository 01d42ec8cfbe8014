/*
 * Holds the GATT service and characteristic UUIDs a SLIP client uses, each taken from the matching
 * default in BtleSlipGattConstants. The private constructor fills every field with those defaults,
 * and Builder keeps one such instance in tmp. build() copies the five fields from tmp into a new
 * instance, so each call returns a separate object. DEFAULT is one built instance shared through a
 * static field.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class BtleSlipClientGattConfiguration extends AbstractSimplePojo {
    public static final BtUuid DEFAULT_SERVICE_UUID = BtleSlipGattConstants.DEFAULT_SERVICE_UUID;

    public static final BtUuid DEFAULT_INPUT_CHARACTERISTIC_UUID = BtleSlipGattConstants.DEFAULT_S2C_CHARACTERISTIC_UUID;

    public static final BtUuid DEFAULT_OUTPUT_CHARACTERISTIC_UUID = BtleSlipGattConstants.DEFAULT_C2S_CHARACTERISTIC_UUID;

    public static final BtUuid DEFAULT_EXTRA_INPUT_CHARACTERISTIC_UUID = BtleSlipGattConstants.DEFAULT_EXTRA_S2C_CHARACTERISTIC_UUID;

    public static final BtUuid DEFAULT_EXTRA_OUTPUT_CHARACTERISTIC_UUID = BtleSlipGattConstants.DEFAULT_EXTRA_C2S_CHARACTERISTIC_UUID;

    /**
     * Built during class initialisation, after the five DEFAULT_* constants above it, so the
     * constructor reads already-set values.
     */
    public static final BtleSlipClientGattConfiguration DEFAULT = new Builder().build();

    public static final class Builder {
        private final BtleSlipClientGattConfiguration tmp;

        public Builder() {
            this.tmp = new BtleSlipClientGattConfiguration();
        }

        public final BtleSlipClientGattConfiguration build() {
            // A fresh instance receives copies of tmp's fields, so the returned object does not
            // share identity with the builder's template.
            final BtleSlipClientGattConfiguration gattCfg = new BtleSlipClientGattConfiguration();
            if (this.tmp == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            gattCfg.serviceUuid = this.tmp.serviceUuid;
            gattCfg.inputCharacteristicUuid = this.tmp.inputCharacteristicUuid;
            gattCfg.outputCharacteristicUuid = this.tmp.outputCharacteristicUuid;
            gattCfg.extraInputCharacteristicUuid = this.tmp.extraInputCharacteristicUuid;
            gattCfg.extraOutputCharacteristicUuid = this.tmp.extraOutputCharacteristicUuid;
            return gattCfg;
        }
    }

    private BtUuid serviceUuid;
    private BtUuid inputCharacteristicUuid;
    private BtUuid outputCharacteristicUuid;
    private BtUuid extraInputCharacteristicUuid;
    private BtUuid extraOutputCharacteristicUuid;

    /**
     * Input maps to the server-to-client (S2C) characteristic and output to the client-to-server
     * (C2S) one, following the constant names.
     */
    private BtleSlipClientGattConfiguration() {
        this.serviceUuid = BtleSlipClientGattConfiguration.DEFAULT_SERVICE_UUID;
        this.inputCharacteristicUuid = BtleSlipClientGattConfiguration.DEFAULT_INPUT_CHARACTERISTIC_UUID;
        this.outputCharacteristicUuid = BtleSlipClientGattConfiguration.DEFAULT_OUTPUT_CHARACTERISTIC_UUID;
        this.extraInputCharacteristicUuid = BtleSlipClientGattConfiguration.DEFAULT_EXTRA_INPUT_CHARACTERISTIC_UUID;
        this.extraOutputCharacteristicUuid = BtleSlipClientGattConfiguration.DEFAULT_EXTRA_OUTPUT_CHARACTERISTIC_UUID;
    }

    public final BtUuid getServiceUuid() {
        return this.serviceUuid;
    }

    public final BtUuid getInputCharacteristicUuid() {
        return this.inputCharacteristicUuid;
    }

    public final BtUuid getOutputCharacteristicUuid() {
        return this.outputCharacteristicUuid;
    }

    public final BtUuid getExtraInputCharacteristicUuid() {
        return this.extraInputCharacteristicUuid;
    }

    public final BtUuid getExtraOutputCharacteristicUuid() {
        return this.extraOutputCharacteristicUuid;
    }
}
