package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * A daily time range of a time profile and the weekdays it applies to. Times are given either as
 * hour and minute or as a value in minutes from midnight.
 *
 * @see ArgoTimeProfile
 */
public interface ArgoTpTimeRange {

    /**
     * Setters return the builder, so calls chain until build().
     */
    interface Builder {

        Builder setEnabled(boolean enabled);

        Builder setWeekdayEnabled(ArgoTpWeekday weekday, boolean enabled) throws IllegalArgumentException;

        Builder setAllWeekdaysEnabled(boolean enabled);

        Builder setStartTime(int hour, int minute) throws IllegalArgumentException;

        Builder setStartTimeValue(int value) throws IllegalArgumentException;

        Builder setStartTimeMin();

        Builder setEndTime(int hour, int minute) throws IllegalArgumentException;

        Builder setEndTimeValue(int value) throws IllegalArgumentException;

        Builder setEndTimeMax();

        ArgoTpTimeRange build();
    }

    boolean isEnabled();

    boolean isWeekdayEnabled(ArgoTpWeekday weekday) throws IllegalArgumentException;

    int getStartTimeValue();

    int getStartTimeHour();

    int getStartTimeMinute();

    int getEndTimeValue();

    int getEndTimeHour();

    int getEndTimeMinute();
}
