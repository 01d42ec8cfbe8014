/*
 * Adapts a wrapped SbtTpValidityRange to ArgoTpValidityRange: an enabled flag plus a start and an
 * end timestamp, each of which may be the class's no-limitation sentinel. Reads return the
 * timestamps both as raw values and as Date. They report a bound as unlimited when the stored
 * timestamp equals the matching sentinel. The Builder accepts Dates, raw timestamps in seconds, or
 * the sentinels, and stores them on an SbtTpValidityRange.Builder.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange;

import java.util.Date;

public final class SbtArgoTpValidityRange
    extends AbstractArgoModelForeignEntityWrapper<SbtTpValidityRange>
    implements ArgoTpValidityRange
{
    SbtArgoTpValidityRange(final SbtTpValidityRange argument)
        throws IllegalArgumentException
    {
        super(argument);
    }

    @Override
    public final boolean isEnabled()
    {
        return this.wrappedEntity.isEnabled();
    }

    @Override
    public final boolean isStartUnlimited()
    {
        // Unlimited means equal to the NO_LIMITATION_START sentinel by equals(). A start set with
        // setStartUnlimited therefore reads as true here.
        return SbtTpValidityRange.NO_LIMITATION_START.equals(this.wrappedEntity.getStart());
    }

    @Override
    public final long getStartTs()
    {
        // The value is in the seconds that setStart(long) receives. For an unlimited start it is
        // the sentinel's raw value, so check isStartUnlimited first.
        return this.wrappedEntity.getStart().getValue();
    }

    @Override
    public final Date getStartAsDate()
    {
        return this.wrappedEntity.getStart().toDate();
    }

    @Override
    public final boolean isEndUnlimited()
    {
        // Same sentinel comparison as isStartUnlimited, against NO_LIMITATION_END.
        return SbtTpValidityRange.NO_LIMITATION_END.equals(this.wrappedEntity.getEnd());
    }

    @Override
    public final long getEndTs()
    {
        // Like getStartTs, this returns the sentinel's raw value when the end is unlimited.
        return this.wrappedEntity.getEnd().getValue();
    }

    @Override
    public final Date getEndAsDate()
    {
        return this.wrappedEntity.getEnd().toDate();
    }

    public static final class Builder
        implements ArgoTpValidityRange.Builder
    {
        private final SbtTpValidityRange.Builder sbtBuilder;

        Builder()
        {
            this.sbtBuilder = new SbtTpValidityRange.Builder();
        }

        /**
         * Seeds the builder with an existing range, so that a single bound can be changed.
         */
        Builder(final SbtTpValidityRange initial)
            throws IllegalArgumentException
        {
            this.sbtBuilder = new SbtTpValidityRange.Builder(initial);
        }

        @Override
        public final ArgoTpValidityRange build()
        {
            return new SbtArgoTpValidityRange(this.sbtBuilder.build());
        }

        @Override
        public final ArgoTpValidityRange.Builder setEnabled(final boolean enabled)
        {
            this.sbtBuilder.setEnabled(enabled);
            return this;
        }

        @Override
        public final ArgoTpValidityRange.Builder setEnd(final Date date) throws IllegalArgumentException
        {
            if (null == date)
            {
                throw new IllegalArgumentException("'null' argument");
            }
            // Date.getTime() is milliseconds since the epoch. Integer division drops the fraction,
            // so 90999 ms becomes 90 s.
            return this.setEnd(date.getTime() / 1000L);
        }

        @Override
        public final ArgoTpValidityRange.Builder setEnd(final long timestamp)
            throws IllegalArgumentException
        {
            // Wraps the seconds value in SbtTimestamp. Any range check is left to its constructor.
            this.sbtBuilder.setEnd(new SbtTimestamp(timestamp));
            return this;
        }

        @Override
        public final ArgoTpValidityRange.Builder setEndUnlimited()
        {
            // Stores the sentinel, after which isEndUnlimited on the built range returns true.
            this.sbtBuilder.setEnd(SbtTpValidityRange.NO_LIMITATION_END);
            return this;
        }

        @Override
        public final ArgoTpValidityRange.Builder setStart(final Date date)
            throws IllegalArgumentException
        {
            if (null == date)
            {
                throw new IllegalArgumentException("'null' argument");
            }
            // Same millisecond-to-second conversion as setEnd(Date), e.g. 5000 ms gives 5.
            return this.setStart(date.getTime() / 1000L);
        }

        @Override
        public final ArgoTpValidityRange.Builder setStart(final long timestamp)
            throws IllegalArgumentException
        {
            this.sbtBuilder.setStart(new SbtTimestamp(timestamp));
            return this;
        }

        @Override
        public final ArgoTpValidityRange.Builder setStartUnlimited()
        {
            this.sbtBuilder.setStart(SbtTpValidityRange.NO_LIMITATION_START);
            return this;
        }
    }
}
