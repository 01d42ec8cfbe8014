/*
 * Adapts a wrapped SbtTpPassageModeSchedule to the ArgoPassageModeSchedule API. Reads go straight
 * to the wrapped entity, and raw mode codes are mapped to Argo enum constants. Weekday queries go
 * through an SbtArgoTpWeekdays wrapper that is built once in the constructor. The nested Builder
 * works the other way: it turns Argo enums and hour/minute pairs into Sbt values on an
 * SbtTpPassageModeSchedule.Builder. Weekday flags are collected in a separate
 * SbtArgoTpWeekdays.Builder and are merged in only when build() runs.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsActivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsDeactivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsActivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsDeactivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTime;

public final class SbtArgoPassageModeSchedule
    extends AbstractArgoModelForeignEntityWrapper<SbtTpPassageModeSchedule>
    implements ArgoPassageModeSchedule
{
    /**
     * Built once from the wrapped entity's weekdays, so isWeekdayEnabled can map the Argo weekday
     * enum without wrapping again on every call.
     */
    private final SbtArgoTpWeekdays argoWeekdays;

    /**
     * Package-private, so only code in this package, such as the Builder, creates instances. A
     * null argument fails here at the latest, because getWeekdays() is called on it directly.
     */
    SbtArgoPassageModeSchedule(final SbtTpPassageModeSchedule argument)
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
    public final ArgoPmsActivationMode getActivationMode()
    {
        // Maps the raw activation code: 0 is MANUAL, 1 is AUTO and 2 is FIRST_PERSON_IN. Any other
        // code returns null, so callers have to handle a null mode.
        switch (this.wrappedEntity.getActivationMode().getValue())
        {
        case 0:
            return ArgoPmsActivationMode.MANUAL;
        case 1:
            return ArgoPmsActivationMode.AUTO;
        case 2:
            return ArgoPmsActivationMode.FIRST_PERSON_IN;
        default:
            return null;
        }
    }

    @Override
    public final int getActivationTimeValue()
    {
        // The raw time value as stored. The builder's hour/minute overload stores hour * 60 +
        // minute, so 07:30 reads back here as 450.
        return this.wrappedEntity.getActivationTime().getValue();
    }

    @Override
    public final int getActivationTimeHour()
    {
        return this.wrappedEntity.getActivationTime().getHour();
    }

    @Override
    public final int getActivationTimeMinute()
    {
        return this.wrappedEntity.getActivationTime().getMinute();
    }

    @Override
    public final ArgoPmsDeactivationMode getDeactivationMode()
    {
        // Only code 0 is mapped, to AUTO. Every other code returns null.
        switch (this.wrappedEntity.getDeactivationMode().getValue())
        {
        case 0:
            return ArgoPmsDeactivationMode.AUTO;
        default:
            return null;
        }
    }

    @Override
    public final int getDeactivationTimeValue()
    {
        return this.wrappedEntity.getDeactivationTime().getValue();
    }

    @Override
    public final int getDeactivationTimeHour()
    {
        return this.wrappedEntity.getDeactivationTime().getHour();
    }

    @Override
    public final int getDeactivationTimeMinute()
    {
        return this.wrappedEntity.getDeactivationTime().getMinute();
    }

    public static final class Builder
        implements ArgoPassageModeSchedule.Builder
    {
        private final SbtTpPassageModeSchedule.Builder sbtPmsBuilder;
        private final SbtArgoTpWeekdays.Builder         weekdaysBuilder;

        /**
         * A new builder starts from the DISABLED schedule constant and a default-constructed
         * weekdays builder.
         */
        Builder()
        {
            this.sbtPmsBuilder = new SbtTpPassageModeSchedule.Builder(SbtTpPassageModeSchedule.DISABLED);
            this.weekdaysBuilder = new SbtArgoTpWeekdays.Builder();
        }

        /**
         * Copies an existing schedule so that its fields and weekdays become the starting values.
         * initial must not be null, since getWeekdays() is called on it.
         */
        Builder(final SbtTpPassageModeSchedule initial)
        {
            this.sbtPmsBuilder = new SbtTpPassageModeSchedule.Builder(initial);
            this.weekdaysBuilder = new SbtArgoTpWeekdays.Builder(initial.getWeekdays());
        }

        @Override
        public final ArgoPassageModeSchedule build()
        {
            // Weekday flags live in their own builder and reach the schedule builder only here,
            // just before its build(). Without this step, weekday edits made on this builder would
            // be lost. Calling build() again re-applies the current flags.
            this.sbtPmsBuilder.setWeekdays(this.weekdaysBuilder.build().getWrappedEntity());
            final SbtTpPassageModeSchedule sbtInstance = this.sbtPmsBuilder.build();
            return new SbtArgoPassageModeSchedule(sbtInstance);
        }

        @Override
        public final ArgoPassageModeSchedule.Builder setDeactivationTime(final int hour, final int minute)
            throws IllegalArgumentException
        {
            // Converts the pair to the single raw value that the int overload takes, e.g. 22:15
            // gives 22 * 60 + 15 = 1335. No check is made here, so hour 1 with minute 75 gives the
            // same 135 as 2:15. Any range check is left to SbtTpTime.
            this.sbtPmsBuilder.setDeactivationTime(new SbtTpTime(hour * 60 + minute));
            return this;
        }

        @Override
        public final ArgoPassageModeSchedule.Builder setDeactivationTime(final int value)
            throws IllegalArgumentException
        {
            this.sbtPmsBuilder.setDeactivationTime(new SbtTpTime(value));
            return this;
        }

        @Override
        public final ArgoPassageModeSchedule.Builder setDeactivationMode(final ArgoPmsDeactivationMode mode)
            throws IllegalArgumentException
        {
            // The null check comes before the switch because switching on a null enum throws
            // NullPointerException, not the declared IllegalArgumentException.
            if (null == mode)
            {
                throw new IllegalArgumentException("'null' argument");
            }
            SbtTpPmsDeactivationMode sbtMode;
            switch (mode)
            {
            case AUTO:
                sbtMode = SbtTpPmsDeactivationMode.AUTO;
                break;
            // Any constant other than AUTO is rejected. This mirrors getDeactivationMode, which
            // maps only AUTO back.
            default:
                throw new IllegalArgumentException("unsupported mode: " + mode);
            }
            this.sbtPmsBuilder.setDeactivationMode(sbtMode);
            return this;
        }

        @Override
        public final ArgoPassageModeSchedule.Builder setActivationTime(final int hour, final int minute)
            throws IllegalArgumentException
        {
            // Same hour * 60 + minute conversion as setDeactivationTime, e.g. 06:00 gives 360.
            this.sbtPmsBuilder.setActivationTime(new SbtTpTime(hour * 60 + minute));
            return this;
        }

        @Override
        public final ArgoPassageModeSchedule.Builder setActivationTime(final int value)
            throws IllegalArgumentException
        {
            this.sbtPmsBuilder.setActivationTime(new SbtTpTime(value));
            return this;
        }

        @Override
        public final ArgoPassageModeSchedule.Builder setActivationMode(final ArgoPmsActivationMode mode)
            throws IllegalArgumentException
        {
            // Same null guard as setDeactivationMode, for the same switch reason.
            if (null == mode)
            {
                throw new IllegalArgumentException("'null' argument");
            }
            SbtTpPmsActivationMode sbtMode;
            switch (mode)
            {
            case AUTO:
                sbtMode = SbtTpPmsActivationMode.AUTO;
                break;
            case MANUAL:
                sbtMode = SbtTpPmsActivationMode.MANUAL;
                break;
            case FIRST_PERSON_IN:
                sbtMode = SbtTpPmsActivationMode.FIRST_PERSON_IN;
                break;
            // Rejects any constant other than the three mapped above.
            default:
                throw new IllegalArgumentException("unsupported mode: " + mode);
            }
            this.sbtPmsBuilder.setActivationMode(sbtMode);
            return this;
        }

        @Override
        public final ArgoPassageModeSchedule.Builder setWeekdayEnabled(final ArgoTpWeekday weekday, final boolean enabled)
            throws IllegalArgumentException
        {
            // The flag is only staged in the weekdays builder. The schedule builder sees it when
            // build() runs.
            this.weekdaysBuilder.setEnabled(weekday, enabled);
            return this;
        }

        @Override
        public final ArgoPassageModeSchedule.Builder setAllWeekdaysEnabled(final boolean enabled)
        {
            this.weekdaysBuilder.setAllEnabled(enabled);
            return this;
        }

        @Override
        public final ArgoPassageModeSchedule.Builder setEnabled(final boolean enabled)
        {
            // Sets the schedule-wide flag held by the Sbt builder, which is separate from the
            // per-weekday flags.
            this.sbtPmsBuilder.setEnabled(enabled);
            return this;
        }
    }
}
