package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * Time profile of a user: a validity range and two time ranges within the week.
 *
 * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#createTimeProfileBuilder()
 */
public interface ArgoTimeProfile {

    /**
     * Setters return the builder, so calls chain until build().
     */
    interface Builder {

        Builder setValidityRange(ArgoTpValidityRange value) throws IllegalArgumentException;

        Builder setTimeRange1(ArgoTpTimeRange value) throws IllegalArgumentException;

        Builder setTimeRange2(ArgoTpTimeRange value) throws IllegalArgumentException;

        ArgoTimeProfile build();
    }

    ArgoTpValidityRange getValidityRange();

    ArgoTpTimeRange getTimeRange1();

    ArgoTpTimeRange getTimeRange2();
}
