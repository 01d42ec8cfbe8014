/*
 * Adapts a wrapped SbtTpTimeRange to ArgoTpTimeRange, which holds an enabled flag, a start and end
 * time of day, and a set of weekdays. Times are read from the wrapped entity either as raw values
 * or as hour and minute. Weekday queries go through an SbtArgoTpWeekdays wrapper made once in the
 * constructor. The Builder stages time and flag changes on an SbtTpTimeRange.Builder and weekday
 * changes on a separate weekdays builder, and joins the two only in build().
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTime;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;

public final class SbtArgoTpTimeRange
    extends AbstractArgoModelForeignEntityWrapper<SbtTpTimeRange>
    implements ArgoTpTimeRange
{
    /**
     * Made once from the wrapped entity, so isWeekdayEnabled maps the Argo weekday enum without
     * wrapping again.
     */
    private final SbtArgoTpWeekdays argoWeekdays;

    /**
     * A null argument fails here at the latest, because getWeekdays() is called on it.
     */
    SbtArgoTpTimeRange(final SbtTpTimeRange argument)
        throws IllegalArgumentException
    {
        super(argument);
        this.argoWeekdays = new SbtArgoTpWeekdays(argument.getWeekdays());
    }

    @Override
    public final boolean isEnabled()
    {
        return this.wrappedEntity.isEnabled();
    }

    @Override
    public final boolean isWeekdayEnabled(final ArgoTpWeekday weekday)
        throws IllegalArgumentException
    {
        return this.argoWeekdays.isEnabled(weekday);
    }

    @Override
    public final int getStartTimeValue()
    {
        // The raw value as stored. The hour/minute setters store hour * 60 + minute, so 18:45
        // reads back as 1125.
        return this.wrappedEntity.getStartTime().getValue();
    }

    @Override
    public final int getStartTimeHour()
    {
        return this.wrappedEntity.getStartTime().getHour();
    }

    @Override
    public final int getStartTimeMinute()
    {
        return this.wrappedEntity.getStartTime().getMinute();
    }

    @Override
    public final int getEndTimeValue()
    {
        // Same raw form as the start time, e.g. an end set to 23:59 reads back as 1439.
        return this.wrappedEntity.getEndTime().getValue();
    }

    @Override
    public final int getEndTimeHour()
    {
        return this.wrappedEntity.getEndTime().getHour();
    }

    @Override
    public final int getEndTimeMinute()
    {
        return this.wrappedEntity.getEndTime().getMinute();
    }

    public static final class Builder
        implements ArgoTpTimeRange.Builder
    {
        private final SbtTpTimeRange.Builder sbtTimeRangeBuilder;
        private final SbtArgoTpWeekdays.Builder  weekdaysBuilder;

        Builder()
        {
            this.sbtTimeRangeBuilder = new SbtTpTimeRange.Builder();
            this.weekdaysBuilder = new SbtArgoTpWeekdays.Builder();
        }

        Builder(final SbtTpTimeRange initial)
        {
            this.sbtTimeRangeBuilder = new SbtTpTimeRange.Builder(initial);
            // Weekdays are copied into their own builder because they are edited through the Argo
            // weekday mapping, not through the Sbt builder.
            this.weekdaysBuilder = new SbtArgoTpWeekdays.Builder(initial.getWeekdays());
        }

        @Override
        public final ArgoTpTimeRange build()
        {
            // Weekdays have to be pushed into the Sbt builder before its build(). Otherwise
            // weekday edits made on this builder would be lost. Each build() call re-applies the
            // current flags.
            this.sbtTimeRangeBuilder.setWeekdays(this.weekdaysBuilder.build().getWrappedEntity());
            return new SbtArgoTpTimeRange(this.sbtTimeRangeBuilder.build());
        }

        @Override
        public final ArgoTpTimeRange.Builder setWeekdayEnabled(final ArgoTpWeekday weekday, final boolean enabled)
            throws IllegalArgumentException
        {
            this.weekdaysBuilder.setEnabled(weekday, enabled);
            return this;
        }

        @Override
        public final ArgoTpTimeRange.Builder setAllWeekdaysEnabled(final boolean enabled)
        {
            this.weekdaysBuilder.setAllEnabled(enabled);
            return this;
        }

        @Override
        public final ArgoTpTimeRange.Builder setEndTime(final int hour, final int minute)
            throws IllegalArgumentException
        {
            // Computes hour * 60 + minute with no check here, e.g. 9:00 gives 540. Any range check
            // is left to the SbtTpTime constructor.
            this.sbtTimeRangeBuilder.setEndTime(new SbtTpTime(hour * 60 + minute));
            return this;
        }

        @Override
        public final ArgoTpTimeRange.Builder setEndTimeValue(final int value)
            throws IllegalArgumentException
        {
            this.sbtTimeRangeBuilder.setEndTime(new SbtTpTime(value));
            return this;
        }

        @Override
        public final ArgoTpTimeRange.Builder setEndTimeMax()
        {
            // Uses the SbtTpTime.VALID_MAX constant instead of a computed value. setStartTimeMin
            // does the same with VALID_MIN.
            this.sbtTimeRangeBuilder.setEndTime(SbtTpTime.VALID_MAX);
            return this;
        }

        @Override
        public final ArgoTpTimeRange.Builder setStartTime(final int hour, final int minute)
            throws IllegalArgumentException
        {
            // Same conversion as setEndTime, e.g. 8:30 gives 510.
            this.sbtTimeRangeBuilder.setStartTime(new SbtTpTime(hour * 60 + minute));
            return this;
        }

        @Override
        public final ArgoTpTimeRange.Builder setStartTimeValue(final int value)
            throws IllegalArgumentException
        {
            this.sbtTimeRangeBuilder.setStartTime(new SbtTpTime(value));
            return this;
        }

        @Override
        public final ArgoTpTimeRange.Builder setStartTimeMin()
        {
            this.sbtTimeRangeBuilder.setStartTime(SbtTpTime.VALID_MIN);
            return this;
        }

        @Override
        public final ArgoTpTimeRange.Builder setEnabled(final boolean enabled)
        {
            // The flag for the whole range, kept apart from the per-weekday flags.
            this.sbtTimeRangeBuilder.setEnabled(enabled);
            return this;
        }
    }
}
