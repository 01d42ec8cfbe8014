/*
 * Pairs a Bluetooth user ID with a log notification slot index. Construction rejects nulls and
 * every other user type, so both getters always return non-null values.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

public final class SbtUserLogNotifRegistration extends AbstractSimplePojo {

    private final SbtUserId userId;
    private final SbtLogNotifSlotIdx logNotifSlotIdx;

    public SbtUserLogNotifRegistration(SbtUserId userId, SbtLogNotifSlotIdx logNotifSlotIdx)
            throws IllegalArgumentException {
        if (userId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (logNotifSlotIdx == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The type is compared by numeric value, not by reference, so only a type with value 1
        // passes; a PIN user ID, value 2, is rejected.
        if (userId.getType().getValue() != SbtUserType.BLUETOOTH.getValue()) {
            throw new IllegalArgumentException("invalid user ID, unsupported user type: " + userId.getType());
        }
        this.userId = userId;
        this.logNotifSlotIdx = logNotifSlotIdx;
    }

    public final SbtUserId getUserId() {
        return userId;
    }

    public final SbtLogNotifSlotIdx getLogNotifSlotIdx() {
        return logNotifSlotIdx;
    }

}
