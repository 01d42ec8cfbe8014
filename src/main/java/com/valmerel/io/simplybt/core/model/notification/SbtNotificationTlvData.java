package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Data of a notification split into its TLVs, not yet decoded further.
 *
 * @see com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationFingerprintDataCodec
 */
public final class SbtNotificationTlvData extends AbstractSimplePojo {

    private final SbtTlv[] tlvs;

    public SbtNotificationTlvData(SbtTlv[] tlvs) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(tlvs);
        this.tlvs = tlvs.clone();
    }

    /**
     * Returns a copy of the TLVs, in the order received.
     */
    public final SbtTlv[] getTlvs() {
        return tlvs.clone();
    }

}
