/*
 * Converts a map into one time range made of an enabled flag, seven weekday flags, and start and
 * end times given as hour and minute, and passes them in that order to the SDK's time-range
 * builder.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.tp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;

import java.util.HashMap;

public class ArgoTpTimeRangeBuilder implements IArgoModelFlutterBuilder<ArgoTpTimeRange> {
    @Override
    public ArgoTpTimeRange toArgoObj(HashMap<String, Object> map) {

        // The flags stay boxed Booleans, so a missing key gives null here instead of an immediate
        // failure.
        Boolean isEnabled       = (Boolean) map.get("isEnabled");
        Boolean isMondayEnabled     = (Boolean) map.get("isMondayEnabled");
        Boolean isTuesdayEnabled = (Boolean) map.get("isTuesdayEnabled");
        Boolean isWednesdayEnabled = (Boolean) map.get("isWednesdayEnabled");
        Boolean isThursdayEnabled = (Boolean) map.get("isThursdayEnabled");
        Boolean isFridayEnabled = (Boolean) map.get("isFridayEnabled");
        Boolean isSaturdayEnabled = (Boolean) map.get("isSaturdayEnabled");
        Boolean isSundayEnabled = (Boolean) map.get("isSundayEnabled");
        // Unboxing into int throws NullPointerException when a key is missing and
        // ClassCastException when the value arrives as a Long rather than an Integer.
        int startTimeHour = (Integer) map.get("startTimeHour");
        int startTimeMinute = (Integer) map.get("startTimeMinute");
        int endTimeHour = (Integer) map.get("endTimeHour");
        int endTimeMinute = (Integer) map.get("endTimeMinute");


        // Start and end are passed as separate pairs, so startTimeHour 9, startTimeMinute 0,
        // endTimeHour 17 and endTimeMinute 45 set 9:00 to 17:45.
        return ArgoSdk.getInstanceOrNull().getModelMgr().createTpTimeRangeBuilder()
                .setEnabled(isEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.MONDAY, isMondayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.TUESDAY, isTuesdayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.WEDNESDAY, isWednesdayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.THURSDAY, isThursdayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.FRIDAY, isFridayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.SATURDAY, isSaturdayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.SUNDAY, isSundayEnabled)
                .setStartTime(startTimeHour, startTimeMinute)
                .setEndTime(endTimeHour, endTimeMinute)
                .build();
    }
}
