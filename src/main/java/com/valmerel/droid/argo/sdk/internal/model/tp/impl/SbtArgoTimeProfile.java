/*
 * Adapts a wrapped SbtTimeProfile to ArgoTimeProfile, which is made of a validity range and two
 * time ranges. The constructor wraps each of the three parts once, and the getters return those
 * same wrapper objects. The Builder works on an SbtTimeProfile.Builder and accepts Argo parts. It
 * unwraps each part back to its Sbt entity before storing it, so only values whose wrapped entity
 * has the expected Sbt type are accepted.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange;

public final class SbtArgoTimeProfile
    extends AbstractArgoModelForeignEntityWrapper<SbtTimeProfile>
    implements ArgoTimeProfile
{
    /**
     * Wrappers made once in the constructor. The getters return these same instances on every
     * call.
     */
    private final SbtArgoTpValidityRange argoValidityRange;
    private final SbtArgoTpTimeRange     argoTimeRange1;
    private final SbtArgoTpTimeRange     argoTimeRange2;

    /**
     * argument must not be null. Its three parts are read here once and wrapped.
     */
    SbtArgoTimeProfile(final SbtTimeProfile argument)
    {
        super(argument);
        this.argoValidityRange = new SbtArgoTpValidityRange(argument.getValidityRange());
        this.argoTimeRange1 = new SbtArgoTpTimeRange(argument.getTimeRange1());
        this.argoTimeRange2 = new SbtArgoTpTimeRange(argument.getTimeRange2());
    }

    @Override
    public final ArgoTpValidityRange getValidityRange()
    {
        return this.argoValidityRange;
    }

    @Override
    public final ArgoTpTimeRange getTimeRange1()
    {
        return this.argoTimeRange1;
    }

    @Override
    public final ArgoTpTimeRange getTimeRange2()
    {
        return this.argoTimeRange2;
    }

    public static final class Builder
        implements ArgoTimeProfile.Builder
    {
        private final SbtTimeProfile.Builder sbtBuilder;

        Builder()
        {
            this.sbtBuilder = new SbtTimeProfile.Builder();
        }

        /**
         * Seeds the builder with an existing profile's values, so that single parts can be
         * replaced and the rest kept.
         */
        Builder(final SbtTimeProfile initial)
        {
            this.sbtBuilder = new SbtTimeProfile.Builder(initial);
        }

        public final SbtArgoTimeProfile build()
        {
            // Returns the concrete class rather than the interface. Each call wraps the result in
            // new SbtArgo wrappers.
            return new SbtArgoTimeProfile(this.sbtBuilder.build());
        }

        @Override
        public final ArgoTimeProfile.Builder setTimeRange2(final ArgoTpTimeRange value)
            throws IllegalArgumentException
        {
            // Rejected explicitly so that a null argument gives the declared
            // IllegalArgumentException.
            if (null == value)
            {
                throw new IllegalArgumentException("'null' argument");
            }
            // Turns the Argo wrapper back into its Sbt entity. The cast throws ClassCastException
            // if value wraps something other than an SbtTpTimeRange.
            final SbtTpTimeRange sbtValue = (SbtTpTimeRange)ArgoModelWrapUtils.unwrapForeignEntity(value);
            this.sbtBuilder.setTimeRange2(sbtValue);
            return this;
        }

        @Override
        public final ArgoTimeProfile.Builder setTimeRange1(final ArgoTpTimeRange value)
            throws IllegalArgumentException
        {
            if (null == value)
            {
                throw new IllegalArgumentException("'null' argument");
            }
            // Same unwrap-and-cast as setTimeRange2, so the same SbtTpTimeRange requirement holds.
            final SbtTpTimeRange sbtValue = (SbtTpTimeRange)ArgoModelWrapUtils.unwrapForeignEntity(value);
            this.sbtBuilder.setTimeRange1(sbtValue);
            return this;
        }

        @Override
        public final ArgoTimeProfile.Builder setValidityRange(final ArgoTpValidityRange value)
            throws IllegalArgumentException
        {
            if (null == value)
            {
                throw new IllegalArgumentException("'null' argument");
            }
            // The wrapped entity must be an SbtTpValidityRange, or the cast throws
            // ClassCastException.
            final SbtTpValidityRange sbtValue = (SbtTpValidityRange)ArgoModelWrapUtils.unwrapForeignEntity(value);
            this.sbtBuilder.setValidityRange(sbtValue);
            return this;
        }
    }
}
