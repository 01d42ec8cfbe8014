package com.valmerel.droid.argo.sdk.api.model.vfu;

/**
 * VFU profile of a user: whether it is enabled and its validity, as a value in a time unit.
 *
 * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#createVfuProfileBuilder()
 */
public interface ArgoVfuProfile {

    /**
     * Setters return the builder, so calls chain until build().
     */
    interface Builder {

        Builder setEnabled(boolean enabled);

        Builder setValidityTimeUnit(ArgoVfuTimeUnit timeUnit) throws IllegalArgumentException;

        Builder setValidityValue(int validityValue) throws IllegalArgumentException;

        ArgoVfuProfile build();
    }

    boolean isEnabled();

    ArgoVfuTimeUnit getValidityTimeUnit();

    int getValidityValue();
}
