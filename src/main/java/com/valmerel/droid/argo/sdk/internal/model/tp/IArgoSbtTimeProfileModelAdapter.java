/*
 * Declares conversions between the device library's time profile and the SDK's time profile
 * wrapper. It also declares builders for profiles, validity ranges and time ranges, each started
 * either empty or from an existing value.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.SbtArgoTimeProfile;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.SbtArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.SbtArgoTpValidityRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;

/**
 * ARGO model adapter
 */
public interface IArgoSbtTimeProfileModelAdapter {

    SbtArgoTimeProfile getDefaultTimeProfile();

    /**
     * @return <code>null</code> if <code>src</code> is <code>null</code>
     */
    SbtArgoTimeProfile wrapTimeProfile(SbtTimeProfile src)
            throws IllegalArgumentException;

    /**
     * @return <code>null</code> if <code>src</code> is <code>null</code>
     */
    SbtTimeProfile unwrapTimeProfile(ArgoTimeProfile src)
            throws IllegalArgumentException;

    /**
     * The no-argument builders start from an empty state, and the implementation builds its
     * default time profile from this one.
     */
    SbtArgoTimeProfile.Builder createTimeProfileBuilder();

    /**
     * The builder variants taking a source declare IllegalArgumentException, and the
     * implementation throws it for a null source instead of returning null as wrap and unwrap do.
     */
    SbtArgoTimeProfile.Builder createTimeProfileBuilder(ArgoTimeProfile src)
            throws IllegalArgumentException;

    SbtArgoTpValidityRange.Builder createTpValidityRangeBuilder();

    SbtArgoTpValidityRange.Builder createTpValidityRangeBuilder(ArgoTpValidityRange src)
            throws IllegalArgumentException;

    SbtArgoTpTimeRange.Builder createTpTimeRangeBuilder();

    SbtArgoTpTimeRange.Builder createTpTimeRangeBuilder(ArgoTpTimeRange src)
            throws IllegalArgumentException;
}
