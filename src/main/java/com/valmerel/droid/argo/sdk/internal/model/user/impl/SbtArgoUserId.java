/*
 * Presents a core user ID as an SDK user ID by translating its numeric type and subtype values
 * into SDK enums and passing the UUID through. Values with no enum entry come back as null instead
 * of throwing, and SbtArgoUserBuildHelper.wrapUserId relies on that null to reject unsupported
 * IDs. The constructor is package-private, so instances are created only within this package.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

public final class SbtArgoUserId extends AbstractArgoModelForeignEntityWrapper<SbtUserId> implements ArgoUserId {

    SbtArgoUserId(final SbtUserId sbtUserId) throws IllegalArgumentException {

        super(sbtUserId);
    }

    @Override
    public final ArgoUserType getType() {

        final ArgoUserType type;

        // The case labels are not in numeric order, and the mapping is per value. For example, a
        // core type value of 1 gives BLUETOOTH and 0 gives RFID.
        switch (wrappedEntity.getType().getValue()) {

            case 1:
                type = ArgoUserType.BLUETOOTH;
                break;
            case 0:
                type = ArgoUserType.RFID;
                break;
            case 2:
                type = ArgoUserType.PIN;
                break;
            case 3:
                type = ArgoUserType.INVITATION;
                break;
            case 4:
                type = ArgoUserType.FINGERPRINT;
                break;
            case 5:
                type = ArgoUserType.ACCOUNT;
                break;
            default:
                // Values not mapped by the API yield null
                type = null;
                break;
        }

        return type;
    }

    @Override
    public final boolean hasSubType() {
        return wrappedEntity.hasSubType();
    }

    @Override
    public final ArgoUserSubType getSubType() {

        final ArgoUserSubType subType;

        // Checked before the subtype is read, so an ID without one yields null without touching
        // the core subtype.
        if (!this.wrappedEntity.hasSubType()) {
            subType = null;
        } else {
            // Mapped values fall in two groups: 3 to 5 give RFID subtypes and 16 to 21 give
            // Bluetooth subtypes. For example, 17 gives BT_GATEWAY, while 6 or 22 fall to the
            // default.
            switch (this.wrappedEntity.getSubType().getValue()) {
                case 3:
                    subType = ArgoUserSubType.RFID_ISEO;
                    break;
                case 5:
                    subType = ArgoUserSubType.RFID_ISEO_DESFIRE;
                    break;
                case 4:
                    subType = ArgoUserSubType.RFID_GENERIC;
                    break;
                case 16:
                    subType = ArgoUserSubType.BT_SMARTPHONE;
                    break;
                case 20:
                    subType = ArgoUserSubType.BT_LOCK;
                    break;
                case 17:
                    subType = ArgoUserSubType.BT_GATEWAY;
                    break;
                case 19:
                    subType = ArgoUserSubType.BT_READER;
                    break;
                case 21:
                    subType = ArgoUserSubType.BT_UWB_ANCHOR;
                    break;
                case 18:
                    subType = ArgoUserSubType.BT_RC;
                    break;
                default:
                    // Values not mapped by the API yield null
                    subType = null;
                    break;
            }
        }

        return subType;
    }


    @Override
    public final String getUuidInfo() {

        // The info string comes straight from the core ID, whereas getUuidData reads the bytes of
        // its separate UUID object.
        return this.wrappedEntity.getUuidInfo();
    }

    /**
     * Returns the raw UUID data of the wrapped user ID.
     *
     * @return User ID as byte array.
     */
    @Override
    public final byte[] getUuidData() {

        return this.wrappedEntity.getUuid().getData().toArray();
    }

}
