package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * Day of the week, as used by time profiles and passage mode schedules.
 */
public enum ArgoTpWeekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
