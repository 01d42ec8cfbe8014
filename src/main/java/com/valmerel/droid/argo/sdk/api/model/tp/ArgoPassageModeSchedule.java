package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * Schedule of the passage mode of a lock: the weekdays, and how and when the passage mode is
 * activated and deactivated. Times are given either as hour and minute or as a value in minutes
 * from midnight.
 *
 * @see com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr#createPassageModeScheduleBuilder()
 */
public interface ArgoPassageModeSchedule {

    /**
     * Setters return the builder, so calls chain until build().
     */
    interface Builder {

        Builder setEnabled(boolean enabled);

        Builder setWeekdayEnabled(ArgoTpWeekday weekday, boolean enabled) throws IllegalArgumentException;

        Builder setAllWeekdaysEnabled(boolean enabled);

        Builder setActivationMode(ArgoPmsActivationMode mode) throws IllegalArgumentException;

        Builder setActivationTime(int hour, int minute) throws IllegalArgumentException;

        Builder setActivationTime(int value) throws IllegalArgumentException;

        Builder setDeactivationMode(ArgoPmsDeactivationMode mode) throws IllegalArgumentException;

        Builder setDeactivationTime(int hour, int minute) throws IllegalArgumentException;

        Builder setDeactivationTime(int value) throws IllegalArgumentException;

        ArgoPassageModeSchedule build();
    }

    boolean isEnabled();

    boolean isWeekdayEnabled(ArgoTpWeekday weekday) throws IllegalArgumentException;

    ArgoPmsActivationMode getActivationMode();

    int getActivationTimeValue();

    int getActivationTimeHour();

    int getActivationTimeMinute();

    ArgoPmsDeactivationMode getDeactivationMode();

    int getDeactivationTimeValue();

    int getDeactivationTimeHour();

    int getDeactivationTimeMinute();
}
