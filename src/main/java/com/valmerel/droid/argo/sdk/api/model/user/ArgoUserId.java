package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Identifies a user of a lock by its type, an optional subtype and a UUID.
 *
 * @see ArgoUserIdFactory
 */
public interface ArgoUserId {

    ArgoUserType getType();

    /**
     * getSubType() returns null both when there is no subtype and when the subtype is not known
     * to the SDK; this query tells the two cases apart.
     */
    boolean hasSubType();

    ArgoUserSubType getSubType();

    /**
     * @return The UUID in readable form, as used to show or compare user ids.
     */
    String getUuidInfo();

    /**
     * @return The raw UUID data.
     */
    byte[] getUuidData();
}
