/*
 * Encodes one time range of a time profile as a flat map. The map holds an enabled flag, one
 * boolean per weekday, and start and end times each split into hour and minute.
 * ArgoTimeProfileEncoder uses it for both of a profile's time ranges.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.tp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;

import java.util.HashMap;

public class ArgoTpTimeRangeEncoder implements IArgoModelFlutterEncoder {

    private ArgoTpTimeRange argoTpTimeRange;

    public ArgoTpTimeRangeEncoder(ArgoTpTimeRange argoTpTimeRange) {
        this.argoTpTimeRange = argoTpTimeRange;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        ret.put("isEnabled", this.argoTpTimeRange.isEnabled());

        // The weekday keys match those of ArgoPassageModeScheduleEncoder. Each comes from one
        // isWeekdayEnabled call per ArgoTpWeekday constant.
        ret.put("isMondayEnabled", this.argoTpTimeRange.isWeekdayEnabled(ArgoTpWeekday.MONDAY));
        ret.put("isTuesdayEnabled", this.argoTpTimeRange.isWeekdayEnabled(ArgoTpWeekday.TUESDAY));
        ret.put("isWednesdayEnabled", this.argoTpTimeRange.isWeekdayEnabled(ArgoTpWeekday.WEDNESDAY));
        ret.put("isThursdayEnabled", this.argoTpTimeRange.isWeekdayEnabled(ArgoTpWeekday.THURSDAY));
        ret.put("isFridayEnabled", this.argoTpTimeRange.isWeekdayEnabled(ArgoTpWeekday.FRIDAY));
        ret.put("isSaturdayEnabled", this.argoTpTimeRange.isWeekdayEnabled(ArgoTpWeekday.SATURDAY));
        ret.put("isSundayEnabled", this.argoTpTimeRange.isWeekdayEnabled(ArgoTpWeekday.SUNDAY));

        // Times are sent as separate hour and minute values, and no combined time is built. For
        // example, a range from 08:30 to 17:00 gives startTimeHour 8, startTimeMinute 30,
        // endTimeHour 17 and endTimeMinute 0.
        ret.put("startTimeHour", this.argoTpTimeRange.getStartTimeHour());
        ret.put("startTimeMinute", this.argoTpTimeRange.getStartTimeMinute());
        ret.put("endTimeHour", this.argoTpTimeRange.getEndTimeHour());
        ret.put("endTimeMinute", this.argoTpTimeRange.getEndTimeMinute());

        return ret;
    }
}
