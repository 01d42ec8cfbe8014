/*
 * Immutable password change request holding the old and new password. The constructor rejects
 * either one being null with IllegalArgumentException, so both getters never return null.
 */
package com.valmerel.io.gwcfg.core.model.auth;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

public final class GwCfgAuthPwdChangeRequest extends AbstractSimplePojo {

    private final String oldPassword;
    private final String newPassword;

    public GwCfgAuthPwdChangeRequest(String oldPassword, String newPassword) {
        super();

        // Both checks give the same message, so the exception does not show which argument was
        // null.
        if (oldPassword == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (newPassword == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public final String getOldPassword() {
        return this.oldPassword;
    }

    public final String getNewPassword() {
        return this.newPassword;
    }
}
