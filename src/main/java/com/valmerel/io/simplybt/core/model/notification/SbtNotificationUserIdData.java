package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Data of a user list notification, such as a PIN added on the keypad: the IDs of the users it
 * names.
 *
 * @see com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationUserDataIdDecoder
 */
public final class SbtNotificationUserIdData extends AbstractSimplePojo {

    private final SbtUserId[] userIds;

    public SbtNotificationUserIdData(SbtUserId[] userIds) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(userIds);
        this.userIds = userIds.clone();
    }

    /**
     * Returns a copy of the user IDs, in the order received.
     */
    public final SbtUserId[] getUserIds() {
        return userIds.clone();
    }

}
