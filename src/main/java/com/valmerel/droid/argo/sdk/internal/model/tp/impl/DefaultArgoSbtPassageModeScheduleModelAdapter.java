/*
 * Converts between the device library's passage mode schedule and the SDK wrapper type, and
 * creates builders for that wrapper. Wrapping makes a new wrapper around the given schedule.
 * Unwrapping and building from an existing value go through the shared wrap utility and cast its
 * result.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;

/**
 * ARGO model adapter
 */
public final class DefaultArgoSbtPassageModeScheduleModelAdapter {

    public DefaultArgoSbtPassageModeScheduleModelAdapter() {
        super();
    }

    /**
     * @return <code>null</code> if <code>src</code> is <code>null</code>
     */
    public final SbtArgoPassageModeSchedule wrapPassageModeSchedule(SbtTpPassageModeSchedule src)
            throws IllegalArgumentException {

        if (null == src) {
            return null;
        }

        // A new wrapper is made on each call, so two calls with the same schedule give distinct
        // objects.
        return new SbtArgoPassageModeSchedule(src);
    }

    /**
     * @return <code>null</code> if <code>src</code> is <code>null</code>
     */
    public final SbtTpPassageModeSchedule unwrapPassageModeSchedule(ArgoPassageModeSchedule src)
            throws IllegalArgumentException {
        if (null == src) {
            return null;
        }

        // The cast needs src to wrap a SbtTpPassageModeSchedule; any other wrapped type throws
        // ClassCastException.
        return (SbtTpPassageModeSchedule) ArgoModelWrapUtils.unwrapForeignEntity(src);
    }

    public final SbtArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder() {
        return new SbtArgoPassageModeSchedule.Builder();
    }

    public final SbtArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder(ArgoPassageModeSchedule src)
            throws IllegalArgumentException {
        // A null source is an error here, whereas unwrapping returns null for it.
        if (null == src) {
            throw new IllegalArgumentException("'null' argument");
        }

        final SbtTpPassageModeSchedule schedule = (SbtTpPassageModeSchedule) ArgoModelWrapUtils.unwrapForeignEntity(src);

        return new SbtArgoPassageModeSchedule.Builder(schedule);
    }

}
