package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * A block of users read from a device. Transferred counts every entry the device sent, including
 * the unsupported ones that could not be decoded and are left out of the users array.
 *
 * @see SbtUsersReadTlvResponse
 */
public final class SbtUsersReadResponse extends AbstractSimplePojo {

    private final SbtUser[] users;
    private final int unsupported;
    private final int remaining;

    public SbtUsersReadResponse(SbtUser[] users, int unsupported, int remaining) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(users);
        if (unsupported < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (remaining < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.users = users.clone();
        this.unsupported = unsupported;
        this.remaining = remaining;
    }

    /**
     * Returns a copy of the decoded users.
     */
    public final SbtUser[] getUsers() {
        return users.clone();
    }

    public final int getUnsupported() {
        return unsupported;
    }

    public final int getTransferred() {
        return users.length + unsupported;
    }

    public final int getRemaining() {
        return remaining;
    }

}
