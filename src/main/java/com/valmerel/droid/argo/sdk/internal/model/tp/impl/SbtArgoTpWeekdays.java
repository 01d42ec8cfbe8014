/*
 * Maps the Argo weekday enum onto an SbtTpWeekdays entity for the time-range and passage-mode
 * wrappers in this package. Reads turn MONDAY through SUNDAY into indices 0 to 6 on the wrapped
 * entity. The Builder turns the same constants into calls to the named per-day setters of an
 * SbtTpWeekdays.Builder. The class and its members are package-private, so only this package uses
 * them.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.tp.SbtTpWeekdays;

final class SbtArgoTpWeekdays
    extends AbstractArgoModelForeignEntityWrapper<SbtTpWeekdays>
{
    SbtArgoTpWeekdays(final SbtTpWeekdays entity)
    {
        super(entity);
    }

    final boolean isEnabled(final ArgoTpWeekday weekday)
        throws IllegalArgumentException
    {
        // Checked first because a switch on a null enum throws NullPointerException, not
        // IllegalArgumentException.
        if (null == weekday)
        {
            throw new IllegalArgumentException("'null' argument");
        }
        switch (weekday)
        {
        // Indices run Monday first: MONDAY is 0, so SUNDAY is 6.
        case MONDAY:
            return this.wrappedEntity.isEnabled(0);
        case TUESDAY:
            return this.wrappedEntity.isEnabled(1);
        case WEDNESDAY:
            return this.wrappedEntity.isEnabled(2);
        case THURSDAY:
            return this.wrappedEntity.isEnabled(3);
        case FRIDAY:
            return this.wrappedEntity.isEnabled(4);
        case SATURDAY:
            return this.wrappedEntity.isEnabled(5);
        case SUNDAY:
            return this.wrappedEntity.isEnabled(6);
        // A constant not listed here reads as false, whereas Builder.setEnabled throws for it.
        default:
            return false;
        }
    }

    static final class Builder
    {
        private final SbtTpWeekdays.Builder sbtBuilder;

        Builder()
        {
            this.sbtBuilder = new SbtTpWeekdays.Builder();
        }

        /**
         * Copies an existing weekday set, which the wrapping builders use to start from an
         * entity's current days.
         */
        Builder(final SbtTpWeekdays initial)
            throws IllegalArgumentException
        {
            this.sbtBuilder = new SbtTpWeekdays.Builder(initial);
        }

        /**
         * Sets every day through the Sbt builder's bulk setter, without going through the Argo
         * weekday mapping.
         */
        final Builder setAllEnabled(final boolean enabled)
        {
            this.sbtBuilder.setAllEnabled(enabled);
            return this;
        }

        final Builder setEnabled(final ArgoTpWeekday weekday, final boolean enabled)
            throws IllegalArgumentException
        {
            // Same null guard as isEnabled, for the same switch reason.
            if (null == weekday)
            {
                throw new IllegalArgumentException("'null' argument");
            }
            switch (weekday)
            {
            case MONDAY:
                this.sbtBuilder.setMondayEnabled(enabled);
                break;
            case TUESDAY:
                this.sbtBuilder.setTuesdayEnabled(enabled);
                break;
            case WEDNESDAY:
                this.sbtBuilder.setWednesdayEnabled(enabled);
                break;
            case THURSDAY:
                this.sbtBuilder.setThursdayEnabled(enabled);
                break;
            case FRIDAY:
                this.sbtBuilder.setFridayEnabled(enabled);
                break;
            case SATURDAY:
                this.sbtBuilder.setSaturdayEnabled(enabled);
                break;
            case SUNDAY:
                this.sbtBuilder.setSundayEnabled(enabled);
                break;
            // A constant not listed here is rejected rather than ignored.
            default:
                throw new IllegalArgumentException("invalid value: " + weekday);
            }
            return this;
        }

        final SbtArgoTpWeekdays build()
        {
            // Returns a wrapper. Builders in this package call getWrappedEntity() on it to pass
            // the raw SbtTpWeekdays to their own Sbt builders.
            return new SbtArgoTpWeekdays(this.sbtBuilder.build());
        }
    }
}
