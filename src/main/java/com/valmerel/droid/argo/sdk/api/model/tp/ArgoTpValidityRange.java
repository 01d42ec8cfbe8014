package com.valmerel.droid.argo.sdk.api.model.tp;

import java.util.Date;

/**
 * Validity range of a time profile. Each end is either unlimited or a timestamp.
 *
 * @see ArgoTimeProfile#getValidityRange()
 */
public interface ArgoTpValidityRange {

    /**
     * Setters return the builder, so calls chain until build().
     */
    interface Builder {

        Builder setEnabled(boolean enabled);

        Builder setStart(Date date) throws IllegalArgumentException;

        Builder setStart(long timestamp) throws IllegalArgumentException;

        Builder setStartUnlimited();

        Builder setEnd(Date date) throws IllegalArgumentException;

        Builder setEnd(long timestamp) throws IllegalArgumentException;

        Builder setEndUnlimited();

        ArgoTpValidityRange build();
    }

    boolean isEnabled();

    boolean isStartUnlimited();

    long getStartTs();

    Date getStartAsDate();

    boolean isEndUnlimited();

    long getEndTs();

    Date getEndAsDate();
}
